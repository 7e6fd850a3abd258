// Stand-in for Google Maps: camera updates on a Web Mercator map with 256 px tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    /**
     * If the map view is null or has no size yet, this still gives a camera, with the zoom from a
     * 1 px box held at 2; the library throws before layout.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> fit(c, bounds, w, h, padding));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, w, h) -> fit(c, bounds, width, height, padding));
    }

    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        // Pixels move the target due east and south, ignoring bearing and tilt, unlike the
        // library, which shifts along the screen axes.
        return new CameraUpdate((c, w, h) -> {
            double scale = 256 * Math.pow(2, c.zoom);
            double y = mercator(c.target.latitude) - yPixel * 2 * Math.PI / scale;
            LatLng t = new LatLng(Math.toDegrees(Math.atan(Math.sinh(y))), c.target.longitude + xPixel * 360 / scale);
            return new CameraPosition(t, c.zoom, c.tilt, c.bearing);
        });
    }

    private static double mercator(double lat) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    private static CameraPosition fit(CameraPosition c, LatLngBounds b, int w, int h, int padding) {
        double lng = b.northeast.longitude - b.southwest.longitude;
        if (lng < 0) lng += 360;
        double lat = (mercator(b.northeast.latitude) - mercator(b.southwest.latitude)) / (2 * Math.PI);
        double zx = Math.log(Math.max(1, w - 2 * padding) / 256.0 / (lng / 360)) / Math.log(2);
        double zy = Math.log(Math.max(1, h - 2 * padding) / 256.0 / lat) / Math.log(2);
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zx, zy)));
        return new CameraPosition(b.getCenter(), zoom, c.tilt, c.bearing);
    }
}
