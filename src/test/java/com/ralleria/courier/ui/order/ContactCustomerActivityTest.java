/*
 * Checks the screen for reaching a customer about order A1003: calling, sending an SMS followed by
 * a cooldown, closing when no phone is given, and reporting a failed load. The screen receives the
 * phone and the order id as AppConstants extras. Its contactPresenter's isSmsEnabled tells whether
 * a message may be sent.
 */
package com.ralleria.courier.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.order.detail.OrderDetailWithRideRouteActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactCustomerActivityTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private ContactCustomerActivity open() {
        Intent intent = new Intent(App.getInstance(), ContactCustomerActivity.class)
                .putExtra(AppConstants.dateContactOrderPhone, "0400000103").putExtra(AppConstants.dateContactOrderId, "A1003");
        return Robolectric.buildActivity(ContactCustomerActivity.class, intent).setup().get();
    }

    @Test
    public void sendSmsThenCooldown() throws Exception {
        // opened from an order's detail, on which the dialog that tells of the sent message shows
        Robolectric.buildActivity(OrderDetailWithRideRouteActivity.class, new Intent(App.getInstance(), OrderDetailWithRideRouteActivity.class).putExtra("order_key", "A1003")).setup();
        ContactCustomerActivity first = open();
        // Sending is allowed only once the presenter reports it, so the test waits for that before
        // clicking.
        StandIn.waitFor(first.contactPresenter::isSmsEnabled);
        assertEquals("Call the customer", ((TextView) first.findViewById(R.id.call)).getText().toString());
        first.findViewById(R.id.call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.send).performClick();
        // The screen finishes after the send.
        StandIn.waitFor(first::isFinishing);
        ContactCustomerActivity again = open();
        StandIn.waitFor(() -> again.countdownView.getVisibility() == View.VISIBLE);
        // A screen reopened after the send shows the countdown with more than 50000 remaining and
        // keeps SMS disabled, so the cooldown outlives the first screen.
        assertTrue(again.countdownView.getRemainTime() > 50000);
        assertFalse(again.contactPresenter.isSmsEnabled());
    }

    /** Without a phone the screen closes and asks the server nothing. */
    @Test
    public void missingPhoneCloses() throws Exception {
        Intent intent = new Intent(App.getInstance(), ContactCustomerActivity.class).putExtra(AppConstants.dateContactOrderId, "A1003");
        ContactCustomerActivity screen = Robolectric.buildActivity(ContactCustomerActivity.class, intent).setup().get();
        // settle lets any pending requests finish before the test checks that the screen closed
        // and never enabled SMS.
        StandIn.settle(standIn.server);
        assertTrue(screen.isFinishing());
        assertFalse(screen.contactPresenter.isSmsEnabled());
    }

    /** A record that can not be fetched is told to the courier. */
    @Test
    public void recordFailureShown() throws Exception {
        // Stopping the server makes the screen's record request fail, and the failure must reach
        // the courier as the "Something went wrong" toast.
        standIn.server.stop();
        open();
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
