/*
 * Opens the hot-order map page under the StandIn rule and checks the map it builds from server
 * data. The fragment's map is obtained with getMapAsync; the test waits for a tile overlay, probes
 * its tiles, then toggles order display and checks markers, polylines, the panel shown on a marker
 * tap and the tip fetched after a map tap.
 */
package com.ralleria.courier.ui.heatmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileProvider;
import com.ralleria.courier.R;
import com.ralleria.courier.ui.StandIn;
import com.ralleria.courier.ui.base.SimpleBackActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeatMapsFragmentTest {
    @Rule
    public final StandIn standIn = new StandIn();

    @Test
    public void hotspotsAsHeatTilesAndOrdersAsMarkers() throws Exception {
        SimpleBackActivity page = StandIn.open(SimpleBackPage.HOT_ORDER_MAP);
        // The page's fragment sits in SimpleBackActivity's simple_back_container.
        HeatMapsFragment fragment = (HeatMapsFragment) page.getSupportFragmentManager().findFragmentById(R.id.simple_back_container);
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        // Map creation and the hotspot request finish asynchronously, so both are waited for.
        StandIn.waitFor(() -> map.get() != null && !map.get().getTileOverlays().isEmpty());
        TileProvider tiles = map.get().getTileOverlays().get(0).getTileProvider();
        // the seed's first hotspot (-33.87, 151.207) lies in tile (3768, 2457) at zoom 12
        assertNotSame(TileProvider.NO_TILE, tiles.getTile(3768, 2457, 12));
        // A tile far from every hotspot is blank.
        assertSame(TileProvider.NO_TILE, tiles.getTile(100, 100, 12));
        // radii in pixels keep the two hot spots apart: the tile between them is blank at zoom 17
        assertSame(TileProvider.NO_TILE, tiles.getTile(120590, 78657, 17));
        page.findViewById(R.id.toggle_label).performClick();
        // four uncompleted orders: a shop and a customer marker and a dashed line each
        StandIn.waitFor(() -> map.get().getMarkers().size() == 8);
        assertEquals(4, map.get().getPolylines().size());
        // The first marker belongs to the order at "9 Oxford St" in the seed data.
        map.get().performMarkerClick(map.get().getMarkers().get(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.heatmap_layout).getVisibility());
        assertEquals("9 Oxford St", ((TextView) page.findViewById(R.id.address)).getText().toString());
        StandIn.assertShows(page.findViewById(R.id.heatmap_layout), "Navigate");
        // a tap asks the server for the tip of the tapped place
        map.get().performMapClick(new LatLng(-33.88, 151.2));
        TextView tip = page.findViewById(R.id.addr_tips);
        // The tip comes from the server, so the text is polled.
        StandIn.waitFor(() -> tip.getText().toString().equals("Keep location on while online."));
    }
}
