/*
 * Bottom-anchored, dialog-style screen that offers service contact by phone call or by in-app
 * chat. The phone number comes from the launching extras, then from the cached preference, and
 * otherwise from a user-info request. That request also caches the number, the chat key and the
 * user info, updates the city on the local context, and initialises chat. The call and chat
 * buttons are made visible only once what they need is known. Tapping call with no number fetches
 * user info instead of dialling. The NullObject given to each request is marked in onDestroy.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.utils.ContactUtil;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class ContactServiceActivity extends Activity {

    @BindView(R.id.call)
    View call;
    @BindView(R.id.chat)
    View chat;

    /**
     * Set from the extra, the cache or the user-info response; empty means not yet known.
     */
    private String servicePhone;
    /**
     * Taken from the BUNDLE_DATA_TAG extra and passed to ContactUtil.startChat.
     */
    private String zopimTag;

    /**
     * Passed by weak reference to every user-info request, and marked with setNull(true) in
     * onDestroy.
     */
    private NullObject nullObject = new NullObject();
    @OnClick({R.id.call, R.id.chat, R.id.close})
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.call:
                callService();
                break;
            case R.id.chat:
                openChat();
                break;
            case R.id.close:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_service);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getWindowManager().getDefaultDisplay();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setFinishOnTouchOutside(false);

        zopimTag = getIntent().getStringExtra(BUNDLE_DATA_TAG);
        servicePhone =  getIntent().getStringExtra(BUNDLE_DATA_PHONR);
        getIntent().getStringExtra(BUNDLE_DATA_ZOPIM);

        String locCahceServicePhone = CustomerPrefs.getString(this, "courier_service_phone");
        // The extra wins over the cached value, and the call button shows when either one is
        // non-empty.
        if (TextUtils.isEmpty(servicePhone)) {
            if (!TextUtils.isEmpty(locCahceServicePhone)) {
                servicePhone = locCahceServicePhone;
                call.setVisibility(View.VISIBLE);
            }
        } else {
            call.setVisibility(View.VISIBLE);
        }

        // The early return needs both a known phone and chat ready. For example, a phone from the
        // extra with chat not ready still triggers the user-info request.
        if (!TextUtils.isEmpty(servicePhone) && ContactUtil.isChatReady()) {
            chat.setVisibility(View.VISIBLE);
            return;
        }

        loadUserInfo();
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        com.ralleria.courier.utils.LanguageUtil.applyLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(com.ralleria.courier.utils.LanguageUtil.wrapWithCurrentLanguage(base));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        nullObject.setNull(true);
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        App.getInstance().getSdkClient().getUserService().getUserInfo(new ProSub<Result<UserInfo>>(new HttpOnNextListener<Result<UserInfo>>() {

            @Override
            public void onNext(Result<UserInfo> result) {
                // Code 0 is success, and any other code shows the server message as a toast. Null
                // data returns quietly, with nothing cached and no button changed.
                if (result.getCode() == 0) {
                    UserInfo userInfo = result.getData();
                    if (userInfo == null) {
                        return;
                    }
                    App.getInstance().getLocalContext().setCityId(String.valueOf(userInfo.getCity_id()));
                    App.getInstance().getLocalContext().setCityName(String.valueOf(userInfo.getCity_name()));

                    // Cached so later opens can find the phone without a request.
                    CustomerPrefs.putString(ContactServiceActivity.this, "courier_zopim_key", userInfo.getZopim_key());
                    CustomerPrefs.putString(ContactServiceActivity.this, "courier_service_phone", userInfo.getService_phone());
                    CustomerPrefs.putObject(App.getInstance().getApplicationContext(), "USER_INFO", result.getData());

                    applyUserInfo(userInfo);
                } else {
                    ToastUtils.showToast(ContactServiceActivity.this, result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(ContactServiceActivity.this, getString(R.string.network_error), 2);
            }
        }, this, true, new WeakReference<NullObject>(nullObject)));
    }

    private void applyUserInfo(UserInfo userInfo) {
        // servicePhone is overwritten even by an empty value, and the call button is only ever
        // made visible here, never hidden.
        servicePhone = userInfo.getService_phone();
        if (!TextUtils.isEmpty(servicePhone)) {
            call.setVisibility(View.VISIBLE);
        }
        // Chat is initialised and shown whenever getUdesk is non-null, whatever the phone value
        // is.
        if (userInfo.getUdesk() != null) {
            ContactUtil.initChat(this, userInfo);
            chat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 联系客服
     */
    private void callService() {
        // With no number, a tap fetches user info instead, and the user taps again to dial once it
        // has arrived.
        if (TextUtils.isEmpty(servicePhone)) {
            loadUserInfo();
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in; if no activity can handle it,
        // the exception is caught and logged.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在线沟通
     */
    private void openChat() {
        ContactUtil.startChat(this, zopimTag);
    }

    /**
     * Extra keys; the BUNDLE_DATA_PHONR value is read into servicePhone and the BUNDLE_DATA_TAG
     * value into zopimTag.
     */
    public static final String BUNDLE_DATA_TAG = "BUNDLE_DATA_TAG";
    public static final String BUNDLE_DATA_PHONR = "BUNDLE_DATA_PHONR";
    public static final String BUNDLE_DATA_ZOPIM = "BUNDLE_DATA_ZOPIM";
    /**
     * Starts with no extras, so the phone comes from the cache or the request.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, ContactServiceActivity.class);
        context.startActivity(starter);
    }

    /**
     * Puts the tag, phone and key into the extras that onCreate reads.
     */
    public static void startWithData(Context context, String tag, String phone, String zopimKey) {
        Intent starter = new Intent();
        starter.setClass(context, ContactServiceActivity.class);
        starter.putExtra(BUNDLE_DATA_TAG, tag);
        starter.putExtra(BUNDLE_DATA_PHONR, phone);
        starter.putExtra(BUNDLE_DATA_ZOPIM, zopimKey);
        context.startActivity(starter);
    }

}
