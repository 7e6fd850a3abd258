/*
 * Drives the home screen's work-state switch after a password login through StartFlow, checking
 * both the first courier's record on the server and the label shown. workState reads work_state
 * fresh from the server state on each call; the tests expect 1 after going online and 0 after
 * going offline. The second test sets online_code on the courier before login, so the online
 * request is answered with a notice dialog whose update button leads to WebActivity.
 */
package com.ralleria.courier.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ralleria.courier.R;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderFragmentV2Test extends StartFlow {
    private int workState() {
        return server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().get("work_state").getAsInt();
    }

    @Test
    public void goOnlineAndOffline() throws Exception {
        MainActivity main = logInWithPassword();
        OrderFragmentV2 home = (OrderFragmentV2) main.getSupportFragmentManager().findFragmentByTag("OrderFragment");
        TextView state = main.findViewById(R.id.work_state);
        // Four tabs mean the fragment has built its header, so tabLayout, statePopup and the
        // header buttons can be used from here on.
        waitFor(() -> home.tabLayout.getTabCount() == 4);
        // each header button carries a word
        StandIn.assertShows(main.findViewById(R.id.tab_container), "Change", "Heat map", "Customer service", "Me");
        StandIn.settle(server); // an answer sent before a switch would set the old state back
        assertEquals(main.getString(R.string.text_offline), state.getText().toString());
        // The spinner tap shows statePopup, whose content view holds the online and offline
        // choices clicked below.
        click(main, R.id.iv_spinner);
        assertTrue(home.statePopup.isShowing());
        home.statePopup.getContentView().findViewById(R.id.state_online).performClick();
        // isOnline is static, so the wait watches an app-wide flag rather than the fragment
        // instance.
        waitFor(() -> OrderFragmentV2.isOnline());
        StandIn.settle(server);
        // The settle before this check lets every pending answer arrive, so the server value and
        // the label are both final when compared.
        assertEquals(1, workState());
        assertEquals(main.getString(R.string.text_status_online), state.getText().toString());
        click(main, R.id.iv_spinner);
        home.statePopup.getContentView().findViewById(R.id.state_offline).performClick();
        waitFor(() -> !OrderFragmentV2.isOnline());
        assertEquals(0, workState());
        assertEquals(main.getString(R.string.text_offline), state.getText().toString());
    }

    /** Answer 1000 goes online with a notice; its "Update" button opens the abnormal-status page. */
    @Test
    public void goOnlineWithNoticeOpensUpdatePage() throws Exception {
        // Written before login so the courier record already carries the code when the online
        // request reaches the server.
        server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().addProperty("online_code", 1000);
        MainActivity main = logInWithPassword();
        OrderFragmentV2 home = (OrderFragmentV2) main.getSupportFragmentManager().findFragmentByTag("OrderFragment");
        waitFor(() -> home.tabLayout.getTabCount() == 4);
        click(main, R.id.iv_spinner);
        home.statePopup.getContentView().findViewById(R.id.state_online).performClick();
        // Requiring a confirm button skips any earlier dialog that has none, such as a loading
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        TextView update = notice.findViewById(R.id.confirm);
        // The dialog may put "Update" on either button; when confirm does not read it, the cancel
        // button is taken instead.
        if (!"Update".contentEquals(update.getText())) update = notice.findViewById(R.id.cancel);
        while (shadowOf(main).getNextStartedActivity() != null) ; // pages Main opened before
        update.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").endsWith("app_pages/page_couriers#/abnormal"));
    }
}
