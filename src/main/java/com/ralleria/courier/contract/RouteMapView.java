package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.ui.base.ActivityProvider;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for the heat map; isShowingOrders lets callers check whether the uncompleted orders are
 * on the map before reloading them.
 */
public interface RouteMapView extends ActivityProvider {
    void showLocationTip(String message);
    void drawHeatMap(ArrayList<LatLng> points, int radius);
    void clearHeatMap();
    void showUnCompleteOrders(List<UnCompleteOrder> list);

    boolean isShowingOrders();
}
