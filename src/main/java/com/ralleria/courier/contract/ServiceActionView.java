package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for service actions: warning and plain messages, and ending a progress indicator.
 */
public interface ServiceActionView extends ActivityProvider {
    void showWarning(String msg);
    void showMessage(String msg);
    void hideProgress();
}
