// Stand-in for Google Maps: a dash of the given length in a line pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public final float length;

    public Dash(float length) {
        this.length = length;
    }
}
