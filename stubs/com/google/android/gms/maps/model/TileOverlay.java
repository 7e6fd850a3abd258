// Stand-in for Google Maps: a tile layer on the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> map;
    private final TileProvider provider;

    public TileOverlay(List<TileOverlay> map, TileOverlayOptions o) {
        this.map = map;
        provider = o.provider;
    }

    public void remove() { map.remove(this); }
    /** Tiles are not cached here; the provider is asked afresh. */
    public void clearTileCache() { }
    public TileProvider getTileProvider() { return provider; }
}
