// Stand-in for Google Maps: a marker image (a drawable id, a bitmap, or the default pin).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
