package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for the customer SMS; countdowns are passed as long milliseconds and submit can be
 * toggled.
 */
public interface WithdrawView extends ActivityProvider {
    void startCountdown(long millis);
    void showSmsSent(String message, long expire);
    void enableRecordButtons();
    void setSubmitEnabled(boolean enabled);
}
