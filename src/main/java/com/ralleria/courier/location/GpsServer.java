/*
 * Foreground service that, while the courier is logged in, samples the last known location and
 * uploads the points in batches. onCreate shows the ongoing notification, registers location
 * updates, loads the record and report intervals and starts a worker thread that calls recordTick
 * every 5 seconds. recordTick queues a "lat,lng,seconds" point every recordInterval seconds in a
 * static queue. saveCurrentLocation flushes that queue through uploadLocations, and a failed
 * upload puts its points back. In the foreground each tick also posts RxBus events through the
 * service's handler.
 */
package com.ralleria.courier.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.account.ActivityStack;
import com.ralleria.courier.constants.ConfigManager;
import com.ralleria.courier.constants.ServerUrls;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.ui.me.adapter.LanguageConfigUtil;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class GpsServer extends Service {
    private LocationManager locationManager;
    /**
     * Seconds between saved points, from gps_record_interval; recordTick raises anything below 5
     * to 5.
     */
    private double recordInterval;
    /**
     * Seconds between uploads, from gps_report_interval; saveCurrentLocation replaces values below
     * 5 with 30.
     */
    private double reportInterval;
    private Handler handler = new Handler();
    /**
     * Starts true; only a reported GPS disable turns it off, and that triggers a logout.
     */
    private boolean gpsEnabled = true;
    private boolean networkEnabled;
    private NullObject nullObject = new NullObject();
    /**
     * Static queue of pending points, shared with the upload error callback; Vector synchronizes
     * each single add, addAll or clear.
     */
    private static Vector<String> pendingLocations = new Vector<>();
    private LocationListener locationListener = new LocationListener() {
        // Fixes are not read here; saveCurrentLocation pulls the passive provider's last known
        // location instead.
        public void onLocationChanged(Location location) {
        }

        public void onProviderDisabled(String provider) {
            if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                networkEnabled = false;
            } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
                gpsEnabled = false;
            }
            // Checked after either provider is disabled, so losing the network provider also logs
            // out when GPS is already off.
            if (!gpsEnabled) {
                ActivityStack.getInstance().logout();
            }
        }

        public void onProviderEnabled(String provider) {
            if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
                networkEnabled = true;
            } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
                gpsEnabled = true;
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    /**
     * Ticks since the last upload; it paces saves and decides uploads, and uploadLocations resets
     * it.
     */
    private static int recordCount = 0;
    private static int reportCount = 0;
    // Ticks every 5 seconds while the courier is logged in
    private Thread gpsThread = new Thread(new Runnable() {
        public void run() {
            // When logged out, the thread interrupts itself, so the next loop check exits.
            while (!gpsThread.isInterrupted()) {
                if (App.getInstance().isLoggedIn()) {
                    try {
                        recordTick();
                        // An interrupt during sleep (onDestroy) ends the thread.
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        return;
                    }
                } else {
                    if (gpsThread != null && !gpsThread.isInterrupted()) {
                        gpsThread.interrupt();
                    }
                }
            }
        }
    });

	private void recordTick() {
		recordCount++;
		// This keeps the divisor below at least 1. The cast applies before the integer division,
		// so 5 gives 1 (save every tick), 7 also gives 1, and 30 gives 6 (save on ticks 6, 12, and
		// so on).
		if (recordInterval < 5) {
			recordInterval = 5;
		}
		// record a location once every recordInterval seconds
		if (recordCount % ((int) recordInterval / 5) == 0) {
			saveCurrentLocation();
		}
		// Events go out only in the foreground; the save above runs either way.
		if (!App.isInBackground()) {
			sendTrackingEvents();
		}
	}

    /**
     * Coarse accuracy, high power, cost allowed; onCreate passes this to getBestProvider to choose
     * among enabled providers.
     */
    private Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        return criteria;
    }

    @SuppressLint("MissingPermission")
    private synchronized void saveCurrentLocation() {
        // The passive provider's cached fix is used, so a tick stores nothing until some provider
        // has produced a location.
        Location latestLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (latestLocation == null) {
            return;
        }
        String latlng = latestLocation.getLatitude() + "," + latestLocation.getLongitude();
        // on the test server a configured position replaces the real one
        if (ServerUrls.isTestServer() && !TextUtils.isEmpty(ConfigManager.getInstance().getTag())) {
            latlng = ConfigManager.getInstance().getTag();
        }
        // Both local stores get plain "lat,lng"; the epoch-seconds timestamp is added only to the
        // queued copy.
        DefaultLocalProvider.setCurrentLocation(latlng);
        App.getInstance().getLocalContext().setLatlng(latlng);
        latlng = latlng + "," + (System.currentTimeMillis() / 1000);

        pendingLocations.add(latlng);
        if (reportInterval < 5) {
            reportInterval = 30;
        }
        // With reportInterval 30 an upload comes once recordCount reaches 6, or sooner once more
        // than nine points are queued.
        if (recordCount >= reportInterval / 5 || pendingLocations.size() > 9) {
            uploadLocations();
        }
    }

    /**
     * Cached configs are used if present; otherwise the fetch is asynchronous, and until it
     * returns, or if it fails, both intervals stay 0 and the fallbacks apply.
     */
    private void loadConfig() {
        if (ConfigManager.getInstance().getConfigs() == null) {
            ConfigManager.getInstance().fetchConfigs(new ConfigManager.ConfigListener() {
                @Override
                public void onConfigsLoaded(Configs configs) {
                    recordInterval = configs.gps_record_interval;
                    reportInterval = configs.gps_report_interval;
                }

                @Override
                public void onConfigsFailed() {
                }
            });
        } else {
            recordInterval = ConfigManager.getInstance().getConfigs().gps_record_interval;
            reportInterval = ConfigManager.getInstance().getConfigs().gps_report_interval;
        }
    }

    private PendingIntent createMainPendingIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        return PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each call posts a FinishEvent, a KickoffEvent every sixth call (30 s) and a WalletEvent on
     * the twelfth (60 s), after which the count restarts.
     */
    private void sendTrackingEvents() {
        reportCount++;
        handler.post(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(new RxBus.FinishEvent());
            }
        });
        if (reportCount % 6 == 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RxBus.getInstance().post(new RxBus.KickoffEvent());
                }
            });
        }
        if (reportCount == 12) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RxBus.getInstance().post(new RxBus.WalletEvent());
                }
            });
            reportCount = 0;
        }
    }

    /**
     * The queue is copied and cleared before the call, so new points go to the next batch; on
     * error the copy goes back at the head to keep time order.
     */
    private void uploadLocations() {
        try {
            final boolean inBackground = App.isInBackground();
            List<String> locations = new ArrayList<>();
            locations.addAll(pendingLocations);
            // The upload text looks like "lat1,lng1,t1|lat2,lng2,t2".
            String uploadLocation = TextUtils.join("|", locations);
            pendingLocations.clear();
            recordCount = 0;

            // When logged out, the drained points are dropped, not requeued.
            if (App.getInstance().isLoggedIn() == false) {
                return;
            }
            // The last argument is 1 for a background upload and 0 otherwise, read before the
            // queue was drained.
            App.getInstance().getSdkClient().getUserService().postLocations(new BaseProgressSubscriber(new HttpOnNextListener<Result>() {
                public void onNext(Result result) {
                }

                public void onError(Throwable e) {
                    // The points go back to the head of the queue, to be sent with the next batch.
                    pendingLocations.addAll(0, locations);
                }
            }, new WeakReference(nullObject)), uploadLocation, inBackground ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel "100" and id 404 are fixed, and the title follows the app language; onCreate and
     * onStartCommand both call this.
     */
    private void startForegroundNotification() {
        String lang = LanguageUtil.normalizeLanguage(App.getAppLanguage(this));
        String contentTitle = LanguageConfigUtil.getNotice(lang);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "100");
        builder.setSmallIcon(R.mipmap.icon).setContentTitle(contentTitle)
                .setOngoing(true);

        builder.setContentIntent(createMainPendingIntent());
        startForeground(404, builder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        // Every early return below leaves the worker thread unstarted, so nothing is recorded.
        this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        String providerName = locationManager.getBestProvider(createCriteria(), true);
        if (providerName == null) {
            Log.e("Quilla", "No location provider found!");
            return;
        }
        // Returns only when all three location permissions are denied.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The chosen provider reports every 5 s or 8 m and the network provider every 3 s or 4 m,
        // both to one listener.
        locationManager.requestLocationUpdates(providerName, 5000, 8, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 4, locationListener);

        loadConfig();
        // Config loads first, but an async fetch may still be pending during the first ticks.
        gpsThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        if (gpsThread != null && !gpsThread.isInterrupted()) {
            gpsThread.interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request posts the foreground notification again.
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }
}
