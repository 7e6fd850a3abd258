/*
 * Maps a LatLng onto a square whose side is scale: longitude −180 lands at x 0, and northern
 * latitudes get smaller y.
 */
package com.ralleria.courier.ui.heatmaps.cluster;

import com.ralleria.courier.ui.heatmaps.geometry.Point;
import com.google.android.gms.maps.model.LatLng;

public class Projection {
    // Converts latitude/longitude pairs to Mercator world coordinates multiplied by scale.
    final double scale;

    public Projection(double scale) {
        this.scale = scale;
    }

    public Point project(LatLng ll) {
        // Longitude 0 gives x 0.5 and longitude 180 gives x 1.
        double x = ll.longitude / 360 + .5;
        double siny = Math.sin(Math.toRadians(ll.latitude));
        // Latitude 0 gives siny 0, log(1) 0 and y 0.5. At latitude 90 the divisor 1 − siny is
        // zero, and y goes to negative infinity.
        double y = 0.5 * Math.log((1 + siny) / (1 - siny)) / -(2 * Math.PI) + .5;

        return new Point(x * scale, y * scale);
    }
}
