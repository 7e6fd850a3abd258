/*
 * Drives the profile settings screens under Robolectric against the StandIn rule's server: logging
 * out, changing language or night theme, the contact sheet's call and chat buttons, and the
 * notification entries on the settings page. Each test opens a screen through StandIn.open or
 * Robolectric.buildActivity, clicks its views, then waits for the app state or the activity that
 * the click should start. Language and theme changes end with the process killing itself and
 * SplashActivity starting, which assertRestartedAtSplash checks. The tests then read back the
 * stored choice to prove it survives the restart, and for language also a later logout.
 */
package com.ralleria.courier.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.SplashActivity;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.utils.CustomerPrefs;
import com.zopim.android.sdk.api.ZopimChat;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own StandIn
     * and its own backend.server, whose state a test may edit freely.
     */
    @Rule
    public final StandIn backend = new StandIn();

    /**
     * A restart is checked in two steps: first wait until the shadow process has recorded a kill
     * of this pid, then read the next started activity and require SplashActivity. The kill can
     * come after the click returns, so reading the started activity before the wait could miss it.
     */
    private static void assertRestartedAtSplash() throws InterruptedException {
        StandIn.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        // Logging out has to end the session and send the courier to the splash screen, and the
        // splash intent is read from the settings page's shadow.
        SimpleBackActivity settings = StandIn.open(SimpleBackPage.SETTING);
        settings.findViewById(R.id.setting_logout).performClick();
        // The test waits for the login flag to drop rather than reading it right after the click,
        // and only then looks for the started activity.
        StandIn.waitFor(() -> !App.getInstance().isLoggedIn());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changeLanguageRestartsInIt() throws Exception {
        SimpleBackActivity page = StandIn.open(SimpleBackPage.LANGUAGE);
        RecyclerView list = page.findViewById(R.id.language_list);
        // Rows are bound after the page opens, so the holder at position 2 is waited for before it
        // is read.
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View japanese = list.findViewHolderForAdapterPosition(2).itemView;
        // Checking the row's label first means a change in the list's order fails here, not at the
        // later assertions about the stored language.
        assertEquals("日本語", ((TextView) japanese.findViewById(R.id.id_content_tv)).getText().toString());
        japanese.performClick();
        assertRestartedAtSplash();
        assertEquals("ja", App.getAppLanguage(App.getInstance()));
        // A newly built MeActivity, opened after the restart, must show the chosen language by its
        // native name.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals("日本語", ((TextView) me.findViewById(R.id.mine_tv_language)).getText().toString());
        // the Me page refreshes after its header's animation: let it load before logging out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // settle lets the server finish the Me page's pending requests before the settings page
        // opens.
        StandIn.settle(backend.server);
        SimpleBackActivity settings = StandIn.open(SimpleBackPage.SETTING);
        // The logout row's Japanese label proves the settings page also picks up the new locale.
        assertEquals("ログアウト", ((TextView) settings.findViewById(R.id.setting_logout)).getText().toString());
        // the chosen language outlives the logout
        settings.findViewById(R.id.setting_logout).performClick();
        StandIn.waitFor(() -> !App.getInstance().isLoggedIn());
        assertEquals("ja", App.getAppLanguage(App.getInstance()));
    }

    @Test
    public void switchToNightTheme() throws Exception {
        // The theme sheet is built directly. Clicking its night option shows a loading dialog and
        // then restarts the app at the splash screen.
        ChangeThemeActivity sheet = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        sheet.findViewById(R.id.turn_on_night_style).performClick();
        // the loading that covers the restart stays through a back press
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        assertRestartedAtSplash();
        // The choice is stored as the string "true" under setting_turn_on_night_style. Running the
        // application's onCreate again, as a restart would, must read that value and set the
        // default night mode to MODE_NIGHT_YES.
        assertEquals("true", CustomerPrefs.getString(App.getInstance(), "setting_turn_on_night_style"));
        App.getInstance().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void callCustomerService() throws Exception {
        ContactServiceActivity sheet = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        View call = sheet.findViewById(R.id.call);
        // The test clicks only once both the call and the chat buttons are visible.
        StandIn.waitFor(() -> call.getVisibility() == View.VISIBLE && sheet.findViewById(R.id.chat).getVisibility() == View.VISIBLE);
        call.performClick();
        Intent dial = shadowOf(sheet).getNextStartedActivity();
        // Call must start a dial intent for tel:0290000000, which opens the dialer with the number
        // and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0290000000", dial.getDataString());
        // Idling the main looper between clicks lets work posted by the previous click run before
        // the next one.
        shadowOf(Looper.getMainLooper()).idle();
        // ZopimChat.started counts chat starts. The count taken before the click must rise by
        // exactly one, so a click that starts chat twice or not at all fails.
        int chats = ZopimChat.started;
        sheet.findViewById(R.id.chat).performClick();
        assertEquals(chats + 1, ZopimChat.started);
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.close).performClick();
        // The close button must finish the sheet.
        assertTrue(sheet.isFinishing());
    }

    /** A number cached by an earlier load: a load without one leaves call asking again; with chat set up, chat shows at once. */
    @Test
    public void contactSheetWithCachedNumber() throws Exception {
        // The number is cached in prefs under courier_service_phone, and the server's profile
        // loses service_phone, so the sheet's next load gets no number.
        CustomerPrefs.putString(App.getInstance(), "courier_service_phone", "0290000000");
        backend.server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().getAsJsonObject("profile").remove("service_phone");
        // Chat starts with no key; the second sheet below is opened after init with a key.
        ZopimChat.init(null);
        ContactServiceActivity sheet = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        StandIn.waitFor(() -> sheet.findViewById(R.id.chat).getVisibility() == View.VISIBLE);
        sheet.findViewById(R.id.call).performClick();
        // Clicking call starts nothing, even though a number sits in prefs.
        assertNull(shadowOf(sheet).getNextStartedActivity());
        StandIn.settle(backend.server);
        // After the first load settles, the number is written again so the second sheet starts
        // from the same cached number, whatever the first load left in prefs.
        CustomerPrefs.putString(App.getInstance(), "courier_service_phone", "0290000000");
        ZopimChat.init("chat-key");
        ContactServiceActivity ready = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        // The visibility is read straight after setup, with no wait, so chat must show at once.
        assertEquals(View.VISIBLE, ready.findViewById(R.id.chat).getVisibility());
        // The static chat key is cleared so that it does not reach tests that run after this one.
        ZopimChat.init(null);
    }

    @Test
    public void pickingTheCurrentLanguageOnlyCloses() throws Exception {
        SimpleBackActivity page = StandIn.open(SimpleBackPage.LANGUAGE);
        RecyclerView list = page.findViewById(R.id.language_list);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the language already in use, so picking it must finish the page and do nothing
        // else.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(page.isFinishing());
        LanguageFragment fragment = (LanguageFragment) page.getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
        // timerDisposable, which the assertion message ties to a scheduled restart, must still be
        // null.
        assertNull("no restart is scheduled", fragment.timerDisposable);
    }

    /** Without a notification settings screen the app's details screen opens; the test notification has its own text. */
    @Test
    public void notificationSettingsAndTestNotification() throws Exception {
        SimpleBackActivity settings = StandIn.open(SimpleBackPage.SETTING);
        // Only ACTION_APPLICATION_DETAILS_SETTINGS for this package is made to resolve.
        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so a
        // notification settings intent cannot open and the click must fall back to the app's
        // details screen.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", App.getInstance().getPackageName(), null));
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "com.android.settings.AppDetails";
        shadowOf(App.getInstance().getPackageManager()).addResolveInfoForIntent(details, screen);
        shadowOf(App.getInstance()).checkActivities(true);
        settings.findViewById(R.id.setting_notification).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // Comparing the data checks that the fallback names this app's package.
        assertEquals(details.getData(), opened.getData());

        settings.findViewById(R.id.setting_test_notification).performClick();
        // The first notification the manager holds is read. Its title must be the literal "Test
        // notification" and its text the fake_notification_desc string.
        Notification posted = shadowOf(settings.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Test notification", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(App.getInstance().getString(R.string.fake_notification_desc), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
