// Stand-in for Google Maps: a line on the map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private List<PatternItem> pattern;
    private Cap startCap, endCap;
    private int jointType, color = 0xFF000000;
    private float zIndex, width = 10;
    private boolean geodesic;

    public Polyline(List<Polyline> map, PolylineOptions o) {
        this.map = map;
        points = new ArrayList<>(o.points);
    }

    public void remove() { map.remove(this); }
    public List<LatLng> getPoints() { return points; }
    public void setPattern(List<PatternItem> pattern) { this.pattern = pattern; }
    public List<PatternItem> getPattern() { return pattern; }
    public void setStartCap(Cap cap) { startCap = cap; }
    public void setEndCap(Cap cap) { endCap = cap; }
    public void setJointType(int jointType) { this.jointType = jointType; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public void setWidth(float width) { this.width = width; }
    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }
    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }
}
