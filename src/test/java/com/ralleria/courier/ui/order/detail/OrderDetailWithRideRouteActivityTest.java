/*
 * Opens OrderDetailWithRideRouteActivity for one order after setting the courier online and
 * logging in, and waits until the shop name is bound. The tests then accept a new order, confirm
 * arrival for a batch, open navigation, show the more menu and open a delivered batch order. info
 * and arrived read records straight from the server state, so every action is checked where it
 * lands. routeOrders collects the order ids carried by RoutePoint tags on the map's markers and
 * ignores markers with other tags.
 */
package com.ralleria.courier.ui.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralleria.courier.R;
import com.ralleria.courier.StartFlow;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.ui.StandIn;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The order detail screen: accept, and the 333 confirm on a batch. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailWithRideRouteActivityTest extends StartFlow {

    private JsonObject info(String no) {
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject(), i = o.has("order_info") ? o.getAsJsonObject("order_info") : o;
            if (no.equals(i.get("order_no").getAsString())) return i;
        }
        return null;
    }

    private long arrived(String no) {
        // A missing timestamp counts as 0, so any non-zero result means an arrival was recorded.
        return info(no).has("courier_arrive_shop_timestamp") ? info(no).get("courier_arrive_shop_timestamp").getAsLong() : 0;
    }

    private OrderDetailWithRideRouteActivity open(String no) throws Exception {
        server.state().getAsJsonArray("couriers").get(0).getAsJsonObject().addProperty("work_state", 1);
        new StandIn().login();
        OrderDetailWithRideRouteActivity detail = start(OrderDetailWithRideRouteActivity.class,
                new Intent(app, OrderDetailWithRideRouteActivity.class).putExtra("order_key", no));
        TextView shop = detail.findViewById(R.id.shop_name);
        // A filled shop name shows that the detail answer has arrived and been bound, so the tests
        // can act on the page.
        waitFor(() -> shop.getText().length() > 0);
        return detail;
    }

    /** The orders whose points the map shows. */
    private static Set<String> routeOrders(GoogleMap map) {
        Set<String> orders = new TreeSet<>();
        for (Marker m : map.getMarkers()) {
            // The TreeSet keeps the ids sorted, so the text compared later has a fixed order.
            if (m.getTag() instanceof OrderDetailWithRideRoute.RoutePoint) orders.add(((OrderDetailWithRideRoute.RoutePoint) m.getTag()).getOrderId());
        }
        return orders;
    }

    @Test
    public void acceptNewOrder() throws Exception {
        OrderDetailWithRideRouteActivity detail = open("A1001");
        // For a new order, the tap on the action area accepts it; the server then moves it to
        // state 2 and assigns it to courier c1.
        detail.findViewById(R.id.layout_ptv).performClick();
        waitFor(() -> info("A1001").get("order_state").getAsInt() == 2);
        assertEquals(2, info("A1001").get("order_state").getAsInt());
        assertEquals("c1", info("A1001").get("courier_id").getAsString());
    }

    /** The action reads "Arrived at shop" before arrival and "Picked up" after it. */
    @Test
    public void arriveBatchAsksToConfirm() throws Exception {
        OrderDetailWithRideRouteActivity detail = open("A1004");
        StandIn.assertShows(detail.getWindow().getDecorView(), "Back", "Show all", "Details", "More");
        // the route covers both orders of the batch
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        // The route is read only once both batch orders have markers.
        waitFor(() -> map.get() != null && routeOrders(map.get()).size() == 2);
        assertEquals("[A1004, A1005]", routeOrders(map.get()).toString());
        TextView action = detail.findViewById(R.id.action_ptv);
        assertEquals("Arrived at shop", action.getText().toString());
        detail.findViewById(R.id.layout_ptv).performClick();
        // the loading dialog shows first; wait for the confirm one
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        // Before the confirm tap nothing is recorded, which shows that the request waits for the
        // dialog.
        assertEquals(0, arrived("A1004"));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Waiting for A1005 shows that the confirm applies to the whole batch, not only the order
        // that was opened.
        waitFor(() -> arrived("A1005") != 0);
        assertTrue(arrived("A1004") != 0);
        assertTrue(arrived("A1005") != 0);
        waitFor(() -> "Picked up".contentEquals(action.getText()));
        assertEquals("Picked up", action.getText().toString());
    }

    /** In state 3 the map button navigates to the customer's place by name. */
    @Test
    public void navigateToCustomer() throws Exception {
        // Customer addresses matching that value are rewritten to hold an ampersand, a comma and
        // spaces, characters the maps link must encode.
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            JsonObject c = e.getAsJsonObject().getAsJsonObject("customer_info");
            if ("14 Elizabeth St".equals(c.get("customer_addr").getAsString())) c.addProperty("customer_addr", "Shop 2 & 3, 14 Elizabeth St");
        }
        OrderDetailWithRideRouteActivity detail = open("A1006");
        View openMap = detail.findViewById(R.id.open_map);
        waitFor(() -> openMap.getVisibility() == View.VISIBLE);
        openMap.performClick();
        // nextStarted gives a chooser-style intent; the maps intent is carried inside
        // EXTRA_INTENT.
        Intent maps = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        // Each space in the expected link becomes %20, the ampersand %26 and the comma %2C.
        assertEquals("https://maps.google.com/?daddr=Shop%202%20%26%203%2C%2014%20Elizabeth%20St", maps.getDataString());
    }

    /** The more menu, wider than its button, opens centred over it (real text sizes). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreMenuCentredOverButton() throws Exception {
        OrderDetailWithRideRouteActivity detail = open("A1004");
        View more = detail.findViewById(R.id.action_more);
        more.performClick();
        waitFor(() -> detail.morePopup.isShowing());
        View menu = detail.morePopup.getContentView();
        int[] at = new int[2], menuAt = new int[2];
        more.getLocationOnScreen(at);
        menu.getLocationOnScreen(menuAt);
        // The test needs a menu wider than its button; otherwise centring and left alignment could
        // not be told apart.
        assertTrue(menu.getWidth() > more.getWidth());
        // The two horizontal centres must match within half the button's width.
        assertEquals(at[0] + more.getWidth() / 2, menuAt[0] + menu.getWidth() / 2, more.getWidth() / 2);
    }

    /** A batch order already delivered opens on the batch's next stop, the other order. */
    @Test
    public void deliveredBatchOrderShowsNextStop() throws Exception {
        // A1005 is marked delivered before the page opens.
        info("A1005").addProperty("order_state", 4);
        OrderDetailWithRideRouteActivity detail = open("A1005");
        // The activity switches to the batch's other order, A1004, and shows that order's customer
        // address.
        assertEquals("A1004", detail.getOrderId());
        assertEquals("20 Kent St", ((TextView) detail.findViewById(R.id.cust_addr)).getText().toString());
    }
}
