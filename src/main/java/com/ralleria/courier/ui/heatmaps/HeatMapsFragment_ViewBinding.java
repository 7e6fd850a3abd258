/*
 * Connects HeatMapsFragment's annotated fields and onClick handler to views in its layout. The
 * constructor finds each required view, casts and assigns the fields, and gives the heat map
 * panel, modify button and marker view a debounced listener that forwards to target.onClick.
 * unbind undoes this in reverse: it clears the fragment's fields and the listeners, and drops its
 * own references.
 */
package com.ralleria.courier.ui.heatmaps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class HeatMapsFragment_ViewBinding implements Unbinder {
    private HeatMapsFragment target;

    private View heatmapLayoutView;
    private View modifyView;
    private View markerView;

    @UiThread
    public HeatMapsFragment_ViewBinding(final HeatMapsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing, so the layout
        // must contain every one of these views.
        view = Utils.findRequiredView(source, R.id.heatmap_layout, "field 'heatmapLayout' and method 'onClick'");
        target.heatmapLayout = Utils.castView(view, R.id.heatmap_layout, "field 'heatmapLayout'", LinearLayout.class);
        heatmapLayoutView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has finished
        // dispatching, which limits double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.addrTips = Utils.findRequiredViewAsType(source, R.id.addr_tips, "field 'addrTips'", TextView.class);
        target.addrMark = Utils.findRequiredViewAsType(source, R.id.addr_mark, "field 'addrMark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.modify, "method 'onClick'");
        modifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.marker, "method 'onClick'");
        markerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeatMapsFragment target = this.target;
        // target is set to null on the first unbind, so a second call throws instead of clearing
        // the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.heatmapLayout = null;
        target.mAddress = null;
        target.addrTips = null;
        target.addrMark = null;

        // Listeners are removed so the views no longer hold references to the fragment after
        // unbinding.
        heatmapLayoutView.setOnClickListener(null);
        heatmapLayoutView = null;
        modifyView.setOnClickListener(null);
        modifyView = null;
        markerView.setOnClickListener(null);
        markerView = null;
    }
}
