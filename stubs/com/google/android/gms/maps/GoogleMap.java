// Stand-in for Google Maps: a map kept in memory (markers, polylines, tile overlays, camera, style, listeners).
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    public interface OnMyLocationClickListener { void onMyLocationClick(Location location); }
    public interface OnMyLocationButtonClickListener { boolean onMyLocationButtonClick(); }
    public interface OnCameraMoveListener { void onCameraMove(); }

    private final SupportMapFragment fragment;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private MapStyleOptions style;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClick;
    private OnMarkerClickListener markerClick;
    private OnMarkerDragListener markerDrag;
    private OnMyLocationClickListener myLocationClick;
    private OnMyLocationButtonClickListener myLocationButtonClick;
    private OnCameraMoveListener cameraMove;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(overlays, options);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        overlays.clear();
    }

    /** Applies the update at once against the map view's size; the camera-move listener hears it. */
    public void moveCamera(CameraUpdate update) {
        View view = fragment.getView();
        camera = update.op.apply(camera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
        if (cameraMove != null) cameraMove.onCameraMove();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Stores the style without parsing it and always reports success; the library returns false
     * for a style it cannot parse.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * No location permission is checked, unlike the library, which throws SecurityException
     * without it.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener l) { mapClick = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { markerDrag = l; }
    public void setOnMyLocationClickListener(OnMyLocationClickListener l) { myLocationClick = l; }
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener l) { myLocationButtonClick = l; }
    public void setOnCameraMoveListener(OnCameraMoveListener l) { cameraMove = l; }

    // For tests: what the map shows, and the user's gestures.
    public List<Marker> getMarkers() { return markers; }
    public List<Polyline> getPolylines() { return polylines; }
    public List<TileOverlay> getTileOverlays() { return overlays; }
    public MapStyleOptions getMapStyle() { return style; }

    public void performMapClick(LatLng latLng) {
        if (mapClick != null) mapClick.onMapClick(latLng);
    }

    public boolean performMarkerClick(Marker marker) {
        return markerClick != null && markerClick.onMarkerClick(marker);
    }

    public void performMarkerDrag(Marker marker, LatLng to) {
        if (markerDrag == null) return;
        markerDrag.onMarkerDragStart(marker);
        marker.setPosition(to);
        markerDrag.onMarkerDrag(marker);
        markerDrag.onMarkerDragEnd(marker);
    }

    public boolean performMyLocationButtonClick() {
        return myLocationButtonClick != null && myLocationButtonClick.onMyLocationButtonClick();
    }

    public void performMyLocationClick(Location location) {
        if (myLocationClick != null) myLocationClick.onMyLocationClick(location);
    }
}
