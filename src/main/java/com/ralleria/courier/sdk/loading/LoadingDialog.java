/*
 * Shows a centered loading dialog with a looping Lottie animation. A static instance tracks the
 * dialog currently shown: showLoading dismisses any earlier one before building a new one, and
 * dismiss clears it, so at most one is tracked at a time. Passing a null cancel listener makes the
 * dialog non-cancelable.
 */
package com.ralleria.courier.sdk.loading;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.ralleria.courier.sdk.R;

public class LoadingDialog extends Dialog {
    public static final String TAG = LoadingDialog.class.getSimpleName();
    /**
     * Static, so it is shared by all LoadingDialog objects, and the object that calls showLoading
     * is not the one it returns.
     */
    private static LoadingDialog instance = null;
    private boolean cancelable = true;

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * 加载数据对话框
     *
     * @param mContext  the m context
     * @param type      the type
     * @param msg       the msg
     * @return loading loading
     */
    public LoadingDialog showLoading(Context mContext, int type, String msg) {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_net_loading, null);
        instance = new LoadingDialog(mContext, R.style.om_net_dialog_style);

        instance.setContentView(view);

        // Touches outside the dialog do not close it. The back key still cancels it unless
        // setOnCancelListener(null) was called.
        instance.setCanceledOnTouchOutside(false);
        // 设置window属性
        WindowManager.LayoutParams attributes = instance.getWindow().getAttributes();
        instance.getWindow().setGravity(Gravity.CENTER);
        instance.getWindow().setAttributes(attributes);

        final LottieAnimationView headImg = instance.findViewById(R.id.head_img);

        // The asset loads asynchronously, so the dialog can appear before the animation starts.
        // Once loaded, the animation starts at 20% progress and repeats forever.
        LottieCompositionFactory.fromAsset(mContext, "loading.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                headImg.setComposition(composition);
                headImg.setProgress(0.2f);
                headImg.setRepeatCount(LottieDrawable.INFINITE);
                headImg.playAnimation();
            }
        });
        return instance;
    }

    @Override
    public void dismiss() {
        // Acts only while a static instance is registered, and then clears it. Any exception from
        // dismissing is logged instead of thrown.
        try {
            if (instance != null) {
                super.dismiss();
                instance = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "error:" + e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already cancels a cancelable dialog; this also cancels the static
        // instance if it is still showing.
        if (cancelable) {
            if (instance != null && instance.isShowing()) {
                instance.cancel();
            }
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (listener != null) {
            super.setOnCancelListener(listener);
        } else {
            // A null listener does not clear an earlier listener. Instead it turns off cancelling,
            // both by the back key and in onBackPressed.
            cancelable = false;
            setCancelable(false);
        }
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
