/*
 * Axis-aligned rectangle with a precomputed center, which QuadTree uses to route points to
 * children and to skip nodes during queries.
 */
package com.ralleria.courier.ui.heatmaps.geometry;

public class Bounds {
    public final double minX;
    public final double maxX;
    public final double minY;
    public final double maxY;
    public final double centerX;
    public final double centerY;

    public Bounds(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.centerX = (minX + maxX) / 2;
        this.centerY = (minY + maxY) / 2;
    }

    /**
     * Edges count as inside, so a point on minX or maxY is contained.
     */
    public boolean contains(double x, double y) {
        return minX <= x && x <= maxX && minY <= y && y <= maxY;
    }

    /**
     * True when bound lies wholly inside, edges included; two equal rectangles contain each other.
     */
    public boolean containsBounds(Bounds bound) {
        return bound.minX >= minX && bound.maxX <= maxX
                && bound.minY >= minY && bound.maxY <= maxY;
    }

    public boolean containsPoint(Point point) {
        return contains(point.x, point.y);
    }

    /**
     * Comparisons are strict, so rectangles that only share an edge do not intersect: x ranges
     * [0,1] and [1,2] fail.
     */
    public boolean intersects(double minX, double maxX, double minY, double maxY) {
        return minX < this.maxX && this.minX < maxX
                && minY < this.maxY && this.minY < maxY;
    }

    public boolean intersectsBounds(Bounds bound) {
        return intersects(bound.minX, bound.maxX, bound.minY, bound.maxY);
    }
}
