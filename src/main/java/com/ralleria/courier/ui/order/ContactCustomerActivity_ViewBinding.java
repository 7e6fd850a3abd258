/*
 * Binds `ContactCustomerActivity`'s `cancle` and `countdownView` fields to views found in the
 * given source, failing if one is missing or of the wrong type. Clicks on the call view are routed
 * to its `onClick`, and `unbind` undoes all of it.
 */
package com.ralleria.courier.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.ralleria.courier.R;

public class ContactCustomerActivity_ViewBinding implements Unbinder {
  private ContactCustomerActivity target;

  private View callView;

  @UiThread
  public ContactCustomerActivity_ViewBinding(final ContactCustomerActivity target,
      View source) {
    this.target = target;

    View view;
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", TextView.class);
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.call, "method 'onClick'");
    callView = view;
    // ButterKnife's debouncing listener drops clicks that come too close together, so a quick
    // double tap does not dial twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCustomerActivity target = this.target;
    // A second unbind throws here, because the first call cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancle = null;
    target.countdownView = null;

    callView.setOnClickListener(null);
    callView = null;
  }
}
