// Stand-in for Google Maps: a line end drawn with an image.
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    /**
     * No check that refWidth is positive, unlike the library.
     */
    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
