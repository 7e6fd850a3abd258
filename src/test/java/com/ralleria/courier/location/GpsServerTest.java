/*
 * Tests GpsServer's recording and upload cycle against the server the StandIn rule starts and logs
 * in, plus App's background tracking. Each GPS test first writes record and report intervals into
 * the server's configs and loads them through ConfigManager, then grants location and sets a fix,
 * and only then creates the service. Uploaded batches land in the seed courier's "locations" array
 * as strings whose points are separated by "|"; firstBatch waits for that array and splits its
 * first entry.
 */
package com.ralleria.courier.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralleria.courier.App;
import com.ralleria.courier.PlaceholderActivity;
import com.ralleria.courier.constants.ConfigManager;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.ui.StandIn;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GpsServerTest {
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Kept so down() destroys a service a test left running; a test that destroys it itself sets
     * this to null.
     */
    private ServiceController<GpsServer> service;
    /**
     * Shadow of the app's LocationManager, kept so a test can check that the service removed its
     * listeners.
     */
    private ShadowLocationManager location;

    @After
    public void down() {
        if (service != null) service.destroy();
    }

    /** Loads configs with these intervals (seconds), grants location with GPS, network and a fix, and returns the courier's uploaded batches. */
    private JsonObject prepare(int recordInterval, int reportInterval) throws InterruptedException {
        JsonObject configs = standIn.server.state().getAsJsonObject("configs");
        configs.addProperty("gps_record_interval", recordInterval);
        configs.addProperty("gps_report_interval", reportInterval);
        AtomicBoolean loaded = new AtomicBoolean();
        // Configs load before the service is created so it starts with these intervals;
        // onConfigsFailed leaves loaded false, and waitFor then fails after about 10 s.
        ConfigManager.getInstance().fetchConfigs(new ConfigManager.ConfigListener() {
            public void onConfigsLoaded(Configs c) { loaded.set(true); }

            public void onConfigsFailed() { }
        });
        StandIn.waitFor(loaded::get);
        App app = App.getInstance();
        // Only fine location is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        // The returned object is live server state, so it gains "locations" once the service
        // uploads.
        return standIn.server.state().getAsJsonArray("couriers").get(0).getAsJsonObject();
    }

    private static String[] firstBatch(JsonObject me) throws InterruptedException {
        StandIn.waitFor(() -> me.has("locations"));
        // Each point reads "lat,lng," followed by digits.
        return me.getAsJsonArray("locations").get(0).getAsString().split("\\|");
    }

    @Test
    public void fixesReachTheServer() throws Exception {
        JsonObject me = prepare(5, 5);
        service = Robolectric.buildService(GpsServer.class).create();
        // With trailing digits stripped, the first point from the fix -33.87, 151.21 must read
        // "-33.87,151.21,".
        assertEquals("-33.87,151.21,", firstBatch(me)[0].replaceAll("\\d+$", ""));
        assertEquals(404, shadowOf(service.get()).getLastForegroundNotificationId());
        // The worker thread is read from the private field gpsThread so the test can check it ends
        // with the service.
        Field worker = GpsServer.class.getDeclaredField("gpsThread");
        worker.setAccessible(true);
        Thread thread = (Thread) worker.get(service.get());
        service.destroy();
        service = null;
        // Destroying the service must unregister every location listener and end the thread within
        // 1 s.
        assertTrue(location.getLocationUpdateListeners().isEmpty());
        thread.join(1000);
        assertFalse(thread.isAlive());
    }

    /** A batch the server never got goes out again with the next one. */
    @Test
    public void failedUploadIsSentAgain() throws Exception {
        prepare(5, 5);
        // Remembers the port so the server comes back on the same URL the SDK was built with.
        int port = URI.create(App.getInstance().getBaseUrl()).getPort();
        standIn.server.stop();
        service = Robolectric.buildService(GpsServer.class).create();
        for (int i = 0; i < 100; i++) { // the first upload is refused meanwhile
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        standIn.server.start(port);
        JsonObject again = standIn.server.state().getAsJsonArray("couriers").get(0).getAsJsonObject();
        // Two points in the first received batch: the refused point plus the next one.
        assertEquals(2, firstBatch(again).length);
    }

    /** A report interval that is no multiple of the record interval still uploads in time. */
    @Test
    public void oddReportIntervalUploads() throws Exception {
        // Records every 5 s and reports every 7 s; the first batch must still hold two points.
        JsonObject me = prepare(5, 7);
        service = Robolectric.buildService(GpsServer.class).create();
        assertEquals(2, firstBatch(me).length);
    }

    /** A see-through screen opened and closed over another: once that one stops too, the app is in the background. */
    @Test
    public void backgroundAfterAScreenOverAnother() {
        // Both screens are built, resumed and paused; resuming under and closing over mimics a
        // see-through screen going away.
        ActivityController<PlaceholderActivity> under = Robolectric.buildActivity(PlaceholderActivity.class).setup().pause();
        ActivityController<PlaceholderActivity> over = Robolectric.buildActivity(PlaceholderActivity.class).setup().pause();
        under.resume();
        over.stop().destroy();
        // under is still resumed, so the app counts as in the foreground.
        assertFalse(App.isInBackground());
        under.pause().stop();
        assertTrue(App.isInBackground());
    }
}
