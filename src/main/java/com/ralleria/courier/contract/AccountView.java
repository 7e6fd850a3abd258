package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for account editing; getters read the form fields, then success or error is shown.
 */
public interface AccountView extends ActivityProvider {
    int getAccountType();
    String getAccountName();
    String getAccountNumber();
    String getAccount();
    int getAccountStatus();
    void showAccountSaved();
    void showAccountError();
}
