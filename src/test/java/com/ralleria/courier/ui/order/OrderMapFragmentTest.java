/*
 * Hosts OrderMapFragment in a bare FragmentActivity and waits for its Google map. With no stored
 * location, markers for the server's orders are expected and the camera is framed on them; the
 * orders are then all set to state 1 and the page is opened again. Errors reaching RxJavaPlugins
 * are collected for the test's length and reset afterwards, so an Rx error on either open fails
 * the last assertion.
 */
package com.ralleria.courier.ui.order;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonElement;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.ui.StandIn;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map of unfinished orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderMapFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private static GoogleMap open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderMapFragment page = new OrderMapFragment();
        // commitNow attaches the fragment synchronously, so its child map fragment can be found on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        // getMapAsync reports the map through a callback; the reference is set only when it runs,
        // so the wait blocks until then.
        StandIn.waitFor(() -> map.get() != null);
        return map.get();
    }

    /** With no stored location the orders' places are marked and framed; with no orders either, nothing crashes. */
    @Test
    public void noStoredLocation() throws Exception {
        // With no stored location, the order places are all the map has to mark and frame.
        DefaultLocalProvider.setCurrentLocation(null);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            GoogleMap map = open();
            // The marker count comes from the server's order data; waiting for it means the order
            // load and the marking have finished.
            StandIn.waitFor(() -> map.getMarkers().size() == 8);
            assertEquals(-33.87, map.getCameraPosition().target.latitude, 0.01);
            for (JsonElement order : standIn.server.state().getAsJsonArray("orders")) {
                // Every order is set to state 1 before the second open, which only has to finish
                // without an Rx error.
                order.getAsJsonObject().getAsJsonObject("order_info").addProperty("order_state", 1);
            }
            open();
            StandIn.settle(standIn.server);
        } finally {
            // Resetting the handler to null restores RxJava's default error handling, so later
            // tests do not feed this list.
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's text with "[]" puts any collected errors into the failure message.
        assertEquals("[]", crashes.toString());
    }
}
