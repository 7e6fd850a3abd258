/*
 * Carries out the settings actions: server logout, opening the system notification settings, and
 * posting a local test notification. logout ends the session through ActivityStack only after the
 * server returns code 0; otherwise it shows a toast. openNotificationSettings falls back to
 * openAppSettings when no activity handles the notification settings intent. sendTestNotification
 * posts a high-priority notification and plays the message sound, but only when a Firebase token
 * is present. Except inside the callbacks, these methods use view without a null check, so they
 * need an attached view.
 */
package com.ralleria.courier.ui.me.presenter;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.constants.RingtonePlayer;
import com.ralleria.courier.contract.BaseInfoView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;

public class SettingsPresenter extends BasePresenter<BaseInfoView> {
    /**
     * The success path never uses the view, so logout goes ahead even if the screen has detached;
     * the view is checked only before a toast is shown.
     */
    public void logout() {
        App.getInstance().getSdkClient().getUserService().logout(new ProSub<>(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                if (result.getCode() == 0) {
                    ActivityStack.getInstance().logout();
                } else {
                    if (view == null) {
                        return;
                    }
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 2);
            }
        }, view.getActivity(), true, new WeakReference<NullObject>(nullGuard)));
    }

    public void openNotificationSettings() {
        try {
            // Opens this app's notification settings page; the package extra selects the app, and
            // a missing handler sends control to the app details fallback.
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, App.getInstance().getPackageName());
            view.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openAppSettings();
        }
    }

    /**
     * Fallback that opens the system app details page through a "package:" URI built from this
     * app's package name.
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", App.getInstance().getPackageName(), null));
            view.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If neither settings page can be opened, the toast reuses the no-connection string.
            ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 5);
        }
    }

    public void sendTestNotification() {
        // A null or empty token means the device cannot receive push messages yet, so a tip is
        // shown and no test notification is posted.
        if(TextUtils.isEmpty(FirebaseInstanceId.getInstance().getToken())){
            ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.no_fcm_token_tip), 2);
            return;
        }
        String title = view.getActivity().getString(R.string.fake_notification_title);
        String description = view.getActivity().getString(R.string.fake_notification_desc);
        // Posts on channel "100"; the vibration pattern is waits and pulses in milliseconds: wait
        // 0, vibrate 500, pause 1000, vibrate 1500.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(view.getActivity(), "100").setPriority(NotificationCompat.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()).setAutoCancel(true).setContentTitle(title).setContentText(description)
                .setSmallIcon(R.drawable.ic_stat_ic_notification).setOngoing(false).setVibrate(new long[]{0, 500, 1000, 1500});
        // With no content intent set, tapping the notification opens no screen.
        builder.setContentIntent(null);
        NotificationManager manager = view.getActivity().getSystemService(NotificationManager.class);
        // The id comes from the current time in milliseconds cut to an int, so tests made in
        // different milliseconds get different ids and each one is added instead of replacing the
        // last.
        manager.notify((int) System.currentTimeMillis(), builder.build());
        // The sound is played separately from the notification itself.
        RingtonePlayer.getInstance().playMessage(view.getActivity());
    }
}
