/*
 * Exercises the four order tabs and the row actions on them from the main screen. tab(type) logs
 * in once with the courier online, waits for the four OrderStatusFragment tabs to finish their own
 * first loads, and then forces a fresh first page for the tab whose order type matches. row finds
 * a laid-out row for an order number and mark taps its action icon. info and state read the order
 * straight from the server state, so each test changes server data, acts in the UI and waits for
 * the server to reflect the action.
 */
package com.ralleria.courier.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralleria.courier.R;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.ui.main.MainActivity;
import com.ralleria.courier.ui.order.detail.OrderDetailWithRideRouteActivity;
import com.ralleria.courier.utils.RxBus;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The four order tabs and the actions on a row, from the main screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends StartFlow {
    /**
     * Stays null until the first tab call, which uses it as the sign that login and the first
     * loads are still to be done; later calls in the same test reuse it.
     */
    private MainActivity main;

    private OrderStatusFragment tab(int type) throws Exception {
        if (main == null) {
            // The courier's work_state is set to 1, the value read as online in the state-switch
            // test, before login, so the main screen opens in that state.
            server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().addProperty("work_state", 1);
            new StandIn().login();
            main = start(MainActivity.class, new Intent(app, MainActivity.class));
            // each tab loads its first page by itself 400 ms after it is made; a refresh asked while
            // that load runs is dropped, so it plays out before the test changes an order
            waitFor(() -> tabs().size() == 4);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            StandIn.passTimeUntil(() -> tabs().stream().allMatch(t -> t.smartRefreshLayout.getState() == RefreshState.None));
        }
        // get() throws NoSuchElementException when no tab has the asked type, which fails the test
        // at once.
        OrderStatusFragment found = tabs().stream().filter(t -> t.getOrderType() == type).findFirst().get();
        // The current list object is kept so the wait below can detect its replacement by identity
        // rather than by content.
        List<OrderDetail> shown = found.adapter.getData();
        found.refreshFirstPage();
        waitFor(() -> found.adapter.getData() != shown); // the answer replaces the list
        return found;
    }

    private List<OrderStatusFragment> tabs() {
        List<OrderStatusFragment> tabs = new ArrayList<>();
        // Only OrderStatusFragment children that already have an adapter are collected, so a tab
        // not yet set up is not counted among the four.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("OrderFragment").getChildFragmentManager().getFragments())
            if (f instanceof OrderStatusFragment && ((OrderStatusFragment) f).adapter != null) tabs.add((OrderStatusFragment) f);
        return tabs;
    }

    /** Waits until the tab lists the order and returns its row, laid out (with no idle after, which could reload the list). */
    private View row(OrderStatusFragment tab, String no) throws Exception {
        // At most 1000 passes with a 10 ms sleep each, so the search gives up after at least ten
        // seconds and returns null; callers then fail with a NullPointerException on the row.
        for (int tries = 0; tries < 1000; tries++) {
            for (int i = 0; i < tab.adapter.getData().size(); i++) {
                if (!no.equals(tab.adapter.getData().get(i).getOrderInfo().getOrder_no())) continue;
                // Measuring and laying out the list by hand in a 1000 by 5000 frame makes the
                // RecyclerView bind rows for positions that fit, without idling the main looper.
                tab.mList.measure(0, 0);
                tab.mList.layout(0, 0, 1000, 5000);
                View row = tab.mList.getLayoutManager().findViewByPosition(i);
                // A matching order whose row falls outside the frame yields null, so the search
                // goes on to the next pass.
                if (row != null) return row;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return null;
    }

    private boolean listed(OrderStatusFragment tab, String no) {
        for (OrderDetail o : tab.adapter.getData()) if (no.equals(o.getOrderInfo().getOrder_no())) return true;
        return false;
    }

    private JsonObject info(String no) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("orders")) {
            // An entry may keep its fields under order_info or at its top level, and both shapes
            // are searched; with no match info returns null and state then throws.
            JsonObject o = e.getAsJsonObject(), i = o.has("order_info") ? o.getAsJsonObject("order_info") : o;
            if (no.equals(i.get("order_no").getAsString())) return i;
        }
        return null;
    }

    private int state(String no) {
        return info(no).get("order_state").getAsInt();
    }

    private void mark(OrderStatusFragment tab, String no) throws Exception {
        row(tab, no).findViewById(R.id.iv_mark_sign).performClick();
    }

    @Test
    public void newOrdersAreListed() throws Exception {
        OrderStatusFragment fresh = tab(1);
        row(fresh, "A1001");
        assertTrue(listed(fresh, "A1002"));
    }

    @Test
    public void arrivePickUpDeliver() throws Exception {
        OrderStatusFragment working = tab(2);
        // The first tap on an order in tab 2 records the arrival at the shop on the server.
        mark(working, "A1003");
        waitFor(() -> info("A1003").has("courier_arrive_shop_timestamp"));
        // The refresh brings the arrival timestamp into the list, so the second tap takes the
        // pick-up path and opens its confirm dialog.
        working.refreshFirstPage();
        waitFor(() -> working.adapter.getData().size() > 0 && working.adapter.getData().get(0).getOrderInfo().getCourier_arrive_shop_timestamp() != 0);
        mark(working, "A1003");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor(() -> state("A1003") == 3);
        assertEquals(3, state("A1003"));
        // After pick-up the order reaches state 3 and is acted on from tab 3; the next mark takes
        // it to state 4, and tab 4 then lists it.
        OrderStatusFragment delivering = tab(3);
        mark(delivering, "A1003");
        waitFor(() -> state("A1003") == 4);
        OrderStatusFragment done = tab(4);
        waitFor(() -> listed(done, "A1003"));
        assertTrue(listed(done, "A1003"));
    }

    /** GpsServer's 5-second ticks (FinishEvent) reload a tab every order_refresh_interval (30 s: 6 ticks). */
    @Test
    public void ticksReloadTheList() throws Exception {
        OrderStatusFragment fresh = tab(1);
        row(fresh, "A1002");
        // The server state changes behind the list, so only a reload driven by the ticks can
        // remove the row.
        info("A1002").addProperty("order_state", 5);
        // Six ticks make up one 30-second interval, as the method comment states, which should
        // trigger exactly one reload.
        for (int i = 0; i < 6; i++) RxBus.getInstance().post(new RxBus.FinishEvent());
        waitFor(() -> !listed(fresh, "A1002"));
        assertFalse(listed(fresh, "A1002"));
    }

    /**
     * Lists A1004 alone in the tab, lets A1005 join it there on the server, and taps A1004's
     * action: it is answered 333. Waits for the confirm dialog (the list's reload may show its
     * loading dialog above it), checks its button, confirms, and returns its message.
     */
    private String batchStep(int type, String button) throws Exception {
        // A1004 is put in the tab's state before the tab loads, so the list shows it without
        // A1005.
        info("A1004").addProperty("order_state", type);
        View alone = row(tab(type), "A1004");
        // no idle before the tap: a reload would list A1005 beside it
        info("A1005").addProperty("order_state", type);
        alone.findViewById(R.id.iv_mark_sign).performClick();
        Dialog[] shown = new Dialog[1];
        // All shown dialogs are scanned, and the last one that is showing with a confirm button is
        // kept, because a loading dialog may be the latest one.
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.confirm) != null) shown[0] = d;
            return shown[0] != null;
        });
        assertEquals(button, ((TextView) shown[0].findViewById(R.id.confirm)).getText().toString());
        shown[0].findViewById(R.id.confirm).performClick();
        // The message is read after the confirm tap, from the same dialog object.
        return ((TextView) shown[0].findViewById(R.id.message)).getText().toString();
    }

    /** A batch step the server asks to confirm: the dialog names the step it sends. */
    @Test
    public void batchStepsConfirmTheirAction() throws Exception {
        // A1005 starts in state 1, outside tab 2, and batchStep moves it into the step's state
        // only after A1004's row is found.
        info("A1005").addProperty("order_state", 1);
        assertEquals("Confirm arrival at the shop?", batchStep(2, "Arrived"));
        // Confirming arrival also records A1005's arrival, which shows the step was applied to the
        // whole batch.
        waitFor(() -> info("A1005").has("courier_arrive_shop_timestamp"));
        assertEquals("Confirm delivery?", batchStep(3, "Delivered"));
        waitFor(() -> state("A1005") == 4);
        // The delivery step finishes A1004 as well as A1005.
        assertEquals(4, state("A1004"));
    }

    @Test
    public void refuseNewOrder() throws Exception {
        // On a new order in tab 1 the action icon refuses the order, and the server moves it to
        // state 5.
        mark(tab(1), "A1002");
        waitFor(() -> state("A1002") == 5);
        assertEquals(5, state("A1002"));
    }

    @Test
    public void goodsNotReady() throws Exception {
        // Giving the order an arrival time beforehand makes the tap open the dialog whose cancel
        // button reports the goods as not ready.
        info("A1003").addProperty("courier_arrive_shop_timestamp", 1714500000000L);
        mark(tab(2), "A1003");
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        waitFor(() -> info("A1003").has("goods_not_ready_reason"));
        // The server stores the reason sent by the cancel path as the string compared here, and
        // the order stays in state 2.
        assertEquals("927", info("A1003").get("goods_not_ready_reason").getAsString());
        assertEquals(2, state("A1003"));
    }

    @Test
    public void rowOpensDetail() throws Exception {
        OrderStatusFragment working = tab(2);
        row(working, "A1003").performClick();
        // nextStarted comes from StartFlow and gives the activity started by the row tap, which
        // carries the order number under order_key.
        Intent next = nextStarted(main);
        assertEquals(OrderDetailWithRideRouteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1003", next.getStringExtra("order_key"));
    }
}
