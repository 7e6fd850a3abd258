/*
 * Read-only doubles for the centre and radius, with no setters.
 */
package com.ralleria.courier.sdk.model.map;

/**
 * A hot spot: centre and radius in metres.
 */
public class MapData {
    private double lat;
    private double lng;
    private double radius;

    public double getLat() { return lat; }

    public double getLng() { return lng; }

    public double getRadius() { return radius; }
}
