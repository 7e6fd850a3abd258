// Stand-in for Google Maps: the provider of a new tile overlay.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider provider;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        this.provider = provider;
        return this;
    }
}
