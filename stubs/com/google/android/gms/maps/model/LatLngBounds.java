// Stand-in for Google Maps: the box from southwest to northeast (may cross the 180th meridian).
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // Accepts a southwest latitude above the northeast one, where the library throws
        // IllegalArgumentException.
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double lng = northeast.longitude - southwest.longitude;
        if (lng < 0) lng += 360;
        return new LatLng((southwest.latitude + northeast.latitude) / 2, southwest.longitude + lng / 2);
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY, north = Double.NEGATIVE_INFINITY;
        private double west = Double.NaN, east = Double.NaN;

        /** Widens the box towards the point on whichever side gives the narrower box. */
        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            double lng = p.longitude;
            if (Double.isNaN(west)) {
                west = east = lng;
            } else if (!(west <= east ? west <= lng && lng <= east : west <= lng || lng <= east)) {
                if ((west - lng + 360) % 360 < (lng - east + 360) % 360) west = lng;
                else east = lng;
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(west)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
