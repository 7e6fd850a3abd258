/*
 * Immutable x,y pair that Projection returns and QuadTree reads through Clusterable, with a
 * toString showing both coordinates.
 */
package com.ralleria.courier.ui.heatmaps.geometry;

/**
 * A point with x,y double coordinates.
 */
public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
