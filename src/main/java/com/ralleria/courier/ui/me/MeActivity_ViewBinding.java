/*
 * Attaches MeActivity's onClick to its close and settings views. No fields are bound, so the only
 * state kept is the two views, held so unbind can remove their listeners. unbind throws if the
 * bindings were already cleared.
 */
package com.ralleria.courier.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  private View viewClose;

  private View viewSetting;

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // The view is needed only for its click handler, so it is not cast to a type.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    viewSetting = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops their captured reference to the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
