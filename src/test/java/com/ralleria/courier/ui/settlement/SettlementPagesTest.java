/*
 * Checks the settlement pages under Robolectric against the StandIn rule: the unpaid and paid
 * settlement lists, copying the settlement code, the detail page each list opens, and the detail
 * page's toast when the server is down. Lists are swapped into a SETTING host's container with
 * commitNow. The detail page is reached by reading the started intent from the shadow, checking
 * its KEY_PAGE and KEY_ONLINE, and reopening it with StandIn.open.
 */
package com.ralleria.courier.ui.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralleria.courier.R;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.settlement.adapter.SettlementAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettlementPagesTest {
    @Rule
    public final StandIn backend = new StandIn();

    /** The unpaid list in a host with label_help (no page maps it), its code copied, then its detail page; then the paid list. */
    @Test
    public void settlementListCopyCodeAndDetail() throws Exception {
        SimpleBackActivity host = StandIn.open(SimpleBackPage.SETTING);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.simple_back_container, SettlementListFragment.newInstance(false)).commitNow();
        TextView total = host.findViewById(R.id.total);
        // Waits until the async load shows the total before checking the help label and the row
        // count.
        StandIn.waitFor(() -> total.getText().toString().equals("8.00"));
        assertEquals("Help", ((TextView) host.findViewById(R.id.label_help)).getText().toString());
        assertEquals(1, ((SettlementAdapter) ((RecyclerView) host.findViewById(R.id.list_settlement)).getAdapter()).getData().size());

        host.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Robolectric keeps the clipboard in memory, so the copied text can be read straight back.
        assertEquals("S2024W18", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Drains everything posted to the main looper so far, so any work the copy click posted
        // has run before the total is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        total.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SimpleBackPage.SETTLEMENT_DETAIL, next.getSerializableExtra(SimpleBackActivity.KEY_PAGE));
        // The unpaid list passes KEY_ONLINE false in KEY_ARGS and the paid list below passes true,
        // so the flag records which list opened the detail.
        assertFalse(next.getBundleExtra(SimpleBackActivity.KEY_ARGS).getBoolean(SettlementListFragment.KEY_ONLINE));
        SimpleBackActivity detail = StandIn.open(next);
        TextView fee = detail.findViewById(R.id.unsettlement_fee);
        StandIn.waitFor(() -> fee.getText().toString().equals("157.50"));
        assertEquals("This week", ((TextView) detail.findViewById(R.id.unsettlement_title)).getText().toString());
        RecyclerView rows = detail.findViewById(R.id.list);
        StandIn.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // Row 1 must show its amount as a negative figure with two decimals.
        assertTrue(((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txv_detail_value)).getText().toString().equals("-2.50"));

        // the paid tab's page offers no deduction or copy, and opens its detail as paid
        host.getSupportFragmentManager().beginTransaction().replace(R.id.simple_back_container, SettlementListFragment.newInstance(true)).commitNow();
        TextView paidTotal = host.findViewById(R.id.total);
        // Both lists show the same total, 8.00, so it is the hidden copy and charge views that
        // prove the paid list replaced the unpaid one.
        StandIn.waitFor(() -> paidTotal.getText().toString().equals("8.00"));
        assertEquals(View.GONE, host.findViewById(R.id.copy).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.charge).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        paidTotal.performClick();
        assertTrue(shadowOf(host).getNextStartedActivity().getBundleExtra(SimpleBackActivity.KEY_ARGS).getBoolean(SettlementListFragment.KEY_ONLINE));
    }

    @Test
    public void settlementDetailWithoutNetwork() throws Exception {
        // The server is stopped before the detail opens, so its load fails. The toast arrives
        // asynchronously and is waited for rather than asserted at once.
        backend.server.stop();
        StandIn.open(SimpleBackPage.SETTLEMENT_DETAIL);
        StandIn.waitFor(() -> "No network connection".equals(ShadowToast.getTextOfLatestToast()));
    }
}
