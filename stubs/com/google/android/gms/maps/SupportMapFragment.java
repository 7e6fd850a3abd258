// Stand-in for Google Maps: a fragment showing a plain View that hands over a GoogleMap kept in memory.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain coloured frame: no markers, lines or tiles are drawn on it, unlike the library's
        // map view.
        View view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFE8E4DC);
        return view;
    }

    /** Like the real map, the callback comes later on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) map = new GoogleMap(this);
            callback.onMapReady(map);
        });
    }
}
