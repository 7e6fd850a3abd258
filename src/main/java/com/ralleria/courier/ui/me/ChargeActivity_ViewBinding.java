/*
 * Fills ChargeActivity's five view fields from the inflated layout and routes taps on the back
 * view to its back method through a debounced listener. Each lookup fails when its id is missing
 * or its view has another type. unbind nulls every field and detaches the listener, and it throws
 * when called a second time.
 */
package com.ralleria.courier.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChargeActivity_ViewBinding implements Unbinder{

    private ChargeActivity target;
    private View backView;

    @UiThread
    public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
        this.target = target;

        // The back view is both a field and a click target, so it is found once, cast to TextView,
        // and kept in backView for unbind.
        View view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mTotalCharge = Utils.findRequiredViewAsType(source, R.id.total_charge, "field 'mTotalCharge'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the activity's fields be cleared after this.target is set to null.
        ChargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBack = null;
        target.mTitle = null;
        target.mTotalCharge = null;
        target.refreshLayout = null;
        target.mList = null;
        // The listener is removed through the kept view, since target.mBack has already been
        // nulled.
        backView.setOnClickListener(null);
        backView = null;
    }
}
