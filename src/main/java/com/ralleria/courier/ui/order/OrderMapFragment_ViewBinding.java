/*
 * Wires OrderMapFragment's map_action button to its actionClick method through a debouncing
 * listener. unbind removes that listener, and a second unbind throws IllegalStateException.
 */
package com.ralleria.courier.ui.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class OrderMapFragment_ViewBinding implements Unbinder {
    private OrderMapFragment target;

    /**
     * Kept so unbind can detach the listener after target is cleared.
     */
    private View mapActionView;

    @UiThread
    public OrderMapFragment_ViewBinding(final OrderMapFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.map_action, "method 'actionClick'");
        mapActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        mapActionView.setOnClickListener(null);
        mapActionView = null;
    }
}
