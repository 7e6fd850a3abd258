/*
 * Shows a Google map of the courier's uncompleted orders. initData finds the child
 * SupportMapFragment with id map and requests the map asynchronously. onMapReady keeps the first
 * map, asks UnCompleteOrderPresenter for the orders, and drops a "Me" pin at the stored current
 * location when there is one. showUnCompleteOrders, the UnCompleteOrderView callback, adds a
 * pickup and a delivery marker per order and fits the camera around those points and the pin. The
 * map_action button fits the camera to the last bounds again.
 */
package com.ralleria.courier.ui.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.ralleria.courier.R;
import com.ralleria.courier.contract.UnCompleteOrderView;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.order.presenter.UnCompleteOrderPresenter;
import com.ralleria.courier.utils.GeoUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class OrderMapFragment extends BaseFragment implements UnCompleteOrderView, OnMapReadyCallback {


    /**
     * Null until onMapReady; once set it is never replaced, so later map callbacks are ignored.
     */
    private GoogleMap map;
    /**
     * Marker options for the current location. Its position stays unset when no location is
     * stored, and showUnCompleteOrders then leaves it out of the bounds.
     */
    private MarkerOptions mePin;
    /**
     * Rebuilt by each showUnCompleteOrders and kept for the map_action button; null until the
     * first order list is shown.
     */
    private LatLngBounds.Builder boundsBuilder;

    /**
     * Does nothing until the map is ready and orders have been shown once, nor while the bounds
     * hold no point (no stored location and no order location). 160 is the padding in pixels
     * around the bounds.
     */
    private void fitCameraToBounds(){
        if (map != null && boundsBuilder != null) {
            try {
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 160));
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadMapFragment() {
        // The layout must hold a SupportMapFragment under id map, since the cast and the
        // getMapAsync call assume it is there.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }



    @Override
    public void showUnCompleteOrders(List<UnCompleteOrder> orders) {
        // The bounds restart on each call from the current-location point, if one is stored;
        // markers added earlier stay on the map.
        boundsBuilder = new LatLngBounds.Builder();
        if (mePin.getPosition() != null) {
            boundsBuilder.include(mePin.getPosition());
        }
        LatLng latLng;
        // For example, two orders, one with both locations and one with only customer_location,
        // add three markers titled with their order_no and three points to the bounds. With a
        // stored location the bounds hold four points. An empty location string adds neither a
        // marker nor a point.
        for (UnCompleteOrder order : orders) {
            if (!TextUtils.isEmpty(order.shop_location)){
                latLng = GeoUtils.parseLatLng(order.shop_location);
                map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_pickup_marker))
                        .title(order.order_no)
                        .position(latLng));
                boundsBuilder.include(latLng);

            }
            if (!TextUtils.isEmpty(order.customer_location)){
                latLng = GeoUtils.parseLatLng(order.customer_location);
                map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.ic_deliver_marker))
                        .title(order.order_no)
                        .position(latLng));
                boundsBuilder.include(latLng);
            }
        }
        fitCameraToBounds();
    }
    private UnCompleteOrderPresenter presenter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_map;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        loadMapFragment();

    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new UnCompleteOrderPresenter();
        presenter.attach(this);
        return presenter;
    }

    @OnClick(R.id.map_action)
    public void actionClick(View view) {
        switch (view.getId()) {
            case R.id.map_action:
                // Re-fits the camera to the bounds from the last order list without reloading
                // orders.
                fitCameraToBounds();
                break;
            default:
                break;
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Only the first map is used; a repeat callback leaves the map and its markers as they
        // are.
        if (map != null) return;
        map = googleMap;
        presenter.loadUnCompleteOrders();

        mePin = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_current_location_marker));
        mePin.title("Me");
        String location = DefaultLocalProvider.getCurrentLocation();
        // With no stored location the pin is neither placed nor added, and its position stays
        // null.
        if (!TextUtils.isEmpty(location)) {
            mePin.position(GeoUtils.parseLatLng(location));
            map.addMarker(mePin);
        }
    }
}
