/*
 * Map helpers for Google Maps. renders a view into a marker bitmap, opens turn-by-turn navigation
 * through a chooser that offers Google Maps and Waze, and builds rotated route markers.
 * viewToBitmapDescriptor relies on captureViewBitmap, which measures the view at its natural size
 * and copies its drawing cache. createRouteMarker places a marker at the midpoint of two route
 * points and rotates it by the bearing that computeBearing derives between them.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapUtil {

    public static BitmapDescriptor viewToBitmapDescriptor(Context context, View view, float scale) {
        // The view is wrapped in a FrameLayout so it has a parent to measure and lay out within.
        // The descriptor is created before the scaled bitmap is recycled.
        FrameLayout container = new FrameLayout(context);
        container.addView(view);
        container.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureViewBitmap(container);
        bitmap = BitmapUtil.scale(bitmap, scale);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        bitmap.recycle();
        return bitmapDescriptor;
    }

    public static Bitmap captureViewBitmap(View contentView) {
        // Stays null if there is no drawing cache or if any Throwable is thrown during measure,
        // layout or copy.
        Bitmap retBitmap = null;
        try {
            disableHorizontalScrolling(contentView);
            // Drops any stale cache so that getDrawingCache rebuilds it from the new layout.
            contentView.destroyDrawingCache();
            // UNSPECIFIED in both directions lets the view take its natural size. It is then laid
            // out at the origin.
            int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int measuredheight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            contentView.measure(measuredWidth, measuredheight);
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            Bitmap drawingCache = contentView.getDrawingCache();
            if (drawingCache != null) {
                // Copies the cache into an immutable ARGB_8888 bitmap, so the result does not
                // depend on the view's own cache.
                retBitmap = drawingCache.copy(Bitmap.Config.ARGB_8888, false);
            }
        } catch (Throwable e) {
      
        }
        return retBitmap;
    }

    /**
     * Walks the whole view tree depth-first and turns off horizontal scrolling on every TextView.
     * Other leaf views are left untouched.
     */
    private static void disableHorizontalScrolling(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                disableHorizontalScrolling(child);
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setHorizontallyScrolling(false);
        }
    }

    /**
     * Without a destination name, both apps get raw coordinates. With a name, Google Maps gets the
     * cleaned name as the destination plus route flags read from preferences, and Waze gets the
     * name together with the coordinates. The Google Maps intent is the chooser's target and the
     * Waze intent is added as an extra option. If starting the chooser throws, a toast is shown
     * instead.
     */
    public static void openNavigation(Context context, String lat, String lng, String destName) {
        Intent navigation = new Intent(Intent.ACTION_VIEW);
        navigation.setPackage("com.google.android.apps.maps");
        Uri googleMapUri = null;
        Uri wazeMapUri = null;

        if (TextUtils.isEmpty(destName)){
            googleMapUri = Uri.parse("google.navigation:q=" + lat + "," + lng);
            wazeMapUri = Uri.parse("waze://?ll=" + lat + "," + lng + "&navigate=yes");
        }else {
            try {
                // Removes everything from the first "(" to the last ")" inclusive. For example,
                // "Cafe (North) Hall (B)" becomes "Cafe ". If ")" comes before "(", as in "a) b
                // (c", substring throws, the exception is caught, and the name is kept unchanged.
                if (destName.contains("(")&&destName.contains(")")) {
                    int first = destName.indexOf("(");
                    int last = destName.lastIndexOf(")");
                    String substring = destName.substring(first, last+1);
                    destName = destName.replace(substring, "");
                }
             }catch (Exception e){
                e.printStackTrace();
            }
            // Encoded, so "&" or "#" in the name stays part of it in both queries.
            destName = Uri.encode(destName);

            // The preferences are compared as strings. Both empty, or both "false", gives no flag.
            // Both "true" gives "th". A high_way value of "true" alone gives "h". Every other
            // combination gives "t"; for example, high_way "false" with tolls empty falls through
            // to "t".
            String high_way = CustomerPrefs.getString(context, "setting_turn_on_high_ways");
            String select_tolls = CustomerPrefs.getString(context, "setting_turn_on_tolls");
            if(TextUtils.isEmpty(high_way) && TextUtils.isEmpty(select_tolls)){
                googleMapUri = Uri.parse("https://maps.google.com/?daddr=" + destName);
            }else if("false".equals(high_way) && "false".equals(select_tolls)){
                googleMapUri = Uri.parse("https://maps.google.com/?daddr=" + destName);
            }else if("true".equals(high_way) && "true".equals(select_tolls)){
                googleMapUri = Uri.parse("https://maps.google.com/?daddr=" + destName +"&dirflg=th");
            }else if("true".equals(high_way)){
                googleMapUri = Uri.parse("https://maps.google.com/?daddr=" + destName +"&dirflg=h");
            }else {
                googleMapUri = Uri.parse("https://maps.google.com/?daddr=" + destName +"&dirflg=t");
            }

            // The coordinates are added as given; only the name is encoded.
            wazeMapUri = Uri.parse("https://waze.com/ul?q=" + destName + "&ll=" + lat + "," + lng + "&navigate=yes");
        }

        navigation.setData(googleMapUri);
        Intent wazeIntent = new Intent(Intent.ACTION_VIEW, wazeMapUri);
        wazeIntent.setPackage("com.waze");
        // The chooser has an empty title.
        Intent chooserIntent = Intent.createChooser(navigation, "");
        Intent[] intentArray = {wazeIntent};
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
        try {
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.activity_takeout_no_app), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns a bearing in degrees from the start point to the end point. It uses the spherical
     * law of cosines for the central angle and asin for the direction, then corrects the result by
     * quadrant.
     */
    private static double computeBearing(LatLng from, LatLng to) {
        double lat1 = from.latitude;
        double lng1 = from.longitude;
        double lat2 = to.latitude;
        double lng2 = to.longitude;
        // Coordinates are scaled to hundredths of an arc-second and cast to int. These rounded
        // values are used for the equality and quadrant tests, not for the angle calculation
        // itself.
        int fromLat = (int) (lat1 * 360000.0 + 0.5);
        int toLat = (int) (lat2 * 360000.0 + 0.5);
        int fromLng = (int) (lng1 * 360000.0 + 0.5);
        int toLng = (int) (lng2 * 360000.0 + 0.5);
        // fl1 and fl2 hold the start point's latitude and longitude in radians; sl1 and sl2 hold
        // the end point's.
        double fl1 = Math.toRadians(lat1);
        double fl2 = Math.toRadians(lng1);
        double sl1 = Math.toRadians(lat2);
        double sl2 = Math.toRadians(lng2);
        // The same rounded point gives 0. The same longitude gives 180 when heading south and 0
        // when heading north.
        if(fromLat == toLat && fromLng == toLng) return 0.0;
        if(fromLng == toLng) return fromLat>toLat?  180.0 : 0.0;
        // asin yields a value between -90 and 90. For example, going from (0,0) to (0.001,0.001)
        // gives about 45.
        double degree = Math.toDegrees(Math.asin(Math.cos(sl1) * Math.sin(sl2 - fl2) / Math.sin(Math.acos(Math.sin(sl1) * Math.sin(fl1) + Math.cos(sl1) * Math.cos(fl1) * Math.cos(sl2 - fl2)))));
        // North-east keeps the raw 0 to 90. Both southern quadrants use 180 minus the raw value,
        // which gives 90 to 180 heading east and 180 to 270 heading west. North-west adds 360 to a
        // negative value, which gives 270 to 360. Equal rounded latitudes match no branch, so a
        // westward heading stays negative, around -90.
        if((toLat > fromLat) && (toLng > fromLng)) {
        } else if((toLat < fromLat) && (toLng < fromLng)) {
            degree = 180 - degree;
        } else if((toLat < fromLat) && (toLng > fromLng)) {
            degree = 180 - degree;
        } else if((toLat > fromLat) && (toLng < fromLng)) {
            degree = 360 + degree;
        }
        return degree;
    }

    /**
     * The marker sits at the arithmetic mean of the two points. firstMarker selects the grey icon
     * and every other marker gets the blue one. The marker is flat and rotated by the computed
     * bearing.
     */
    public static MarkerOptions createRouteMarker(OrderDetailWithRideRoute.RoutePoint start, OrderDetailWithRideRoute.RoutePoint end, boolean firstMarker){
        double startLat = start.getLatitude();
        double startLng = start.getLongitude();
        double endLat = end.getLatitude();
        double endLng = end.getLongitude();
        LatLng center = new LatLng((startLat + endLat) / 2, (startLng + endLng) / 2);
        double rotation = computeBearing(new LatLng(startLat, startLng),
                new LatLng(endLat, endLng));

        MarkerOptions markerOptions = new MarkerOptions().position(center);
        if(!firstMarker) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_route_blue));
        } else {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_route_grey));
        }
        markerOptions.rotation((float) rotation);
        markerOptions.flat(true);
        return markerOptions;
    }

}
