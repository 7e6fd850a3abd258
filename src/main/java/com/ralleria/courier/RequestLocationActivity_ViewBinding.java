/*
 * Attaches debouncing click listeners to the back and agree views of a RequestLocationActivity,
 * and each listener forwards to its onClick. The views are kept so that unbind can detach them.
 * The constructor fails when either view is missing from source.
 */
package com.ralleria.courier;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RequestLocationActivity_ViewBinding implements Unbinder {
    private RequestLocationActivity target;

    private View backView;

    private View agreeView;

    @UiThread
    public RequestLocationActivity_ViewBinding(final RequestLocationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.id_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.agree, "method 'onClick'");
        agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RequestLocationActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        backView.setOnClickListener(null);
        backView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
