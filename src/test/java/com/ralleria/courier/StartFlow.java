/*
 * Base for Robolectric tests that drive the app from its launcher entry against a fresh
 * CourierServer, whose URL is saved in CustomerPrefs before the SDK is initialised so every
 * request goes to it. The helpers form one chain: launch gives the splash, launchToLogin clicks
 * agree and starts Login from the splash's intent, submitPassword fills Login in, enterFrom hands
 * Login's result back to the splash, and logInWithPassword starts the resulting Main. The splash
 * and the intent that opened Login are kept in fields between these steps, so enterFrom works only
 * after launchToLogin in the same test. Waiting is done by idling the main looper between short
 * sleeps, because server answers arrive on other threads.
 */
package com.ralleria.courier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralleria.courier.stub.server.CourierServer;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.login.LoginActivity;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.utils.CustomerPrefs;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the stand-in server, points the app at it, grants location with a fix, and walks launcher → Login → Main. */
public abstract class StartFlow {
    /**
     * Phone typed into Login; the same number logs the seed courier in with pass1234 in
     * SignAndTokenTest.
     */
    protected static final String PHONE = "0400111222";
    /**
     * A new server for each test instance, started on a free port in startServer and stopped in
     * stopServer.
     */
    protected final CourierServer server = new CourierServer();
    protected final App app = App.getInstance();
    /**
     * Set by launch and read later by enterFrom, which must return Login's result to this same
     * activity.
     */
    protected Activity splash;
    /**
     * Set by launchToLogin; enterFrom hands Login's result back against this exact intent, so the
     * splash receives it as the answer to the start it made.
     */
    private Intent loginIntent;

    @Before
    public void startServer() throws Exception {
        // server.start(0) returns the base URL, which must be stored before initSdk builds the
        // client.
        CustomerPrefs.putString(app, "NET_BASE_URL", server.start(0));
        app.initSdk("");
        // an audited courier: one with audit_status other than 1 is sent to the registration page
        server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().getAsJsonObject("profile").addProperty("audit_status", 1);
        // Drops any token a previous test stored, so every flow starts logged out.
        app.getOAuthContext().clean();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Lets requests still in flight finish and their callbacks run before the server stops, so
        // no answer lands after the test.
        StandIn.settle(server);
        server.stop();
    }

    /** Idles the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s; unlike StandIn.waitFor this does not assert,
        // so callers check the outcome themselves.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle so callbacks posted by the last answer run even when done was true from
        // the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent nextStarted(Activity from) throws InterruptedException {
        // One-slot array because the lambda cannot assign a local; it keeps the last polled
        // intent.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so repeated calls yield successive
        // starts.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("nothing started from " + from, next[0]);
        return next[0];
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the lifecycle through resume, so the returned activity is already on
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher activity from its manifest entry, with GPS on and a location fix. */
    protected ActivityController<SplashActivity> launch() {
        // Built from the manifest's launcher entry, so the intent carries the same action and
        // category as a real start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        splash = controller.get();
        // GPS and a last-known fix are set on the splash's own LocationManager after setup.
        LocationManager lm = (LocationManager) splash.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        shadowOf(lm).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
        return controller;
    }

    /** The launcher activity with a location fix; agrees to the location prompt; returns Login. */
    protected LoginActivity launchToLogin() throws InterruptedException {
        launch();
        // Hook before leaving the splash; it does nothing here.
        shown(splash, "splash");
        // Clicking agree is what makes the splash start Login.
        splash.findViewById(R.id.agree).performClick();
        // Keeps the intent for enterFrom, then starts Login from it.
        return start(LoginActivity.class, loginIntent = nextStarted(splash));
    }

    /** Called with each screen the start reaches before it moves on; AppStart saves it. */
    protected void shown(Activity screen, String name) throws InterruptedException {
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks, then idles so ButterKnife's debouncing listener takes the next click. */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the country page from Login, taps the row and hands its result back to Login. */
    protected static void chooseCountry(LoginActivity login, int row) throws InterruptedException {
        // Login starts the country page; its intent is needed both to build that page and to route
        // the result back.
        click(login, R.id.mLoginCountry);
        Intent pick = nextStarted(login);
        Activity page = start(SimpleBackActivity.class, pick);
        RecyclerView list = page.findViewById(R.id.m_list);
        // The list fills from a server answer, so wait until the requested row exists; row 0 is
        // the first country.
        waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        // The two activities are built separately, so the page's result code and intent are handed
        // to Login by hand against the intent that started it.
        shadowOf(login).receiveResult(pick, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Launcher → Login → country, phone and this password, submitted; returns Login. */
    protected LoginActivity submitPassword(String password) throws InterruptedException {
        LoginActivity login = launchToLogin();
        chooseCountry(login, 0);
        type(login, R.id.mAccount, PHONE);
        // Switches Login to password entry before the password is typed; smsCodeLogin types its
        // code into the same field without this click.
        click(login, R.id.mMethodChange);
        type(login, R.id.mPwd, password);
        // Returns without waiting: callers wait either for Login to finish or for a toast.
        click(login, R.id.mSubmit);
        return login;
    }

    /** Launcher → Login → country, phone and password → Main. */
    protected MainActivity logInWithPassword() throws InterruptedException {
        return start(MainActivity.class, enterFrom(submitPassword("pass1234")));
    }

    /** Gives Login's result to the splash, which fetches configs and starts Main. */
    protected Intent enterFrom(LoginActivity login) throws InterruptedException {
        // Login finishing marks a successful login with its result code set.
        waitFor(login::isFinishing);
        // Only the result code is passed on; the data is null.
        shadowOf(splash).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        // The splash fetches configs before starting Main, so this waits for that start.
        return nextStarted(splash);
    }
}
