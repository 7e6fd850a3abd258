/*
 * Runs the login screen for an AccountView: it checks input, requests SMS codes, logs in, and then
 * checks the courier account before the view may finish. login checks the country code, the
 * account and the password in that order, then calls loginByCode. On success it stores the OAuth
 * token, city id, courier profile strings and first-time route preferences, may switch the SDK to
 * a base URL sent by the server, and hands the access token to fetchUserInfo. fetchUserInfo either
 * calls finishLogin or clears the token again, sometimes opening a registration web page. The last
 * two methods open fixed web pages under the app base URL.
 */
package com.ralleria.courier.ui.login.presenter;

import android.text.TextUtils;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.AccountView;
import com.ralleria.courier.sdk.http.callback.HttpCancelListener;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.sdk.oauth.OAuthToken;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.login.LoginActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;

public class LoginPresenter extends BasePresenter<AccountView> {

    /**
     * Holds nothing extra, so there is nothing to release.
     */
    @Override
    public void release() {
    }

    public void login() {
        // The first empty field among country code, account and password stops the method with a
        // toast, and nothing is sent.
        if (TextUtils.isEmpty(mView.getCountryCode())) {
            ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.country_code_tip), 2);
            return;
        }

        String mobile = mView.getAccount();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.account_input_empty2), 2);
            return;
        }

        String password = mView.getPassword();
        // The mode only decides how an empty password is handled. The request carries no mode, so
        // the same loginByCode call serves both modes.
        int loginType = mView.getLoginMode();
        if (TextUtils.isEmpty(password)) {
            if (loginType == LoginActivity.MODE_SMS) {
                // empty input in this login type is ignored without a message
                return;
            } else {
                ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.account_password_empty), 2);
                return;
            }
        }

        // getToken may return null before a push token exists, so the request always gets a
        // string, possibly empty.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        App.getInstance().getSdkClient().getUserService().loginByCode(
                new ProSub<>(new HttpOnNextListener<Result<OAuthToken>>() {
                    @Override
                    public void onNext(Result<OAuthToken> result) {
                        // Code 0 with null data goes to the toast branch and shows the server
                        // message.
                        if (result.getCode() == 0 && result.getData() != null) {
                            // This local shadows the push-token string and holds the OAuth token
                            // returned by the server.
                            OAuthToken token = result.getData();
                            // The token is stored here, and fetchUserInfo clears it again on every
                            // outcome except finishLogin.
                            App.getInstance().getOAuthContext().store(token);
                            // The numeric city id is stored as text; for example, 12 becomes "12".
                            App.getInstance().getLocalContext().setCityId(String.valueOf(token.getCityId()));

                            CustomerPrefs.putString(mView.getViewContext(), "courier_name", token.getCourierName());
                            CustomerPrefs.putString(mView.getViewContext(), "courier_phone_number", token.getPhoneNumber());
                            CustomerPrefs.putString(mView.getViewContext(), "courier_driving_type", token.getDrivingType());
                            CustomerPrefs.putString(mView.getViewContext(), "courier_zopim_key", token.getZopimKey());
                            CustomerPrefs.putString(mView.getViewContext(), "courier_service_phone", token.getServicePhone());

                            // set settings
                            if (TextUtils.isEmpty(CustomerPrefs.getString(mView.getViewContext(), "setting_turn_on_high_ways"))) {
                                // Written only when nothing is stored yet, so an earlier value
                                // survives later logins. A non-empty highways string from the
                                // server gives "true", while an empty or null one gives "false".
                                if (!TextUtils.isEmpty(token.getHighways())) {
                                    CustomerPrefs.putString(mView.getViewContext(), "setting_turn_on_high_ways", "true");
                                } else {
                                    CustomerPrefs.putString(mView.getViewContext(), "setting_turn_on_high_ways", "false");
                                }
                            }

                            // Same rule as highways: set once, "true" only when the server sends a
                            // non-empty tolls string.
                            if (TextUtils.isEmpty(CustomerPrefs.getString(mView.getViewContext(), "setting_turn_on_tolls"))) {
                                if (!TextUtils.isEmpty(token.getTolls())) {
                                    CustomerPrefs.putString(mView.getViewContext(), "setting_turn_on_tolls", "true");
                                } else {
                                    CustomerPrefs.putString(mView.getViewContext(), "setting_turn_on_tolls", "false");
                                }
                            }


                            // With an empty base_url the current SDK setup stays. A non-empty one
                            // is saved under NET_BASE_URL and initSdk runs before fetchUserInfo is
                            // called.
                            if (TextUtils.isEmpty(result.getData().getBase_url())) {

                            } else {
                                CustomerPrefs.putString(mView.getViewContext(), "NET_BASE_URL", result.getData().getBase_url());
                                App.getInstance().initSdk(result.getData().getBase_url());
                            }
                            // The raw access token goes along so that a registration page can
                            // still receive it after the stored token is cleared.
                            fetchUserInfo(token.getAccessToken());
                        } else {
                            ToastUtils.showToast(mView.getViewContext(), result.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.network_err_tips), 2);
                    }
                }, mView.getViewContext(), true, new WeakReference<NullObject>(mUI)), mobile, password, mView.getCountryCode(), token);
    }

    /**
     * Uses the same country and account checks as login, with no password. It requests a code for
     * the "login" purpose and calls showSmsCodeSent on success.
     */
    public void sendSmsCode() {
        if (TextUtils.isEmpty(mView.getCountryCode())) {
            ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.country_code_tip), 2);
            return;
        }

        String mobile = mView.getAccount();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.account_input_empty2), 2);
            return;
        }

        App.getInstance().getSdkClient().getConfigService().sendSmsCode(
                new ProSub<>(new HttpOnNextListener<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getCode() == 0) {
                            mView.showSmsCodeSent();
                        } else {
                            ToastUtils.showToast(mView.getViewContext(), result.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.network_err_tips), 2);
                    }
                }, mView.getViewContext(), true, new WeakReference<NullObject>(mUI)), mobile, "login", mView.getCountryCode());
    }

    /**
     * Every outcome except finishLogin clears the stored OAuth token, including network
     * errors and cancel. Only that branch leaves the token stored.
     */
    public void fetchUserInfo(final String accessToken) {
        App.getInstance().getSdkClient().getUserService().getUserInfo(new ProSub<>(new HttpOnNextListener<Result<UserInfo>>() {
            @Override
            public void onNext(Result<UserInfo> userInfoResult) {
                if (userInfoResult.getCode() == 0) {
                    // Only audit_status other than 1 combined with status 1 opens the registration
                    // page. For example, audit 0 with status 1 goes to the web page, while audit 1
                    // with any status, or audit 0 with status 0, calls finishLogin.
                    if (userInfoResult.getData().audit_status != 1 && userInfoResult.getData().status == 1) {
                        App.getInstance().getOAuthContext().clean();
                        // The page URL is the base URL plus courier_reg_addr, and it gets the
                        // parameter's access token even though the stored token was just cleared.
                        WebActivity.startWithToken(mView.getViewContext(),
                                App.getInstance().getBaseUrl() + userInfoResult.getData().courier_reg_addr,
                                accessToken);
                    } else {
                        mView.finishLogin();
                    }
                } else {
                    // A non-zero code discards the login the same way as a network error does.
                    App.getInstance().getOAuthContext().clean();
                    ToastUtils.showToast(mView.getViewContext(), userInfoResult.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                App.getInstance().getOAuthContext().clean();
                ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.network_err_tips), 2);
            }
        }, new HttpCancelListener() {
            @Override
            public void onCancel() {
                App.getInstance().getOAuthContext().clean();
            }
        }, mView.getViewContext(), true, new WeakReference<NullObject>(mUI)));
    }

    public void openDriverAgreement() {
        // After normalizing, "zh" or "cn" selects driver.html and any other value selects
        // en/driver.html; for example, "en" yields base URL plus "en/driver.html".
        String appLanguage = App.getAppLanguage(mView.getViewContext());
        appLanguage = LanguageUtil.normalizeLanguage(appLanguage);
        if (TextUtils.equals(appLanguage, "zh")
                || TextUtils.equals(appLanguage, "cn")) {
            WebActivity.start(mView.getViewContext(),
                    App.getInstance().getBaseUrl() +"driver.html");
        } else {
            WebActivity.start(mView.getViewContext(),
                    App.getInstance().getBaseUrl() +"en/driver.html");
        }
    }

    public void openCourierPage() {
        // The path is fixed and is appended to whatever base URL the app currently holds.
        WebActivity.start(mView.getViewContext(),
                App.getInstance().getBaseUrl() + "app_pages/page_couriers#/");
    }
}
