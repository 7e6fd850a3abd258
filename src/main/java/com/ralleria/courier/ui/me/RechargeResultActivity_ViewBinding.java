/*
 * Binds RechargeResultActivity's toolbar, status image and five text fields through ButterKnife
 * helpers, and wires the loading view and the contact view to the activity's onClick. Those two
 * views have no field on the activity; they are reached only through this binding's private
 * fields, which unbind uses to remove the debounced listeners after nulling the activity's fields.
 * A missing id or a view of the wrong type throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.ralleria.courier.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

public class RechargeResultActivity_ViewBinding implements Unbinder {
  private RechargeResultActivity activity;

  private View confirmButton;

  private View contactButton;

  @UiThread
  public RechargeResultActivity_ViewBinding(final RechargeResultActivity target, View view) {
    activity = target;

    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rechargeStatusImg = Utils.findRequiredViewAsType(view, R.id.recharge_status_img, "field 'rechargeStatusImg'", ImageView.class);
    target.rechargeStatus = Utils.findRequiredViewAsType(view, R.id.recharge_status, "field 'rechargeStatus'", TextView.class);
    target.rechargeAccount = Utils.findRequiredViewAsType(view, R.id.recharge_account, "field 'rechargeAccount'", TextView.class);
    target.rechargeOrder = Utils.findRequiredViewAsType(view, R.id.recharge_order, "field 'rechargeOrder'", TextView.class);
    target.rechargeTime = Utils.findRequiredViewAsType(view, R.id.recharge_time, "field 'rechargeTime'", TextView.class);
    target.rechargeAmount = Utils.findRequiredViewAsType(view, R.id.recharge_amount, "field 'rechargeAmount'", TextView.class);
    View confirmView;
    // confirmButton holds the loading view, which is bound only for its click; the activity treats
    // that click as a status retry.
    confirmView = Utils.findRequiredView(view, R.id.loading, "method 'onClick'");
    confirmButton = confirmView;
    confirmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View contactView;
    // The contact view is bound only for its click, which the activity turns into opening
    // ContactServiceActivity.
    contactView = Utils.findRequiredView(view, R.id.recharge_result_bottom_contact, "method 'onClick'");
    contactButton = contactView;
    contactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeResultActivity target = activity;
    // activity becomes null after the first unbind, so a repeated call fails here before touching
    // any listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.toolbar = null;
    target.rechargeStatusImg = null;
    target.rechargeStatus = null;
    target.rechargeAccount = null;
    target.rechargeOrder = null;
    target.rechargeTime = null;
    target.rechargeAmount = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
    contactButton.setOnClickListener(null);
    contactButton = null;
  }
}
