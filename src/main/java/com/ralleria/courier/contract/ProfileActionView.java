package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for saving a profile edit: saving, then saved.
 */
public interface ProfileActionView extends ActivityProvider {
    void showSaving();
    void showSaved();
}
