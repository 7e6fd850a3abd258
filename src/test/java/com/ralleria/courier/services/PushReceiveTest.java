/*
 * Drives PushReceive with hand-built RemoteMessages after a full login and checks where the pushes
 * lead. push copies key/value pairs into the message bundle, hands it to a freshly created service
 * and returns the newest notification. A url push's tap intent is followed through a new splash to
 * Main and on to the order detail; data pushes with a sound key are checked through the Ringtone
 * that RingtonePlayer holds in a private field, with media and ring volume prepared first.
 */
package com.ralleria.courier.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.location.LocationManager;
import android.media.Ringtone;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ralleria.courier.R;
import com.ralleria.courier.SplashActivity;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.constants.RingtonePlayer;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.ui.order.detail.OrderDetailWithRideRouteActivity;
import com.ralleria.courier.utils.CustomerPrefs;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest extends StartFlow {
    /**
     * keyValues alternate key and value, so it must hold an even count.
     */
    private Notification push(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        Robolectric.buildService(PushReceive.class).create().get().onMessageReceived(new RemoteMessage(bundle));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The last notification in the manager's list is taken as the one this push posted.
        return shadowOf(nm).getAllNotifications().get(shadowOf(nm).size() - 1);
    }

    /** The next started activity of the given class; others started meanwhile (notices) are passed over. */
    private static Intent next(Activity from, Class<?> type) throws InterruptedException {
        Intent next = nextStarted(from);
        while (!type.getName().equals(next.getComponent().getClassName())) next = nextStarted(from);
        return next;
    }

    @Test
    public void urlPushOpensItsScreen() throws Exception {
        logInWithPassword();
        Notification n = push("title", "New order", "body", "A1003", "url", "courier://order/A1003");
        // The saved intent is what a tap on the notification would start.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // location state is kept per context here, so the new splash's manager gets GPS and a fix too
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, tap);
        LocationManager lm = (LocationManager) splash.get().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        // No coordinates are set on this fix; only its presence is needed for the flow to
        // continue.
        shadowOf(lm).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        // setup() is deferred until the location state is in place; notices started first are
        // skipped.
        Intent main = next(splash.setup().get(), MainActivity.class);
        // The splash must carry the push's url data through to Main.
        assertEquals(tap.getData(), main.getData());
        // Main, started from that intent, opens the order detail with the key taken from the url.
        Intent detail = next(start(MainActivity.class, main), OrderDetailWithRideRouteActivity.class);
        assertEquals("A1003", detail.getStringExtra("order_key"));
    }

    /** Sends a data push with this sound and returns the ringtone RingtonePlayer keeps in the field. */
    private Ringtone played(String sound, String field) throws ReflectiveOperationException {
        // Every media source reports 1000 ms duration and no preparation delay, so the ringtone
        // can start playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        push("title", "Shop", "body", "ready", "sound", sound);
        // The ringtone is read from a private field of the RingtonePlayer singleton.
        Field f = RingtonePlayer.class.getDeclaredField(field);
        f.setAccessible(true);
        return (Ringtone) f.get(RingtonePlayer.getInstance());
    }

    private static String raw(int id) {
        // Expected URI of a raw resource of this package.
        return "android.resource://com.ralleria.courier/" + id;
    }

    @Test
    public void dataPushPlaysItsSound() throws Exception {
        Ringtone ringtone = played("shop_ready", "newOrderRingtone");
        assertEquals(raw(R.raw.accept_en), ringtone.getUri().toString());
        assertTrue(ringtone.isPlaying());
    }

    @Test
    public void japaneseHasItsOwnSounds() throws Exception {
        CustomerPrefs.putString(app, "app_language_pref_key", "ja");
        assertEquals(raw(R.raw.accept_jp), played("shop_ready", "newOrderRingtone").getUri().toString());
        // Each sound key fills a different player field; with the language set to "ja" all three
        // use the _jp resources.
        assertEquals(raw(R.raw.cancelled_jp), played("neworder_notification", "cancelRingtone").getUri().toString());
        assertEquals(raw(R.raw.msg_jp), played("neworder", "messageRingtone").getUri().toString());
    }
}
