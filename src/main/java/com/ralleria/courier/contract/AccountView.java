package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for the login form; getters read the form fields, then a sent SMS code or the finished
 * login is shown.
 */
public interface AccountView extends ActivityProvider {
    int getLoginMode();
    String getPassword();
    String getCountryCode();
    String getAccount();
    int getCountryId();
    void showSmsCodeSent();
    void finishLogin();
}
