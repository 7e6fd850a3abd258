/*
 * Runs SplashActivity through its start-up cases, using launch, launchToLogin, waitFor and
 * nextStarted and the splash, app and server fields from StartFlow. Each case sets permission,
 * location or update state, then taps agree. The location request is answered by calling
 * onRequestPermissionsResult directly with code 110. The checks cover the stored location, the
 * location listeners, buttons on the latest dialog, and whether the splash finishes.
 */
package com.ralleria.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;

import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends StartFlow {
    /**
     * The order matches the three results that answer passes: fine, coarse, background.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED, DENIED = PackageManager.PERMISSION_DENIED;

    private ShadowLocationManager location() {
        return shadowOf((LocationManager) splash.getSystemService(Context.LOCATION_SERVICE));
    }

    private void agree() {
        splash.findViewById(R.id.agree).performClick();
    }

    /** Answers the system's prompt for fine, coarse and background location. */
    private void answer(int fine, int coarse, int background) {
        // 110 is passed as the request code the splash is expected to match.
        splash.onRequestPermissionsResult(110, LOCATION, new int[]{fine, coarse, background});
    }

    private static void tap(int button) {
        // Acts only on the most recent dialog, so the button id must belong to the dialog shown
        // last.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void launchLoggedOutReachesLogin() throws Exception {
        LoginActivity login = launchToLogin();
        assertFalse(app.isLoggedIn());
        assertEquals(View.VISIBLE, login.findViewById(R.id.mSendCode).getVisibility());
    }

    @Test
    public void locationGrantedInThePromptStoresAFix() throws Exception {
        // Clears any stored fix first, so the asserted value can only come from this run.
        DefaultLocalProvider.setCurrentLocation("");
        shadowOf(app).denyPermissions(LOCATION);
        launch();
        agree();
        // The app is granted the permissions as well, not just sent granted results.
        shadowOf(app).grantPermissions(LOCATION);
        answer(GRANTED, GRANTED, GRANTED);
        assertEquals("-33.87,151.21", DefaultLocalProvider.getCurrentLocation());
    }

    @Test
    public void locationDeniedIsNotRead() throws Exception {
        DefaultLocalProvider.setCurrentLocation("");
        shadowOf(app).denyPermissions(LOCATION);
        launch();
        agree();
        answer(DENIED, DENIED, DENIED);
        assertEquals("", DefaultLocalProvider.getCurrentLocation());
        tap(R.id.common_dialog_confirm);
        assertTrue(splash.isFinishing());
    }

    /** Background location refused and no fix yet: updates are asked for, and end with the splash. */
    @Test
    public void waitingForAFixEndsWithTheSplash() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        ActivityController<SplashActivity> controller = launch();
        // A null last-known passive location means there is no cached fix, so the splash has to
        // request updates.
        location().setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, null);
        agree();
        answer(GRANTED, GRANTED, DENIED);
        // A registered listener shows that updates were requested.
        assertFalse(location().getLocationUpdateListeners().isEmpty());
        tap(R.id.common_dialog_confirm);
        // Tearing the activity down must remove every listener it registered.
        controller.pause().stop().destroy();
        assertTrue(location().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void cancelWithGpsOffClosesTheSplash() throws Exception {
        launch();
        // GPS is turned off after launch but before agree, so the check that follows agree sees it
        // off.
        location().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        agree();
        tap(R.id.common_dialog_cancel);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skippedUpdateStaysClosed() throws Exception {
        // Sets the latest version in the server's update entry to 9.9.9, so the splash shows an
        // update dialog.
        server.state().getAsJsonObject("update").addProperty("latest", "9.9.9");
        ActivityController<SplashActivity> controller = launch();
        agree();
        // The update check can finish after agree returns, so the test waits for the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        tap(R.id.common_dialog_cancel);
        // Cancelling the update continues to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // A pause and resume must not bring the skipped update dialog back.
        controller.pause().resume();
        assertFalse(update.isShowing());
    }
}
