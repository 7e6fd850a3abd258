// Stand-in for Google Maps: how line segments join.
package com.google.android.gms.maps.model;

public final class JointType {
    public static final int ROUND = 2;
}
