/*
 * Map screen that switches between a heat map of hotspots and markers for uncompleted orders, each
 * order shown as shop and customer markers joined by a dashed route. The presenter loads data and
 * calls back into drawHeatMap, showUnCompleteOrders and showLocationTip, while toggleHeatMap
 * decides which load runs. Tapping the map drops a draggable marker whose address is resolved by a
 * background job and reported through AddressResultReceiver. The GoogleMap arrives asynchronously
 * in onMapReady, and the heat map path returns early while map is still null.
 */
package com.ralleria.courier.ui.heatmaps;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.RouteMapView;
import com.ralleria.courier.location.FetchAddressIntentService;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseView;
import com.ralleria.courier.ui.base.RefreshFragment;
import com.ralleria.courier.ui.heatmaps.presenter.HeatmapPresenter;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.GeoUtils;
import com.ralleria.courier.utils.ImageLoader;
import com.ralleria.courier.utils.MapUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.ralleria.courier.widget.LabelDrawable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CustomCap;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeatMapsFragment extends RefreshFragment implements RouteMapView, OnMapReadyCallback, GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationClickListener,
        GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnCameraMoveListener,
        BaseView {

    @BindView(R.id.heatmap_layout)
    LinearLayout heatmapLayout;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.addr_tips)
    TextView addrTips;
    @BindView(R.id.addr_mark)
    TextView addrMark;

    /**
     * Receives the address text from FetchAddressIntentService, which fetchAddress passes in the
     * intent.
     */
    private AddressResultReceiver addressReceiver;
    private GoogleMap map;
    /**
     * Reused template for the tap-placed marker; onMapClick only changes its position before each
     * add.
     */
    private MarkerOptions markerOptions;
    /**
     * Untagged marker, so onMarkerClick returns false for it and the map's default handling
     * applies.
     */
    private Marker selectedMarker;
    /**
     * True while toggleLabel is selected, meaning the uncompleted-order markers are shown rather
     * than hotspots.
     */
    private boolean heatMapOn = false;
    private TextView toggleLabel;
    /**
     * Holds the points and radius from the latest drawHeatMap call until refreshHeatMap applies
     * them.
     */
    private HeatMapParams heatMapParams;
    private HeatMapTileProvider heatMapProvider;
    private TileOverlay heatMapOverlay;
    private LatLngBounds.Builder boundsBuilder;
    private List<Marker> markers = new ArrayList();
    private LatLng selectedLatLng;
    private HeatmapPresenter heatMapPresenter;
    private List<Polyline> polylines = new ArrayList<>();
    private LatLng defaultLocation = new LatLng(-37.8115788, 144.9653184);
    /**
     * Route pattern of a dot, a 20 px gap, a 30 px dash and a 20 px gap, repeated along the line.
     */
    List<PatternItem> dashPattern = Arrays.asList(
            new Dot(), new Gap(20),
            new Dash(30), new Gap(20));

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reset_maps;
    }

    @Override
    protected void initData() {
        // A Handler built with no arguments uses the calling thread's looper, so address results
        // are delivered on that thread.
        addressReceiver = new AddressResultReceiver(new Handler());
    }

    @Override
    protected void loadData() {
        // The toggle label lives in the host activity's layout, not the fragment's, so it is
        // looked up through the activity.
        toggleLabel = getHostActivity().findViewById(R.id.toggle_label);
        markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker());
        markerOptions.draggable(true);
        markerOptions.title("");
        markerOptions.snippet("");

    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // Kept in a field so map callbacks and toggles can request hotspots, orders and location
        // tips from the same presenter.
        heatMapPresenter = new HeatmapPresenter();
        heatMapPresenter.attach(this);
        return heatMapPresenter;
    }

    /**
     * Draws a dashed line from the shop to the customer of the order.
     *
     * @param order the order
     */
    private void drawOrderRoute(UnCompleteOrder order) {
        PolylineOptions polyOptions = new PolylineOptions();
        // Both ends are required; an order that lacks either location gets no route.
        if (TextUtils.isEmpty(order.shop_location) || TextUtils.isEmpty(order.customer_location))
            return;
        polyOptions.add(GeoUtils.parseLatLng(order.shop_location));
        polyOptions.add(GeoUtils.parseLatLng(order.customer_location));
        Polyline polyline = map.addPolyline(polyOptions);
        polyline.setPattern(dashPattern);
        // The triangle bitmap marks the customer end, with 12 as the cap's reference width.
        polyline.setEndCap(new CustomCap(
                BitmapDescriptorFactory.fromResource(R.mipmap.triangle)
                , 12));
        // Z-index 1 draws the route above overlays left at the default z-index of 0.
        polyline.setZIndex(1);
        // The route is kept so the next showUnCompleteOrders call can remove it from the map.
        polylines.add(polyline);
    }

    @Override
    public void drawHeatMap(ArrayList<LatLng> data, int radius) {
        // The points and radius are stored before refreshHeatMap runs, because refreshHeatMap
        // reads them from the field.
        heatMapParams = new HeatMapParams(data, radius);
        if (heatMapParams != null) {
            refreshHeatMap();
        }
    }

    @Override
    public void clearHeatMap() {
        // Only the overlay is removed, and heatMapProvider is kept.
        if (map!=null && heatMapOverlay != null) {
            heatMapOverlay.remove();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.empty_data);
    }

    @Override
    public void onToggleLabel() {
        toggleHeatMap(toggleLabel);
    }

    @Override
    public void showLocationTip(String message) {
        addrTips.setText(message);
        addrTips.setVisibility(View.VISIBLE);
        addrMark.setVisibility(View.GONE);
    }

    @Override
    public void showUnCompleteOrders(List<UnCompleteOrder> orders) {
        // Clearing each tag lets a shop-icon load that is still pending in loadShopIcon see a null
        // tag and skip the removed marker.
        for (Marker marker : markers) {
            marker.remove();
            marker.setTag(null);
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        // Bounds are rebuilt from scratch and start with the courier's current location when one
        // is stored.
        boundsBuilder = new LatLngBounds.Builder();
        if (!TextUtils.isEmpty(DefaultLocalProvider.getCurrentLocation()))
            boundsBuilder.include(GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation()));
        for (UnCompleteOrder order : orders) {
            if (!TextUtils.isEmpty(order.shop_location)) {
                LatLng shopLatLng = GeoUtils.parseLatLng(order.shop_location);
                Marker marker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.shop_marker_icon))
                        .title(order.order_no)
                        .snippet("shop")
                        .position(shopLatLng));
                marker.setTag(order);
                // The marker first shows the generic shop icon, and loadShopIcon swaps in the shop
                // image once Glide delivers it.
                loadShopIcon(marker);
                boundsBuilder.include(shopLatLng);
                markers.add(marker);
            }
            if (!TextUtils.isEmpty(order.customer_location)) {
                LatLng latLng = GeoUtils.parseLatLng(order.customer_location);
                LatLng shopLatLng = GeoUtils.parseLatLng(order.shop_location);
                // The customer marker icon is a rendered label with the order's heat map label and
                // the shop-to-customer distance, anchored at its bottom centre so the tip sits on
                // the point.
                Marker marker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(createLabelBitmap(order.heat_map_label,
                                GeoUtils.distanceText(shopLatLng.latitude, shopLatLng.longitude,
                                        latLng.latitude, latLng.longitude))))
                        .title(order.order_no)
                        .snippet("customer")
                        .anchor(0.5f, 1f)
                        .position(latLng));
                marker.setTag(order);
                boundsBuilder.include(latLng);
                markers.add(marker);
            }
            drawOrderRoute(order);
        }

    }

    private void fetchAddress(LatLng latLng) {
        // This placeholder is also what onClick checks, so navigation never receives it as an
        // address.
        mAddress.setText(getString(R.string.get_fetching));
        Intent intent = new Intent(getContext(), FetchAddressIntentService.class);
        intent.putExtra("RECEIVER", addressReceiver);
        // Plain "lat,lng" text, for example "1.5,2.25", is used as the Location provider name and
        // sent to the presenter for the location tip.
        String latLngText = latLng.latitude + "," + latLng.longitude;
        Location pickerLocation = new Location(latLngText);
        pickerLocation.setLatitude(latLng.latitude);
        pickerLocation.setLongitude(latLng.longitude);
        intent.putExtra("LOCATION_DATA_EXTRA", pickerLocation);
        // The background job reverse-geocodes pickerLocation and replies through addressReceiver,
        // while the presenter loads a tip for the same point.
        JobIntentService.enqueueWork(getContext(), FetchAddressIntentService.class, 10086, intent);
        heatMapPresenter.loadLocationTip(latLngText);
    }

    private void refreshHeatMap() {
        // A null map throws here, which ends the refresh before any overlay work.
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 14.5f));
        } catch (NullPointerException e) {
            return;
        }
        if (heatMapParams == null)
            return;
        // The first draw builds the provider with the stored radius, gradient and 0.7 opacity, and
        // later draws reuse it. Because of that the radius is applied only when the provider is
        // built, and toggleHeatMap sets the provider to null to force a rebuild.
        if (heatMapProvider == null) {
            HeatMapTileProvider.HeatMapTileProviderBuilder builder = new HeatMapTileProvider.HeatMapTileProviderBuilder();
            builder.data(heatMapParams.getPoints());
            heatMapProvider = builder.build();
            heatMapProvider.setRadius(heatMapParams.getRadius());
            heatMapProvider.setGradient(HeatMapTileProvider.DEFAULT_GRADIENT);
            heatMapProvider.setOpacity(0.7d);
            heatMapOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(heatMapProvider));
        } else {
            // The old overlay is removed before a new one is added, so only one heat layer stays
            // on the map.
            if (heatMapOverlay != null) {
                heatMapOverlay.remove();
            }
            heatMapProvider.setData(heatMapParams.getPoints());
            heatMapOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(heatMapProvider));
            // Clearing the tile cache makes the overlay render tiles again from the new data
            // instead of serving cached ones.
            heatMapOverlay.clearTileCache();
        }
    }

    private Bitmap createLabelBitmap(String label, String distance) {

        LabelDrawable drawable = new LabelDrawable(getContext().getResources());
        View marker = View.inflate(getContext(), R.layout.item_marker_layout, null);
        TextView txt_label = marker.findViewById(R.id.title);
        txt_label.setText(label + " " + distance);
        marker.setBackground(drawable);
        // The inflated view is never attached to the screen; ImageLoader renders it into the
        // bitmap used as the marker icon.
        return ImageLoader.toLabelBitmap(marker);
    }

    private void loadShopIcon(final Marker marker) {
        final View view = View.inflate(getContext(), R.layout.shop_marker_layout, null);
        final ImageView imageView = view.findViewById(R.id.avatar);
        RequestBuilder<Bitmap> builder = Glide.with(getHostActivity()).asBitmap();
        UnCompleteOrder order = (UnCompleteOrder) marker.getTag();
        builder.load(order.shop_img);
        builder.into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                try {
                    // A null tag means showUnCompleteOrders has removed this marker since the load
                    // started, so the bitmap is dropped.
                    if (marker.getTag() == null) return;
                    imageView.setImageBitmap(bitmap);
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(ImageLoader.toBitmap(view)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When initialization throws, a toast reports it and the fragment carries on without a
            // working map.
            MapsInitializer.initialize(App.getInstance().getApplicationContext());
        } catch (Exception e) {
            ToastUtils.showToast(getActivity(), "GooglePlayServicesNotAvailableException", 3);
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A map that is already set up with the location layer on needs no second setup.
        if (this.map != null && this.map.isMyLocationEnabled()) {
            return;
        }
        this.map = googleMap;
        this.map.setOnMapClickListener(this);
        this.map.setOnMarkerDragListener(this);
        this.map.setOnMarkerClickListener(this);
        this.map.setOnCameraMoveListener(this);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 14.5f));
        refreshHotspots();
        // The location layer, map style and initial toggle are skipped only when all three
        // location permissions are missing; any one of them being granted is enough.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.map.setMyLocationEnabled(true);
        this.map.setOnMyLocationButtonClickListener(this);
        this.map.setOnMyLocationClickListener(this);
        applyMapStyle();
        // toggleLabel starts unselected, so this first toggle loads uncompleted orders and selects
        // the label. Hotspots were already requested just above.
        toggleHeatMap(toggleLabel);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only one tap marker exists at a time; the previous one is removed before the new one is
        // placed.
        if (this.selectedMarker != null) {
            this.selectedMarker.remove();
        }
        this.markerOptions.position(latLng);
        this.selectedMarker = this.map.addMarker(this.markerOptions);
        this.selectedLatLng = latLng;
        this.selectedMarker.setDraggable(true);
        heatmapLayout.setVisibility(View.VISIBLE);
        fetchAddress(latLng);
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Dragging the tap marker updates the navigation target and starts a new address lookup.
        this.selectedLatLng = marker.getPosition();
        fetchAddress(selectedLatLng);
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map handle markers without an order tag, such as the tap
        // marker, in its default way.
        if (marker.getTag() == null || !(marker.getTag() instanceof UnCompleteOrder)) {
            return false;
        }
        UnCompleteOrder order = (UnCompleteOrder) marker.getTag();
        // The snippet set in showUnCompleteOrders tells shop markers from customer markers, and
        // the panel shows the matching address and label.
        if ("shop".equals(marker.getSnippet())) {
            this.mAddress.setText(order.shop_addr);
            addrTips.setText(order.shop_label);
            addrTips.setVisibility(View.VISIBLE);
            addrMark.setVisibility(View.GONE);
        } else {
            this.mAddress.setText(order.customer_addr);
            addrMark.setText(order.heat_map_label);
            addrTips.setVisibility(View.GONE);
            addrMark.setVisibility(View.VISIBLE);
        }
        heatmapLayout.setVisibility(View.VISIBLE);
        selectedLatLng = marker.getPosition();

        if (!TextUtils.isEmpty(order.shop_location) && !TextUtils.isEmpty(order.customer_location)) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            boundsBuilder.include(GeoUtils.parseLatLng(order.shop_location));
            boundsBuilder.include(GeoUtils.parseLatLng(order.customer_location));
            LatLngBounds latLngBounds = boundsBuilder.build();
            // When shop and customer share a point the bounds have zero size, so the camera zooms
            // to level 15 on it instead.
            if(latLngBounds.southwest.equals(latLngBounds.northeast)){
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngBounds.northeast, 15f));
                return true;
            }
            double lat = latLngBounds.northeast.latitude - latLngBounds.southwest.latitude;
            // Example: shop at latitude 10 and customer at 12 give a height of 2, which is under
            // 30. The bounds are then stretched to latitude 14 and fitted to the fragment view
            // with 200 px padding. A height of 30 or more zooms to the tapped marker instead.
            if (lat < 30) {
                // Stretch the bounds northward by their own height
                LatLng center = latLngBounds.northeast;
                double latDistance = latLngBounds.northeast.latitude - latLngBounds.southwest.latitude;
                boundsBuilder.include(new LatLng(center.latitude + latDistance, latLngBounds.northeast.longitude));
                int width = getView().getWidth();
                int height = getView().getHeight();
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), width, height, 200));
            } else {
                if (marker.getPosition() != null) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15f));
                } else {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation()), 15f));
                }
            }
        }
        // Returning true consumes the click, so the map opens no info window and makes no camera
        // move of its own.
        return true;

    }

    @OnClick({R.id.modify, R.id.heatmap_layout, R.id.marker})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify:
                if (selectedLatLng != null) {
                    String addressText = "" + mAddress.getText();
                    // An empty address or the fetching placeholder becomes an empty string, so
                    // navigation gets only the coordinates.
                    if (TextUtils.isEmpty(addressText) || getString(R.string.get_fetching).equals(addressText)) {
                        addressText = "";
                    }

                    MapUtil.openNavigation(getContext(),
                            String.valueOf(selectedLatLng.latitude),
                            String.valueOf(selectedLatLng.longitude),
                            addressText);
                }
                break;

            case R.id.heatmap_layout:
                // Tapping the info panel hides it while keeping its layout space.
                heatmapLayout.setVisibility(View.INVISIBLE);
                break;
        }

    }


    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return null;
    }

    @Override
    public boolean isShowingOrders() {
        // This is true while order markers are shown, not the heat layer.
        return heatMapOn;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default camera target is refreshed from the stored current location each time the
        // fragment resumes.
        defaultLocation = GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation());
        initMap();
    }

    private void initMap() {
        // The first resume requests the map asynchronously, which leads to onMapReady. Later
        // resumes only reapply the style, so a changed night-style setting takes effect.
        if (map == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        } else
            applyMapStyle();
    }

    public void applyMapStyle() {
        try {
            boolean success;
            // Any non-empty value of the night style preference selects the night style; a missing
            // or empty value selects the day style.
            if (!TextUtils.isEmpty(CustomerPrefs.getString(getContext(), "setting_turn_on_night_style"))) {
                success = this.map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.night_map_style));
            } else {
                success = this.map.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.day_map_style));
            }
            // setMapStyle returns false when the style JSON cannot be parsed, and a missing raw
            // resource throws NotFoundException; each case shows its own toast.
            if (!success) {
                ToastUtils.showToast(getContext(), "Style parsing failed.", 5);
            }
        } catch (Resources.NotFoundException e) {
            ToastUtils.showToast(getContext(), "Can't find style. Error:" + e.getMessage(), 5);
        }
    }


    @Override
    public void refreshHotspots() {
        heatMapPresenter.loadHotspots();
    }


    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            String addressOutput = resultData.getString("RESULT_DATA_KEY");
            // Only result code 0 updates the address; on any other code the fetching placeholder
            // stays.
            if (resultCode == 0) {
                HeatMapsFragment.this.mAddress.setText(addressOutput);
            }
        }
    }

    /**
     * Flips between the two modes and always hides the info panel first. When v is selected
     * (orders shown), the map is cleared and heatMapProvider set to null so the next
     * refreshHeatMap builds a new provider, then hotspots load. Otherwise uncompleted orders load.
     * The selection state, heatMapOn and the label text are flipped afterwards.
     */
    private void toggleHeatMap(View v) {
        heatmapLayout.setVisibility(View.INVISIBLE);
        if (map == null) {
            return;
        }
        ImageView imageView = null;
        if (v instanceof ImageView) {
            imageView = (ImageView) v;
        }
        if (v.isSelected()) {
            // map.clear removes every marker, polyline and overlay, including the tap marker.
            map.clear();
            heatMapProvider = null;
            heatMapPresenter.loadHotspots();
            if (imageView != null)
                imageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.heat_maps_hot_map, null)));
        } else {
            heatMapPresenter.loadUncompletedOrders();
            if (imageView != null)
                imageView.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.heat_maps_icon_filter_bg, null)));
        }
        v.setSelected(!v.isSelected());
        heatMapOn = v.isSelected();
        if (heatMapOn) {
            toggleLabel.setText(getString(R.string.heat_marker));
        } else {
            toggleLabel.setText(getString(R.string.heat_maps));
        }

    }

    @Override
    public void onCameraMove() {
        // Example: zooming to 16 removes the heat layer. Zooming back to 15 or below re-adds an
        // overlay from the existing provider, and only when the overlay field is null.
        if (map.getCameraPosition().zoom > 15) {
            if (heatMapOverlay != null) {
                heatMapOverlay.remove();
                heatMapOverlay = null;
            }

        } else {
            if (heatMapProvider != null && heatMapOverlay == null) {
                heatMapOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(heatMapProvider));
            }
        }
    }

    private class HeatMapParams {
        private ArrayList<LatLng> points;
        private int radius;

        public HeatMapParams(ArrayList<LatLng> points, int radius) {
            this.points = points;
            this.radius = radius;
        }

        public ArrayList<LatLng> getPoints() {
            return points;
        }


        public int getRadius() {
            return radius;
        }
    }
}
