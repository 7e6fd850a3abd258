package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.HashMap;

/**
 * Contract for the GreenId parameters, passed as a string-to-string map.
 */
public interface LanguageView extends ActivityProvider {
    void showGreenIdParams(HashMap<String, String> params);
}
