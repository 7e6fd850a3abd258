// Stand-in for Google Maps: a map style as JSON text.
package com.google.android.gms.maps.model;

import android.content.Context;
import java.util.Scanner;

public final class MapStyleOptions {
    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) {
        try (Scanner s = new Scanner(context.getResources().openRawResource(resourceId), "UTF-8")) {
            return new MapStyleOptions(s.useDelimiter("\\A").hasNext() ? s.next() : "");
        }
    }

    public String getJson() { return json; }
}
