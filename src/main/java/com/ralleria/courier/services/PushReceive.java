/*
 * Receives Firebase Cloud Messaging callbacks and turns them into local notifications. A message
 * with a notification payload is shown with its title and body and opens SplashActivity. A
 * data-only message may first play a sound chosen by its sound key and may post an offline flag on
 * RxBus; it then opens SplashActivity with its url, if it has one. Both kinds are posted on
 * channel 100, which createNotificationChannels must have created on Android 8 and later. A new
 * FCM token is uploaded when a user is logged in.
 */
package com.ralleria.courier.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.SplashActivity;
import com.ralleria.courier.constants.RingtonePlayer;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.utils.RxBus;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushReceive extends FirebaseMessagingService {

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(final Context context, String channelId, String channelName, Uri sound) {
        // Channels get high importance, vibration, Do Not Disturb bypass and full lock-screen
        // visibility. Android keeps an existing channel's sound and importance once it is created,
        // so changing them needs a new channel id.
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        mChannel.enableVibration(true);
        mChannel.setBypassDnd(true);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mChannel.setDescription(channelName);
        // A null sound leaves the channel with the system default sound.
        if (sound != null) {
            mChannel.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        }
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(mChannel);
    }

    private PendingIntent createMainPendingIntent() {
        Intent intent = new Intent(this, SplashActivity.class);
        // Every main intent matches every other, so with request code 0 and FLAG_UPDATE_CURRENT
        // all such notifications share one PendingIntent.
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createUrlPendingIntent(String url) {
        Intent mIntent = new Intent(this, SplashActivity.class);
        // Intents that differ in their url data are distinct, so each url gets its own
        // PendingIntent even though all use request code 0.
        mIntent.setAction("au.easi.com.action.PUSH");
        mIntent.setData(Uri.parse(url));
        return PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createContentIntent(Map<String, String> data) {
        String type = data.get("type");
        String id = data.get("id");
        String url = data.get("url");
        PendingIntent pendingIntent;
        // An absent or empty url opens the app normally.
        if (TextUtils.isEmpty(url)) {
            pendingIntent = createMainPendingIntent();
        } else {
            pendingIntent = createUrlPendingIntent(url);
        }
        //更新离线标识
        if (!TextUtils.isEmpty(type) && type.equals("courier_online_overtime")) {
            // The flag is posted when the notification is built, not when it is tapped.
            RxBus.getInstance().post(new RxBus.FlagEvent(false));
        }
        return pendingIntent;
    }

    public static void createNotificationChannels(Context context) {
        // Ids 100 to 103 must match the channel ids given to NotificationCompat.Builder; this
        // class posts only on 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, "100", "Easi Default Channel", null);//默认
            createNotificationChannel(context, "101", "Easi New Order Channel", Uri.parse("android.resource://com.ralleria.courier/" + R.raw.accept_en));//新订单通知
            createNotificationChannel(context, "103", "Easi Auto Order Channel", Uri.parse("android.resource://com.ralleria.courier/" + R.raw.msg_en));
            createNotificationChannel(context, "102", "Easi Shop Channel", Uri.parse("android.resource://com.ralleria.courier/" + R.raw.msg_zh));
        }
    }

    private void showNotification(RemoteMessage.Notification notification) {
        String title = notification.getTitle();
        String body = notification.getBody();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The vibrate pattern alternates off and on times in milliseconds: wait 0, vibrate 500,
        // pause 1000, vibrate 1500. From Android 8 the channel's vibration setting applies
        // instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "100")
                .setStyle(new NotificationCompat.BigTextStyle())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setOngoing(false)
                .setVibrate(new long[]{0L, 500L, 1000L, 1500L});
        builder.setContentIntent(createMainPendingIntent());
        // The id is the current time truncated to int, so notifications posted in different
        // milliseconds do not replace each other.
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }

    private void showDataNotification(Map<String, String> data) {
        String title = data.get("title");
        String body = data.get("body");
        //sound: neworder, neworder_notification, shop_ready
        String sound = data.get("sound");
        if (!TextUtils.isEmpty(sound)) {
            // Each recognised sound key plays the RingtonePlayer method mapped below, and any
            // other key plays nothing; either way the notification itself still uses channel 100.
            switch (sound) {
                case "neworder_notification":
                    RingtonePlayer.getInstance().playCancelOrder(this);
                    break;
                case "neworder":
                    RingtonePlayer.getInstance().playMessage(this);
                    break;
                case "shop_ready":
                    RingtonePlayer.getInstance().playNewOrder(this);
                    break;
                default:
                    break;
            }
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "100")
                .setStyle(new NotificationCompat.BigTextStyle()).setAutoCancel(true)
                .setContentTitle(title).setContentText(body)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setOngoing(false)
                .setVibrate(new long[]{0L, 500L, 1000L, 1500L});
        //- 定义收到此条消息需要触发的动作
        builder.setContentIntent(createContentIntent(data));
        //- 展示消息
        notificationManager.notify((int) System.currentTimeMillis(), builder.build());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Skips messages whose data map is null; an empty map still goes on.
        if (remoteMessage.getData() == null) {
            return;
        }
        //- 如果 remoteMessage 包含 notification, 则说明此条消息是通知消息
        //- 否则，则说明是一般的自定义消息
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification());
        } else {
            showDataNotification(remoteMessage.getData());
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("PushReceive", "new token received");
        // Uploads only for a logged-in user, and the result and any error are ignored.
        if (App.getInstance().isLoggedIn()) {
            App.getInstance().getSdkClient().getConfigService().uploadDeviceToken(new BaseProgressSubscriber<>(new HttpOnNextListener<Result>() {
                @Override
                public void onNext(Result o) {
                }

                @Override
                public void onError(Throwable e) {
                }
            }, null), token);
        }
    }


}
