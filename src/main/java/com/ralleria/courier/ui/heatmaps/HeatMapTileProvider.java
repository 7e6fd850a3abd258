/*
 * Keeps a QuadTree of projected points, a one-dimensional kernel, a 1000-entry colour map and a
 * per-zoom cache of maximum intensities, all read by getTile. setData and setRadius clear that
 * cache because both change what counts as densest, while setGradient and setOpacity only rebuild
 * the colour map. Every public entry point takes the instance lock, so a tile is drawn from one
 * consistent set.
 */
package com.ralleria.courier.ui.heatmaps;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ralleria.courier.ui.heatmaps.cluster.Projection;
import com.ralleria.courier.ui.heatmaps.cluster.QuadTree;
import com.ralleria.courier.ui.heatmaps.geometry.Bounds;
import com.ralleria.courier.ui.heatmaps.geometry.Point;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws 256 px heat tiles: every point in or near a tile spreads a Gaussian kernel of the radius
 * (in pixels) over it, and the sum is coloured by the gradient against the densest spot of the
 * zoom level.
 */
public class HeatMapTileProvider implements TileProvider {
    /** Transparent green to green to red, from low to high intensity. */
    public static final int[] DEFAULT_GRADIENT = {Color.argb(0, 102, 225, 0), Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)};
    private static final int TILE = 256;
    /**
     * Points are projected into the same space as the tree's 0..1 bounds, which getTile divides
     * into 2^zoom tiles per side.
     */
    private static final Projection PROJECTION = new Projection(1);

    private QuadTree<WeightedPoint> tree;
    private List<LatLng> data;
    private int radius = 20;
    private double[] kernel;
    private int[] gradient = DEFAULT_GRADIENT;
    private double opacity = 0.7d;
    private int[] colorMap;
    /**
     * Keyed by zoom; filled lazily by maxIntensity and emptied whenever the data or the radius
     * change.
     */
    private final Map<Integer, Double> maxIntensity = new HashMap<>();

    private HeatMapTileProvider(HeatMapTileProviderBuilder builder) {
        setData(builder.data);
        setRadius(builder.radius);
        updateColorMap();
    }

    public synchronized void setData(List<LatLng> points) {
        data = points;
        tree = new QuadTree<>(new Bounds(0, 1, 0, 1));
        // The whole tree is rebuilt from the list, which must not be null since it is iterated.
        for (LatLng p : points) tree.insert(new WeightedPoint(PROJECTION.project(p)));
        maxIntensity.clear();
    }

    public synchronized void setRadius(int radius) {
        this.radius = radius;
        kernel = new double[radius * 2 + 1];
        // Gaussian with sigma = radius/3 + 1 and value 1 at the centre: for radius 20, sigma ≈
        // 7.67 and the edge weight is exp(-400/117.6) ≈ 0.033. The 2-D weight is kernel[i] times
        // kernel[j], so one table serves both axes.
        for (int i = -radius; i <= radius; i++) kernel[i + radius] = Math.exp(-i * i / (2 * (radius / 3.0 + 1) * (radius / 3.0 + 1)));
        maxIntensity.clear();
    }

    public synchronized void setGradient(int[] gradient) {
        this.gradient = gradient;
        updateColorMap();
    }

    public synchronized void setOpacity(double opacity) {
        this.opacity = opacity;
        updateColorMap();
    }

    private void updateColorMap() {
        colorMap = new int[1000];
        for (int i = 0; i < colorMap.length; i++) {
            // For a three-colour gradient f runs from 0 to 1.998: entry 500 is exactly the middle
            // colour and entry 999 is almost the last. f stays below gradient.length - 1, so (int)
            // f + 1 is in range, but at least two colours are needed. Only alpha is scaled by
            // opacity; at 0.7 the opaque green gets alpha 178.
            double f = i * (gradient.length - 1) / (double) colorMap.length;
            int a = gradient[(int) f], b = gradient[(int) f + 1];
            double t = f - (int) f;
            colorMap[i] = Color.argb((int) ((Color.alpha(a) + (Color.alpha(b) - Color.alpha(a)) * t) * opacity),
                    (int) (Color.red(a) + (Color.red(b) - Color.red(a)) * t),
                    (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * t),
                    (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
        }
    }

    /** The most points falling in one radius-sized cell at this zoom: the intensity drawn in full colour. */
    private double maxIntensity(int zoom) {
        Double max = maxIntensity.get(zoom);
        if (max != null) return max;
        // The radius in world units: at zoom 0 with radius 20 it is 20/256 ≈ 0.078, about 13 cells
        // across, and each zoom step halves it.
        double cell = radius / (TILE * Math.pow(2, zoom));
        Map<Long, Integer> counts = new HashMap<>();
        // Starts at 1, so the divisor in getTile is never zero, even with no data.
        int top = 1;
        for (LatLng p : data) {
            Point pt = PROJECTION.project(p);
            long key = (long) (pt.x / cell) * 1000003L + (long) (pt.y / cell);
            Integer c = counts.get(key);
            counts.put(key, c = c == null ? 1 : c + 1);
            top = Math.max(top, c);
        }
        maxIntensity.put(zoom, (double) top);
        return top;
    }

    @Override
    public synchronized Tile getTile(int x, int y, int zoom) {
        // pad is the radius in world units: at zoom 2 a tile is 0.25 wide and pad is 0.25 × 20/256
        // ≈ 0.0195, so points just outside the tile still add their edge.
        double width = 1 / Math.pow(2, zoom), pad = width * radius / TILE;
        double minX = x * width, minY = y * width, max = maxIntensity(zoom);
        double[] intensity = new double[TILE * TILE];
        boolean any = false;
        // Each point in or within a radius of the tile adds its kernel to the pixels it reaches.
        for (WeightedPoint p : tree.query(new Bounds(minX - pad, minX + width + pad, minY - pad, minY + width + pad))) {
            // The point's pixel position in this tile; padded points give values below 0 or above
            // 255, and the loops clamp to the tile so only the overlapping part of the kernel is
            // added.
            int cx = (int) ((p.point.x - minX) / width * TILE), cy = (int) ((p.point.y - minY) / width * TILE);
            for (int i = Math.max(0, cx - radius); i <= Math.min(TILE - 1, cx + radius); i++)
                for (int j = Math.max(0, cy - radius); j <= Math.min(TILE - 1, cy + radius); j++) {
                    intensity[j * TILE + i] += kernel[i - cx + radius] * kernel[j - cy + radius];
                    any = true;
                }
        }
        // TileProvider's NO_TILE tells the map there is nothing to draw, so no empty PNG is
        // encoded.
        if (!any) return NO_TILE;
        int[] pixels = new int[TILE * TILE];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = colorMap[(int) Math.min(colorMap.length - 1, intensity[i] / max * (colorMap.length - 1))];
        Bitmap bitmap = Bitmap.createBitmap(TILE, TILE, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, TILE, 0, 0, TILE, TILE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new Tile(TILE, TILE, out.toByteArray());
    }

    /**
     * Adapts a projected point to QuadTree.Clusterable so the tree can store and query it.
     */
    private static class WeightedPoint implements QuadTree.Clusterable {
        final Point point;

        WeightedPoint(Point point) {
            this.point = point;
        }

        @Override
        public Point getPoint() {
            return point;
        }
    }

    public static class HeatMapTileProviderBuilder {
        private List<LatLng> data;
        private int radius = 20;

        public HeatMapTileProviderBuilder data(List<LatLng> data) {
            this.data = data;
            return this;
        }

        public HeatMapTileProviderBuilder radius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * data must be set before build, since the constructor passes it to setData; the radius
         * defaults to 20.
         */
        public HeatMapTileProvider build() {
            return new HeatMapTileProvider(this);
        }
    }
}
