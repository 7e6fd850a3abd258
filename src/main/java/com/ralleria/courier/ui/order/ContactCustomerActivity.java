/*
 * Runs a bottom-aligned, dialog-style screen for contacting the customer of one order. `start`
 * packs the phone number and order number into the intent, and `onCreate` reads them back.
 * `SmsCodePresenter` drives the rest through the `WithdrawView` callbacks: `startCountdown`,
 * `setSubmitEnabled`, `enableRecordButtons` and `showSmsSent`. Dialling comes first: after the
 * call button opens the dialer, the send button is wired only if the presenter reports SMS as
 * enabled. A sent SMS closes the screen behind a countdown dialog.
 */
package com.ralleria.courier.ui.order;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.ralleria.courier.R;
import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.WithdrawView;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.order.presenter.SmsCodePresenter;
import com.ralleria.courier.utils.DialogUtil;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.ToastUtils;

public class ContactCustomerActivity extends Activity implements WithdrawView {
    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    /**
     * Marked null in `onDestroy`; nothing else in this class reads or writes it.
     */
    private NullObject lifecycleGuard = new NullObject();
    SmsCodePresenter contactPresenter;
    /**
     * Both values are replaced in `onCreate` from the intent extras. If either arrives null or
     * empty, the activity finishes before any presenter call uses them.
     */
    private String phone = "";
    private String orderNo = "";
    @OnClick(R.id.call)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                dialPhone();
            break;
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. A missing dialer
     * app is only logged, and the SMS step below is still unlocked when the presenter allows it.
     */
    private void dialPhone() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        if(contactPresenter.isSmsEnabled()){
            setSubmitEnabled(true);
        }
    }

    private void submitRequest() {
        contactPresenter.sendSms(phone,orderNo);
    }

    /**
     * Puts both values under the `AppConstants` keys that `onCreate` reads back; an empty value
     * makes the new screen close at once with a failure toast.
     */
    public static void start(Context context, String phone, String orderNo) {
        Intent starter = new Intent(context, ContactCustomerActivity.class);
        starter.putExtra(AppConstants.dateContactOrderPhone,phone);
        starter.putExtra(AppConstants.dateContactOrderId,orderNo);
        context.startActivity(starter);
    }
    @Override
    public void showSmsSent(String message, long expire) {
        // The dialog is attached to whatever activity `ActivityStack` reports on top, and its
        // button listener does nothing; `expire` is handed to the dialog for its countdown before
        // this screen finishes.
        DialogUtil.createCountdownDialog(ActivityStack.getInstance().getTopActivity(), message, expire, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
        finish();
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * Hides the countdown and unlocks both record actions; `send_record` opens the image upload
     * page with this order number and then closes this screen.
     */
    @Override
    public void enableRecordButtons() {
        countdownView.setVisibility(View.GONE);
        findViewById(R.id.see_record).setEnabled(true);
        findViewById(R.id.send_record).setOnClickListener(view -> {
             Bundle bundle = new Bundle();
             bundle.putString(AppConstants.dateOrderId,orderNo);
             PageNavigator.showSimpleBack(this, SimpleBackPage.UPLOAD_IMG, bundle);
             finish();
        });
    }

    /**
     * Passing false only disables `call_phone_record`, and a listener already set on `send` stays.
     * Passing true wires `send` to `submitRequest`, which sends the SMS for the stored phone and
     * order number.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        findViewById(R.id.call_phone_record).setEnabled(enabled);
        if(enabled){
            findViewById(R.id.send).setOnClickListener(view -> submitRequest());
        }
    }

    /**
     * The locale is applied both here and in `attachBaseContext`, so the configuration override
     * and the base context carry the same language.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        LanguageUtil.applyLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrapWithCurrentLanguage(newBase));
    }

    @Override
    public void startCountdown(long millis) {
        // A time of zero or less leaves the countdown hidden, so the record buttons stay as
        // they were.
        if(millis > 0){
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(millis);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_work);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Stretches the window to full width, sizes it to its content and pins it to the bottom
        // centre; outside touches do not close it, so only the cancel view does.
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getWindowManager().getDefaultDisplay();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        this.setFinishOnTouchOutside(false);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contactPresenter = new SmsCodePresenter();
        contactPresenter.attach(this);
        phone = getIntent().getStringExtra(AppConstants.dateContactOrderPhone);
        orderNo = getIntent().getStringExtra(AppConstants.dateContactOrderId);
        if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(orderNo)){
            finish();
            ToastUtils.showToast(this, getString(R.string.failed_state), 3);
            return;
        }
        // Runs only once both extras are present; the countdown, submit and record steps that
        // follow depend on the presenter calling back into this activity.
        contactPresenter.loadSmsRecord(orderNo,phone);

        // When the countdown runs out, the record buttons are enabled through enableRecordButtons.
        countdownView.setOnCountdownEndListener(cv -> {
            countdownView.setVisibility(View.GONE);
            enableRecordButtons();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleGuard.setNull(true);
    }
}
