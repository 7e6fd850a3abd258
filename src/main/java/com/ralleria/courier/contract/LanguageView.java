package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.HashMap;

/**
 * Contract for offering language choices, passed as a string-to-string map.
 */
public interface LanguageView extends ActivityProvider {
    void showLanguageOptions(HashMap<String, String> languages);
}
