package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for a recharge result: waiting, then success.
 */
public interface ProfileActionView extends ActivityProvider {
    void showResultWaiting();
    void showResultSuccess();
}
