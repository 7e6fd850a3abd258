/*
 * Fills BaseWebActivity's annotated view fields from a root view and sends toolbar menu clicks to
 * help through a debouncing listener. Each lookup throws when its id is missing or the view has
 * the wrong type, and the message names the field. unbind clears the fields and the click
 * listener, and it may run only once per binding.
 */
package com.ralleria.courier.ui.web;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View toolbarMenuView;

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLinearLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'mToolbarMenu' and method 'help'");
    target.mToolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'mToolbarMenu'", TextView.class);
    // Kept so unbind can remove the click listener from the same view later.
    toolbarMenuView = view;
    // The debouncing listener filters out quick repeated clicks, so a rapid double tap does not
    // open help twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.help();
      }
    });
    target.mBackInfo = Utils.findRequiredViewAsType(source, R.id.back_info, "field 'mBackInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout = null;
    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mToolbarMenu = null;
    target.mBackInfo = null;

    // Removing the listener stops the menu view from keeping a path back to the old activity.
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
  }
}
