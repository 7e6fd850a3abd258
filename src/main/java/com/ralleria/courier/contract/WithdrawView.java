package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for withdrawals; amounts are passed as long values and submit can be toggled.
 */
public interface WithdrawView extends ActivityProvider {
    void showBalance(long balance);
    void showWithdrawResult(String message, long expire);
    void showSubmitting();
    void setSubmitEnabled(boolean enabled);
}
