/*
 * Bottom-anchored, dialog-style screen that turns a night style on or off by storing a preference
 * flag and then restarting the app. The flag is "true" for on and the empty string for off.
 * Choosing the state already in effect just closes the screen. A real change shows a loading
 * indicator, waits two seconds, launches the splash screen in a cleared new task and kills the
 * current process, so the app starts again with the new flag. The current language is applied to
 * both the base context and the override configuration.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralleria.courier.R;
import com.ralleria.courier.SplashActivity;
import com.ralleria.courier.sdk.http.provider.SchedulerProvider;
import com.ralleria.courier.sdk.loading.LoadingHelper;
import com.ralleria.courier.utils.CustomerPrefs;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ChangeThemeActivity extends Activity {

    protected LoadingHelper loadingDialog;
    Disposable timerDisposable;

    /**
     * All three buttons reach this handler through the generated binding, and dispatch is by view
     * id.
     */
    @OnClick({R.id.turn_on_night_style, R.id.turn_off_night_style, R.id.close})
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.turn_on_night_style:
                turnOnNightStyle();
                break;
            case R.id.turn_off_night_style:
                turnOffNightStyle();
                break;
            case R.id.close:
                this.finish();
                break;
        }
    }

    /**
     * 夜间模式开启
     */
    private void turnOnNightStyle() {
        // A missing or empty flag means off, so turning on acts only when the style is currently
        // off.
        if (TextUtils.isEmpty(CustomerPrefs.getString(getApplicationContext(), "setting_turn_on_night_style"))) {
            CustomerPrefs.putString(getApplicationContext(), "setting_turn_on_night_style", "true");
            startRestartCountdown();
        } else {
            // 已经开启了 关闭
            this.finish();
        }
    }

    /**
     * 夜间模式关闭
     */
    private void turnOffNightStyle() {
        // Turning off acts only when the flag is non-empty. It is cleared to the empty string,
        // which later reads as off.
        if (TextUtils.isEmpty(CustomerPrefs.getString(getApplicationContext(), "setting_turn_on_night_style"))) {
            // 未开启 关闭页面
            this.finish();
        } else {
            CustomerPrefs.putString(getApplicationContext(), "setting_turn_on_night_style", "");
            startRestartCountdown();
        }
    }

    private void startRestartCountdown() {
        // A new loading helper is made for each countdown and holds the activity through a weak
        // reference.
        loadingDialog = new LoadingHelper(new WeakReference<>(this));

        // Showing can throw BadTokenException when the window is no longer valid; the error is
        // logged and the countdown still starts.
        try {
            loadingDialog.showLoading("", null);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

        // Repeated taps do not start a second timer while one is still live.
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            // The first tick arrives after 2 seconds. The 1-second period never matters, because
            // that first tick disposes the subscription.
            timerDisposable = Observable.interval(2, 1, TimeUnit.SECONDS)
                    .observeOn(SchedulerProvider.getInstance().ui())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            // Disposing at once stops any further ticks.
                            timerDisposable.dispose();
                            if (loadingDialog != null && loadingDialog.isLoading()) {
                                loadingDialog.dismissLoading();
                            }

                            // 重启 App 更改主题
                            Intent intent = new Intent(ChangeThemeActivity.this, SplashActivity.class);
                            // NEW_TASK with CLEAR_TASK drops the existing task, and killing the
                            // process afterwards makes the app start fresh and read the new flag.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_theme);
        ButterKnife.bind(this);

        // The window is stretched to full width with wrap-content height and anchored bottom
        // centre, and touches outside it do not close it.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.getWindowManager().getDefaultDisplay();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Same locale rule as attachBaseContext, so resources resolve in the chosen language.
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
    }

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, ChangeThemeActivity.class);
        context.startActivity(starter);
    }
}
