/*
 * Small location helpers: one computes the straight-line distance between two coordinates and
 * formats it for display, and the other parses "lat,lng" text into a Maps LatLng.
 */
package com.ralleria.courier.utils;

import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

public class GeoUtils {

    public static String distanceText(final double latitude1, final double longitude1, final double latitude2, final double longitude2) {
        float[] results = new float[3];
        DecimalFormat df = new DecimalFormat("###.0");
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        float meter = results[0];
        // Above 1000 m the value is shown in km with one decimal, e.g. 1534.7 m gives "1.5km". Up
        // to and including 1000 m the meters are truncated, e.g. 999.9 gives "999m".
        return meter > 1000 ? df.format(meter / 1000f) + "km" : ((int) meter) + "m";
    }

    public static LatLng parseLatLng(@NonNull String latLng) {
        // Text without a comma becomes (0, 0). With a comma, the first two parts are used, and a
        // non-numeric part throws NumberFormatException.
        String[] segs = new String[]{"0", "0"};
        if (latLng.contains(",")) {
            segs = latLng.split(",");
        }
        return new LatLng(Double.parseDouble(segs[0]), Double.parseDouble(segs[1]));
    }
}
