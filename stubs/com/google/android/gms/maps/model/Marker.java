// Stand-in for Google Maps: a marker on the map; it copies its options when added.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private boolean draggable;
    private Object tag;

    /**
     * Anchor, rotation, flat and z-index from the options are dropped here; the library's marker
     * keeps them.
     */
    public Marker(List<Marker> map, MarkerOptions o) {
        this.map = map;
        position = o.position;
        icon = o.icon;
        title = o.title;
        snippet = o.snippet;
        draggable = o.draggable;
    }

    public void remove() { map.remove(this); }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng latLng) { position = latLng; }
    public void setIcon(BitmapDescriptor descriptor) { icon = descriptor; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isDraggable() { return draggable; }
    public void setTag(Object tag) { this.tag = tag; }
    public Object getTag() { return tag; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
}
