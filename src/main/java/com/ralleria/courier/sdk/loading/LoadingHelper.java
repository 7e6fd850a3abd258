/*
 * Keeps one loading dialog per helper for an activity that is held weakly, showing it only when
 * none is showing and dismissing it only when it is showing.
 */
package com.ralleria.courier.sdk.loading;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * loading加载对话框帮助类
 *
 */
public class LoadingHelper {
    private LoadingDialog dialog = null;
    private WeakReference<Activity> activityRef = null;

    public LoadingHelper(WeakReference<Activity> p_activityRef) {
        activityRef = p_activityRef;
    }

    /**
     * 是否正在加载中
     *
     * @return the boolean
     */
    public boolean isLoading() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * 显示loading框
     */
    public void showLoading(String msg, DialogInterface.OnCancelListener p_listener) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // A new dialog is created only while the activity is still reachable.
        if (activityRef.get() != null) {
            // The LoadingDialog built here only serves to call showLoading, which returns a
            // different, static instance. An empty msg becomes loading.
            dialog = new LoadingDialog(activityRef.get()).showLoading(activityRef.get(), 1,
                    TextUtils.isEmpty(msg) ? "loading" : msg);
            // A null listener makes the dialog non-cancelable.
            dialog.setOnCancelListener(p_listener);
            dialog.show();
        }
    }

    /**
     * 加载成功后关闭loading框
     */
    public void dismissLoading() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
