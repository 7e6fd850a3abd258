/*
 * Connects the three buttons of ChangeThemeActivity to its click handler through debounced
 * listeners, and keeps each view so unbind can detach it. findRequiredView fails when an id is
 * absent from the layout. unbind clears the target and all three listeners and can succeed only
 * once.
 */
package com.ralleria.courier.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class ChangeThemeActivity_ViewBinding implements Unbinder {

    private ChangeThemeActivity target;
    private View turnOnView;
    private View turnOffView;
    private View closeView;

    @UiThread
    public ChangeThemeActivity_ViewBinding(ChangeThemeActivity target, View source) {
        this.target = target;

        // One local is reused for each lookup, while each field keeps its own view for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.turn_on_night_style, "method 'onActionClick'");
        turnOnView = view;
        // The clicked view is passed on, and onActionClick switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.turn_off_night_style, "method 'onActionClick'");
        turnOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onActionClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick(p0);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        turnOnView.setOnClickListener(null);
        turnOnView = null;
        turnOffView.setOnClickListener(null);
        turnOffView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
