/*
 * Gates startup: a first-run consent prompt, a Play services check, location permission and a
 * first location fix, then push registration and an update check, and finally login or a config
 * fetch before the main screen opens. Each step ends by calling the next, either directly or from
 * a permission, location-listener, dialog or activity-result callback, so the flow can resume from
 * several entry points. proceedAfterLocation joins the location branches and navigateNext joins
 * the update branch. A failed update check or config fetch still moves on. Refusing consent,
 * permissions, GPS or login finishes the activity.
 */
package com.ralleria.courier;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralleria.courier.constants.ConfigManager;
import com.ralleria.courier.constants.ServerUrls;
import com.ralleria.courier.sdk.http.callback.HttpCancelListener;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.sdk.model.config.UpdateConfig;
import com.ralleria.courier.ui.login.LoginActivity;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.LanguageUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import common.res.library.widget.CommonDialog;
import common.res.library.widget.DialogClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Kept in a field so onResume can show it again; the buttons of a non-forced update set it
     * back to null.
     */
    CommonDialog updateDialog;
    private LocationManager locationManager;
    private String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Used from Android Q on, where background location is a separate permission;
     * getRequiredPermissions chooses between the two arrays.
     */
    private String[] backgroundLocationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    /**
     * Back presses are ignored until the Play services error dialog has been shown.
     */
    private boolean exitAllowed = false;
    /**
     * Created in initAndRequestPermissions and passed through a weak reference to the update
     * request; onDestroy marks it.
     */
    protected NullObject nullObject;

    /**
     * When true, startup checks Play services before asking for permissions; when false, it asks
     * for permissions directly.
     */
    private static boolean useGooglePlayCheck = true;



    /**
     * Registered only by tryGetLocation, while it waits for a first fix.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Stores the fix as "latitude,longitude", for example "-33.87,151.21", then removes
            // updates for both providers so that later fixes do not start the flow again.
            DefaultLocalProvider.setCurrentLocation(location.getLatitude() + "," + location.getLongitude());
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            proceedAfterLocation();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d("dirty", "onProviderEnabled: " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d("dirty", "onProviderDisabled: " + provider);
        }
    };

    private void checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        // Any result other than SUCCESS shows the Play services error dialog with request code 10;
        // cancelling that dialog finishes the splash.
        if (result != ConnectionResult.SUCCESS) {
            // Google Play Service is missing or version is old: ask the user for update
            googleAPI.getErrorDialog(this, result, 10,
                    new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    }).show();
            exitAllowed = true; // allow the call of onBackPressed()

        } else {
            initAndRequestPermissions();
        }
    }

    private void requestLocationPermission() {

        // Request code 110 goes to EasyPermissions, which continues in onPermissionsGranted or
        // onPermissionsDenied. When the permissions are already held, an immediate fix continues
        // here and a pending one continues in the listener.
        if (!EasyPermissions.hasPermissions(this, getRequiredPermissions())) {
            EasyPermissions.requestPermissions(this, getString(R.string.location_request_tip), 110, getRequiredPermissions());
        } else {
            if (tryGetLocation()) {
                proceedAfterLocation();
            }
        }
    }

    private void fetchConfig() {
        // Loaded and failed configs both open the main screen; a failure only shows a toast first.
        ConfigManager.getInstance().fetchConfigs(new ConfigManager.ConfigListener() {
            @Override
            public void onConfigsLoaded(Configs configs) {
                goToMain();
            }

            @Override
            public void onConfigsFailed() {
                ToastUtils.showToast(SplashActivity.this, "Get config failed", Toast.LENGTH_SHORT);
                goToMain();
            }
        });
    }

    private String[] getRequiredPermissions() {
        // On Q and later the request includes background location, so full success means three
        // grants instead of two.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return backgroundLocationPermissions;
        } else {
            return locationPermissions;
        }
    }

    private void checkAppUpdate() {
        // A non-zero code, missing data, an error and a cancel all call navigateNext, so only a
        // shown dialog holds startup at this step.
        App.getInstance().getSdkClient().getConfigService().getUpdateInfo(new ProSub<>(
                new HttpOnNextListener<Result<UpdateConfig>>() {
                    @Override
                    public void onNext(Result<UpdateConfig> result) {
                        if (result.getCode() != 0 || result.getData() == null) {
                            navigateNext();
                        } else {
                            updateDialog = new CommonDialog.Builder(SplashActivity.this, 0).setTitle(result.getData().getTitle())
                                    .setMessage(result.getData().getText())
                                    .setConfirmText(getString(R.string.update_now))
                                    .setConfirmListener(new DialogClickListener() {
                                        @Override
                                        public void onButtonClick(CommonDialog commonDialog) {
                                            try {
                                                // Opens the store listing for this package; if no
                                                // app can handle the view intent, a toast is shown
                                                // instead.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.ralleria.courier")));
                                            } catch (Exception e) {
                                                ToastUtils.showToast(SplashActivity.this, getString(R.string.no_dial_app), 5);
                                            }
                                            // A forced update closes the splash after either
                                            // button; an optional one dismisses the dialog and
                                            // continues with navigateNext.
                                            if (result.getData().isForce_update_app()) {
                                                finish();
                                            } else {
                                                commonDialog.dismiss();
                                                updateDialog = null;
                                                navigateNext();
                                            }
                                        }
                                    })
                                    .setCancelText(getString(R.string.cancel))
                                    .setCancelListener(new DialogClickListener() {
                                        @Override
                                        public void onButtonClick(CommonDialog commonDialog) {
                                            if (result.getData().isForce_update_app()) {
                                                finish();
                                            } else {
                                                commonDialog.dismiss();
                                                updateDialog = null;
                                                navigateNext();
                                            }

                                        }
                                    })
                                    .build();
                            // Not cancelable, so the user has to pick one of the two buttons.
                            updateDialog.setCancelable(false);
                            updateDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        navigateNext();
                    }
                }, new HttpCancelListener() {
            @Override
            public void onCancel() {
                navigateNext();
            }
        }, this, false, new WeakReference<NullObject>(nullObject)));
    }

    /**
     * Reached once a location is stored, from the permission check, the listener, the permission
     * callbacks or the settings result; push registration runs before the update check.
     */
    private void proceedAfterLocation() {
        registerPushTopics();
        checkUpdate();

    }

    private void initAndRequestPermissions() {
        nullObject = new NullObject();
        requestLocationPermission();
        // zh and cn both become "cn" for the local context; any other normalized value, such as
        // "en", is stored unchanged.
        String appLanguage = LanguageUtil.normalizeLanguage(App.getAppLanguage(this));
        if (TextUtils.equals(appLanguage, "zh") || TextUtils.equals(appLanguage, "cn")) {
            appLanguage = "cn";
        }
        App.getInstance().getLocalContext().setLanguage(appLanguage);
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // The finish below removes the splash, so leaving the main screen does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A push action or a view deep link is copied to the main intent along with its data; any
        // other action opens the main screen plainly.
        if ("au.easi.com.action.PUSH".equals(getIntent().getAction())) {
            intent.setAction("au.easi.com.action.PUSH");
            intent.setData(getIntent().getData());
        } else if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 121; onActivityResult runs tryGetLocation again whatever the result code
        // is.
        startActivityForResult(intent, 121);
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 0; onActivityResult fetches the config on RESULT_OK and finishes otherwise.
        startActivityForResult(intent, 0);
    }

    private void fetchConfigAndEnter() {
        fetchConfig();
    }

    /**
     * Shown when GPS is off. Confirm opens location settings (request 121); cancel closes the
     * splash.
     */
    private void showLocationDisabledDialog() {
        CommonDialog dialog = new CommonDialog.Builder(SplashActivity.this, 0).setTitle(getString(R.string.gps_dialog_title))
                .setMessage(getString(R.string.gps_dialog_msg))
                .setConfirmText(getString(R.string.go_settings))
                .setConfirmListener(new DialogClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog commonDialog) {
                        openLocationSettings();
                    }
                })
                .setCancelListener(new DialogClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog commonDialog) {
                        commonDialog.dismiss();
                        finish();
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns true only when a location is stored now. Without the fine location permission it
     * returns false. With GPS off it shows a dialog and returns
     * false. With no last known passive fix, it asks both providers for updates (1000 ms, 1 m) and
     * returns false, leaving the listener to continue.
     */
    @SuppressLint("MissingPermission")
    private boolean tryGetLocation() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Nothing can be read without the location permission.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return false;
        }

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showLocationDisabledDialog();
            return false;
        } else if (locationManager != null) {
            // The passive provider returns the latest fix any provider has already produced and
            // starts none; null means no fix is stored yet.
            Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                DefaultLocalProvider.setCurrentLocation(location.getLatitude() + "," + location.getLongitude());
                return true;
            } else {
                // Both network and GPS are asked so whichever reports first stores the location;
                // the listener drops both registrations on its first fix.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        1000,
                        1, locationListener);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        1000,
                        1, locationListener);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void navigateNext() {
        // A logged-in user goes on to the config fetch and then the main screen; anyone else goes
        // to login, whose result decides whether startup goes on.
        if (App.getInstance().isLoggedIn()) {
            fetchConfigAndEnter();
        } else {
            goToLogin();
        }
    }

    private void registerPushTopics() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // the push token itself is sensitive and is not written to the log
        Log.e("TOKEN", "token=" + (token == null ? "null" : "***"));
        // Topics and the device token are set up only for a logged-in user.
        if (!App.getInstance().isLoggedIn()) {
            return;
        }
        String cityId = App.getInstance().getLocalContext().getCityId();
        try {
            String courier_phone_number = CustomerPrefs.getString(this, "courier_phone_number");
            // The crash-report user id joins city id and stored phone number with "#", for example
            // city 12 and phone 555 give "12#555".
            String userId = cityId + "#" + courier_phone_number;
            FirebaseCrashlytics.getInstance().setUserId(userId);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // The language collapses to two values: zh or cn give "cn" and anything else gives "en",
        // so "fr" uses the English topics.
        String appLanguage = LanguageUtil.normalizeLanguage(App.getAppLanguage(this));
        if (TextUtils.equals(appLanguage, "zh") || TextUtils.equals(appLanguage, "cn")) {
            appLanguage = "cn";
        } else {
            appLanguage = "en";
        }
        // Test servers subscribe to test topics in addition to the production ones below. Within
        // each tier, subscribing to one language unsubscribes the other. Example: city 7 in
        // English leaves the Chinese production topic for 7 and joins the English one.
        if (ServerUrls.isTestServer()) {
            if (appLanguage.equals("cn")) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonENTest" + cityId);
                FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonCNTest" + cityId);
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonCNTest" + cityId);
                FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonENTest" + cityId);
            }
        }
        if (appLanguage.equals("cn")) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonENProd" + cityId);
            FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonCNProd" + cityId);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("EASICourierCommonCNProd" + cityId);
            FirebaseMessaging.getInstance().subscribeToTopic("EASICourierCommonENProd" + cityId);
        }
        // Success and error are both ignored; the token sent is read again from FirebaseInstanceId
        // at this point.
        App.getInstance().getSdkClient().getConfigService().uploadDeviceToken(new ProSub<>(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result s) {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, App.getInstance(), false, null), FirebaseInstanceId.getInstance().getToken());
    }

    public void checkUpdate() {
        checkAppUpdate();
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        boolean hasLocation = false;
        // When every required permission was denied, tryGetLocation runs directly and returns
        // false without fine location. When the denial is partial, the first denied location
        // permission triggers one attempt. Example on Q: fine and coarse granted but background
        // denied gives a list of size 1, not 3, so tryGetLocation runs. onPermissionsGranted saw 2
        // of 3 and did nothing, so this path carries the flow on.
        if (perms.size() != getRequiredPermissions().length) {
            for (String perm : perms) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm) || Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(perm)) {
                        hasLocation = tryGetLocation();
                        break;
                    }
                } else {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(perm) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(perm)) {
                        hasLocation = tryGetLocation();
                        break;
                    }
                }
            }
        } else {
            hasLocation = tryGetLocation();
        }
        // A true result continues startup; a false one shows a non-cancelable dialog whose two
        // buttons both finish.
        if (hasLocation) {
            proceedAfterLocation();
        } else {
            CommonDialog commonDialog = new CommonDialog.Builder(this, 0).setTitle(getString(R.string.location_unavailable))
                    .setMessage(getString(R.string.location_request_tip))
                    .setConfirmListener(new DialogClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog commonDialog) {
                            finish();
                        }
                    })
                    .setCancelListener(new DialogClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog commonDialog) {
                            finish();
                        }
                    })
                    .build();
            commonDialog.setCancelable(false);
            commonDialog.show();
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        LanguageUtil.applyLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.wrapWithCurrentLanguage(newBase));
    }



    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Continues only when every requested permission was granted in this callback, for example
        // 3 of 3 on Q and later, and a fix is available; otherwise the listener or the settings
        // result picks it up.
        if (getRequiredPermissions().length - perms.size() == 0 && tryGetLocation()) {
            proceedAfterLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the login result, 121 the location settings screen and 122 the consent
        // screen. 122 with RESULT_OK stores consent and resumes startup as the agree button in
        // onCreate does.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                fetchConfigAndEnter();
            } else {
                finish();
            }
        } else if (requestCode == 121) {
            if (tryGetLocation()) {
                proceedAfterLocation();
            }
        } else if (requestCode == 122) {
            if (resultCode == Activity.RESULT_OK) {
                CustomerPrefs.putString(this, "location_request", "true");
                if (useGooglePlayCheck) {
                    checkPlayServices();
                } else {
                    initAndRequestPermissions();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (exitAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // An empty preference means consent was never given, so the consent layout is shown and
        // startup waits for agree; with consent stored, startup continues at once.
        String locationRequest = CustomerPrefs.getString(this, "location_request");
        if (TextUtils.isEmpty(locationRequest)) {
            setContentView(R.layout.activity_request_location);
            TextView agreeBtn = findViewById(R.id.agree);
            ConstraintLayout requestLayout = findViewById(R.id.request_prompt_layout);
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hides the prompt and stores "true" so that later launches skip it.
                    requestLayout.setVisibility(View.GONE);
                    CustomerPrefs.putString(SplashActivity.this, "location_request",
                            "true");
                    if (useGooglePlayCheck) {
                        checkPlayServices();
                    } else {
                        initAndRequestPermissions();
                    }
                }
            });
            TextView back = findViewById(R.id.id_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            if (useGooglePlayCheck) {
                checkPlayServices();
            } else {
                initAndRequestPermissions();
            }
        }
    }




    @Override
    protected void onDestroy() {
        // Updates asked for while waiting for a first fix end with the activity.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        // Marks the object handed to the update request; a NullPointerException from setNull is
        // printed and ignored.
        if (nullObject != null) {
            try {
                nullObject.setNull(true);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted and
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the update dialog again on return, for example from the store page, while the
        // choice is still pending.
        if (updateDialog != null) {
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
        }
    }
}
