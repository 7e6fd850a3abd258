/*
 * Login screen with an SMS-code mode and a password mode, a country picker, and push-topic setup
 * once login finishes. The AccountView getters expose the mode, the account, the password or code,
 * and the country. showSmsCodeSent and finishLogin are the AccountView callbacks for a sent code
 * and a completed login. Both modes share the single mPwd field, which is cleared on every switch.
 * Choosing a country opens the CHOOSE_COUNTRY page with the current id, and onActivityResult keeps
 * the Country it returns.
 */
package com.ralleria.courier.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.constants.ServerUrls;
import com.ralleria.courier.contract.AccountView;
import com.ralleria.courier.sdk.model.config.Country;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.login.presenter.LoginPresenter;
import com.ralleria.courier.utils.PageNavigator;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.Serializable;

public class LoginActivity extends BaseActivity implements AccountView {

    /**
     * Values held in loginMode and returned by getLoginMode.
     */
    public static int MODE_PASSWORD = 1;
    public static int MODE_SMS = 2;
    @BindView(R.id.mAccount)
    EditText mAccount;
    @BindView(R.id.mCountdown)
    CountdownView mCountdown;
    @BindView(R.id.mLoginCountry)
    TextView mLoginCountry;
    @BindView(R.id.mLoginMethod)
    TextView mLoginMethod;
    @BindView(R.id.mMethodChange)
    TextView mMethodChange;
    @BindView(R.id.mPwd)
    EditText mPwd;
    @BindView(R.id.mSendCode)
    TextView mSendCode;

    @BindView(R.id.mSendCodeLayout)
    RelativeLayout mSendCodeLayout;
    private LoginPresenter presenter;
    /**
     * Starts in SMS mode; initData then calls showSmsLogin so the views match.
     */
    private int loginMode = MODE_SMS;
    /**
     * False while the 60-second resend countdown runs. Switching to SMS mode shows the send button
     * again only when this is true.
     */
    private boolean canSendCode = true;
    /**
     * Country returned by the picker. It is null until one is chosen, and then getCountryId gives
     * -1 and getCountryCode an empty string.
     */
    private Country selectedCountry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new LoginPresenter();
        presenter.attach(this);
        // When the countdown finishes, sending a code is allowed again.
        mCountdown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                onCountdownEnd();
            }
        });
        showSmsLogin();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    public void toggleLoginMethod() {
        if (loginMode == MODE_PASSWORD) {
            showSmsLogin();
        } else {
            showPasswordLogin();
        }
    }

    public void onCountdownEnd() {
        canSendCode = true;
        mCountdown.setVisibility(View.INVISIBLE);
        // In password mode the whole send layout is hidden, so the button is shown on the next
        // switch to SMS, because canSendCode is now true.
        if (loginMode == MODE_SMS) {
            mSendCode.setVisibility(View.VISIBLE);
        }
    }

    public void showSmsLogin() {
        loginMode = MODE_SMS;
        mSendCodeLayout.setVisibility(View.VISIBLE);
        mLoginMethod.setText(getString(R.string.login_method_sms));
        mMethodChange.setText(getString(R.string.login_method_passward));
        // One field holds both the code and the password, so clearing it on each switch keeps text
        // typed in one mode out of the other.
        mPwd.setText("");
        mPwd.setHint(getString(R.string.hint_code));
        mPwd.setInputType(InputType.TYPE_CLASS_NUMBER);

        // While a countdown runs, the button and timer are left as they are, so switching modes
        // neither restarts nor hides the timer.
        if (canSendCode) {
            mSendCode.setVisibility(View.VISIBLE);
            mCountdown.setVisibility(View.INVISIBLE);
        }
    }

    public void showPasswordLogin() {
        loginMode = MODE_PASSWORD;
        mSendCodeLayout.setVisibility(View.INVISIBLE);
        mLoginMethod.setText(getString(R.string.login_method_passward));
        mMethodChange.setText(getString(R.string.login_method_sms));
        mPwd.setText("");
        mPwd.setHint(getString(R.string.hint_pwd));
        mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public int getLoginMode() {
        return loginMode;
    }

    @Override
    public String getAccount() {
        // Leading and trailing spaces are dropped here and in getPassword.
        return mAccount.getText().toString().trim();
    }

    @Override
    public int getCountryId() {
        if (selectedCountry == null) {
            return -1;
        } else {
            return selectedCountry.getId();
        }
    }

    @Override
    public String getPassword() {
        return mPwd.getText().toString().trim();
    }

    @Override
    public void finishLogin() {
        //恢复推送订阅
        String cityId = App.getInstance().getLocalContext().getCityId();
        // Topic names combine language, server and city id. Any language other than "cn" counts as
        // English. The other language's topic is dropped before subscribing, so the device follows
        // one language.
        String lang = App.getAppLanguage(this);
        // On the test server the device joins both the test topic and the production topic,
        // because the production block below runs either way.
        if (ServerUrls.isTestServer()) {
            if (lang.equals("cn")) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonENTest" + cityId);
                FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonCNTest" + cityId);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonCNTest" + cityId);
                FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonENTest" + cityId);
            }
        }
        if (lang.equals("cn")) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonENProd" + cityId);
            FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonCNProd" + cityId);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonCNProd" + cityId);
            FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonENProd" + cityId);
        }
        // RESULT_OK tells the caller that login succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showSmsCodeSent() {
        canSendCode = false;
        mSendCode.setVisibility(View.INVISIBLE);
        mCountdown.setVisibility(View.VISIBLE);
        // Runs for 60,000 ms; its end listener calls onCountdownEnd, which allows sending again.
        mCountdown.start(60 * 1000);
    }

    @Override
    public String getCountryCode() {
        if (selectedCountry == null) {
            return "";
        } else {
            return selectedCountry.getCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with data changes selectedCountry; a cancel keeps the previous
        // choice.
        if (requestCode == AppConstants.requestCodeSelect && resultCode == Activity.RESULT_OK && data != null) {
            Serializable res = data.getSerializableExtra(AppConstants.dateCountryData);
            if (res != null) {
                selectedCountry = (Country) res;
                // The label shows the name followed by the abbreviation in brackets.
                mLoginCountry.setText(selectedCountry.getName()+"("+selectedCountry.getAbbr()+")");
            }
        }
    }

    @OnClick({R.id.mIDNotTrueForCourier, R.id.mSendCode, R.id.mMethodChange, R.id.mDeleteTestAccount, R.id.mLoginCountry,
            R.id.mSubmit, R.id.mSetting, R.id.mDriverAgreement,R.id.mLanguage})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.mDriverAgreement:
                presenter.openDriverAgreement();
                break;
            case R.id.mSetting:
                PageNavigator.startPage(this, SimpleBackPage.SETTING);
                break;
            case R.id.mLanguage:
                PageNavigator.startPage(this, SimpleBackPage.LANGUAGE);
                break;
            case R.id.mSubmit:
                presenter.login();
                break;
            case R.id.mLoginCountry:
                Bundle bundle = new Bundle();
                // Passing the current id lets the picker mark the chosen row; it is -1 when
                // nothing has been picked.
                bundle.putInt(AppConstants.dateCountryId, getCountryId());
                PageNavigator.startPageForResult(getHostActivity(), AppConstants.requestCodeSelect, SimpleBackPage.CHOOSE_COUNTRY, bundle);
                break;
            case R.id.mDeleteTestAccount:
                presenter.release();
                break;
            case R.id.mMethodChange:
                toggleLoginMethod();
                break;
            case R.id.mIDNotTrueForCourier:
                presenter.openCourierPage();
                break;
            case R.id.mSendCode:
                presenter.sendSmsCode();
                break;
            default:
                break;
        }
    }
}
