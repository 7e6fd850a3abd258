package com.ralleria.courier.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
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
    @Rule
    public final StandIn backend = new StandIn();

    private static void assertRestartedAtSplash() throws InterruptedException {
        StandIn.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        SimpleBackActivity settings = StandIn.open(SimpleBackPage.SETTING);
        settings.findViewById(R.id.setting_logout).performClick();
        StandIn.waitFor(() -> !App.getInstance().isLoggedIn());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changeLanguageRestartsInIt() throws Exception {
        SimpleBackActivity page = StandIn.open(SimpleBackPage.LANGUAGE);
        RecyclerView list = page.findViewById(R.id.language_list);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View japanese = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("日本語", ((TextView) japanese.findViewById(R.id.id_content_tv)).getText().toString());
        japanese.performClick();
        assertRestartedAtSplash();
        assertEquals("ja", App.getAppLanguage(App.getInstance()));
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals("日本語", ((TextView) me.findViewById(R.id.mine_tv_language)).getText().toString());
        // the Me page refreshes after its header's animation: let it load before logging out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.settle(backend.server);
        SimpleBackActivity settings = StandIn.open(SimpleBackPage.SETTING);
        assertEquals("ログアウト", ((TextView) settings.findViewById(R.id.setting_logout)).getText().toString());
        // the chosen language outlives the logout
        settings.findViewById(R.id.setting_logout).performClick();
        StandIn.waitFor(() -> !App.getInstance().isLoggedIn());
        assertEquals("ja", App.getAppLanguage(App.getInstance()));
    }

    @Test
    public void switchToNightTheme() throws Exception {
        ChangeThemeActivity sheet = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        sheet.findViewById(R.id.turn_on_night_style).performClick();
        // the loading that covers the restart stays through a back press
        Dialog loading = ShadowDialog.getLatestDialog();
        loading.onBackPressed();
        assertTrue(loading.isShowing());
        assertRestartedAtSplash();
        assertEquals("true", CustomerPrefs.getString2(App.getInstance(), "setting_turn_on_night_style"));
        App.getInstance().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void callCustomerService() throws Exception {
        ContactServiceActivity sheet = Robolectric.buildActivity(ContactServiceActivity.class).setup().get();
        View call = sheet.findViewById(R.id.call);
        StandIn.waitFor(() -> call.getVisibility() == View.VISIBLE && sheet.findViewById(R.id.chat).getVisibility() == View.VISIBLE);
        call.performClick();
        Intent dial = shadowOf(sheet).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0290000000", dial.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        int chats = ZopimChat.started;
        sheet.findViewById(R.id.chat).performClick();
        assertEquals(chats + 1, ZopimChat.started);
        shadowOf(Looper.getMainLooper()).idle();
        sheet.findViewById(R.id.close).performClick();
        assertTrue(sheet.isFinishing());
    }
}
