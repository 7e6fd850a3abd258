/*
 * Stores Clusterable items in a point quadtree over fixed root bounds and returns the items that
 * fall inside a query rectangle. insert drops any item whose point lies outside the root bounds.
 * insertAt then walks down by comparing the point with each node's center until it reaches a leaf.
 * A leaf holding more than 50 items splits into four children unless it is at depth 40, and
 * subdivide pushes its items down into them. query descends only into nodes whose bounds overlap
 * the range.
 */
package com.ralleria.courier.ui.heatmaps.cluster;

import com.ralleria.courier.ui.heatmaps.geometry.Bounds;
import com.ralleria.courier.ui.heatmaps.geometry.Point;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuadTree<T extends QuadTree.Clusterable> {

    public interface Clusterable {
        public Point getPoint();
    }

    private final Bounds bounds;
    private final int depth;

    private List<QuadTree<T>> children = null;
    /**
     * Items of a leaf. It is null until the first insert and set back to null once the node has
     * children, so only leaves hold items. Being a HashSet, an item equal to one already stored is
     * kept once.
     */
    private Set<T> items;

    public QuadTree(Bounds bounds) {
        this(bounds, 0);
    }

    private void insertAt(double x, double y, T item) {
        // NB assumes contains(x, y) is true.
        if (children != null) {
            // A point lying exactly on a center line goes to the child with the larger x or y.
            // This matches the child order built in subdivide: 0 upper-left, 1 upper-right, 2
            // lower-left, 3 lower-right.
            if (y < bounds.centerY) {
                if (x < bounds.centerX) {
                    children.get(0).insertAt(x, y, item);
                } else {
                    children.get(1).insertAt(x, y, item);
                }
            } else {
                if (x < bounds.centerX) {
                    children.get(2).insertAt(x, y, item);
                } else {
                    children.get(3).insertAt(x, y, item);
                }
            }
        } else {
            if (items == null) {
                items = new HashSet<>();
            }
            items.add(item);

            // The depth limit stops endless splitting when more than 50 items share one point. A
            // leaf already at depth 40 just keeps growing.
            if (items.size() > 50 && depth < 40) {
                subdivide();
            }
        }
    }

    private void collectInRange(Bounds range, Collection<T> results) {
        if (!bounds.intersectsBounds(range)) return;

        if (children != null) {
            for (QuadTree<T> child : children) {
                child.collectInRange(range, results);
            }
        } else if (items != null) {
            // When the range covers the whole leaf, all its items are added without testing each
            // point.
            if (range.containsBounds(bounds)) {
                results.addAll(items);
            } else {
                for (T item : items) {
                    if (range.containsPoint(item.getPoint())) {
                        results.add(item);
                    }
                }
            }
        }
    }

    private void subdivide() {
        children = new ArrayList<>(4);
        children.add(new QuadTree<T>(bounds.minX, bounds.centerX, bounds.minY, bounds.centerY, depth + 1));
        children.add(new QuadTree<T>(bounds.centerX, bounds.maxX, bounds.minY, bounds.centerY, depth + 1));
        children.add(new QuadTree<T>(bounds.minX, bounds.centerX, bounds.centerY, bounds.maxY, depth + 1));
        children.add(new QuadTree<T>(bounds.centerX, bounds.maxX, bounds.centerY, bounds.maxY, depth + 1));

        // Items are detached first, so insertAt now sees children and sends each item down instead
        // of back into this set.
        Set<T> items = this.items;
        this.items = null;

        for (T item : items) {
            insertAt(item.getPoint().x, item.getPoint().y, item);
        }
    }


    public void insert(T item) {
        final Point point = item.getPoint();
        // contains counts edges as inside, so a point exactly on maxX or maxY is still stored.
        if (bounds.contains(point.x, point.y)) {
            insertAt(point.x, point.y, item);
        }
    }

    /**
     * Returns a collection of T elements contained within the given @param bounds.
     */
    public Collection<T> query(Bounds range) {
        final List<T> results = new ArrayList<>();
        collectInRange(range, results);
        return results;
    }

    private QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Bounds(minX, maxX, minY, maxY), depth);
    }

    private QuadTree(Bounds bounds, int depth) {
        super();
        this.bounds = bounds;
        this.depth = depth;
    }

}
