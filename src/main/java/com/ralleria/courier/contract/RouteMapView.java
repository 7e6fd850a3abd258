package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.ui.base.ActivityProvider;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the route map; isMapReady lets callers check the map before drawing a path or
 * clearing it.
 */
public interface RouteMapView extends ActivityProvider {
    void showRouteError(String message);
    void drawRoute(ArrayList<LatLng> points, int radius);
    void clearRoute();
    void showUnCompleteOrders(List<UnCompleteOrder> list);

    boolean isMapReady();
}
