/*
 * Manages the verification-code state of a WithdrawView. loadSmsRecord reads the server's
 * last-send record and sets the view to one of three states: free to send, counting down the
 * remaining wait, or showing the record buttons. sendSms requests a code and then starts the
 * view's countdown. smsTimer carries the wait length from loadSmsRecord to sendSms, so sendSms
 * should follow a successful loadSmsRecord. Before that, smsTimer is -1, and showSmsSent would
 * receive -1000. Neither method checks whether a view is attached.
 */
package com.ralleria.courier.ui.order.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.WithdrawView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.order.SmsRecord;
import com.ralleria.courier.sdk.model.order.UserSmsTip;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class SmsCodePresenter extends BasePresenter<WithdrawView> {

    /**
     * Wait between sends in seconds, as reported by the last successful loadSmsRecord. It stays -1
     * until then.
     */
    private long smsTimer = -1;
    /**
     * Becomes true only when the record shows no earlier send. Nothing here sets it back to false.
     */
    private boolean smsEnabled = false;

    public SmsCodePresenter() {
    }

    /**
     * 是否允许发送验证码
     */
    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void loadSmsRecord(String order_id, String mobile) {
        ProSub sub = new ProSub(new HttpOnNextListener<Result<SmsRecord>>() {
            @Override
            public void onNext(Result<SmsRecord> result) {
                // Non-zero codes are ignored, so the view keeps its current state.
                if (result.getCode() == 0) {
                    SmsRecord data = result.getData();
                    long timer = data.getTimer();
                    smsTimer = timer;

                    long lastsendtime = data.getLastsendtime();
                    // A lastsendtime of 0 means no code has been sent yet. The countdown is
                    // started with -1 and sending is allowed.
                    if (lastsendtime == 0) {
                        //可以发送验证码
                        view.setSubmitEnabled(false);
                        view.startCountdown(-1);
                        smsEnabled = true;
                    } else {
                        // Server time is divided by 1000 to get seconds, matching lastsendtime.
                        // Example: timer 60, lastsendtime 1000, server 1030000 ms gives offset 30,
                        // secondDiff 30, and startCountdown(30000).
                        long server_curr = Long.parseLong(App.getInstance().getLocalContext().getServerTime()) / 1000;
                        //中间差值
                        long offset = server_curr - lastsendtime;
                        long secondDiff = timer - offset;
                        // A positive remainder counts down in milliseconds. A remainder of zero or
                        // less means the wait has passed. For example, timer 60 and offset 90 give
                        // -30, which shows the record buttons.
                        if (secondDiff > 0) {
                            view.setSubmitEnabled(false);
                            view.startCountdown(secondDiff * 1000);
                        } else {
                            view.setSubmitEnabled(false);
                            view.enableRecordButtons();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.str_err_tips), 3);
            }
        }, view.getContext(), true, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().querySmsRecord(sub, order_id, mobile);
    }


    public void sendSms(String mobile, String order_id) {
        ProSub sub = new ProSub(new HttpOnNextListener<Result<UserSmsTip>>() {
            @Override
            public void onNext(Result<UserSmsTip> result) {
                // smsTimer is in seconds and is multiplied by 1000 to give the countdown in
                // milliseconds.
                if (result.getCode() == 0) {
                    //发送成功,显示提示文字和定时器
                    view.showSmsSent(result.getData().getRet_msg(), smsTimer * 1000);
                } else {
                    ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.str_err_tips), 3);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(view.getContext(), view.getContext().getString(R.string.str_err_tips), 3);
            }
        }, view.getContext(), true, new WeakReference<NullObject>(nullGuard));
        App.getInstance().getSdkClient().getOrderService().sendUserSms(sub, mobile, order_id);
    }


}
