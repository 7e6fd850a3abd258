package com.ralleria.courier.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;
import com.ralleria.courier.App;
import com.ralleria.courier.constants.ConfigManager;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.ui.StandIn;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GpsServerTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private ServiceController<GpsServer> service;

    @After
    public void down() {
        if (service != null) service.destroy();
    }

    @Test
    public void fixesReachTheServer() throws Exception {
        JsonObject configs = standIn.server.state().getAsJsonObject("configs");
        configs.addProperty("gps_record_interval", 5);
        configs.addProperty("gps_report_interval", 5);
        AtomicBoolean loaded = new AtomicBoolean();
        ConfigManager.getInstance().fetchConfigs(new ConfigManager.ConfigListener() {
            public void onConfigsLoaded(Configs c) { loaded.set(true); }

            public void onConfigsFailed() { }
        });
        StandIn.waitFor(loaded::get);
        App app = App.getInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        service = Robolectric.buildService(GpsServer.class).create();
        JsonObject me = standIn.server.state().getAsJsonArray("couriers").get(0).getAsJsonObject();
        StandIn.waitFor(() -> me.has("locations"));
        assertEquals("-33.87,151.21,", me.getAsJsonArray("locations").get(0).getAsString().replaceAll("\\d+$", ""));
        assertEquals(404, shadowOf(service.get()).getLastForegroundNotificationId());
    }
}
