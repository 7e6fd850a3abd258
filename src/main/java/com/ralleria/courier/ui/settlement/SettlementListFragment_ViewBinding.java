/*
 * Links eleven views of SettlementListFragment's layout to its fields. The label, total and copy
 * views also get debouncing click listeners that all call the fragment's onClick. Those three
 * views are kept in fields so unbind can remove their listeners after clearing every bound field.
 * unbind can run only once.
 */
package com.ralleria.courier.ui.settlement;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SettlementListFragment_ViewBinding implements Unbinder {
  private SettlementListFragment target;

  /**
   * These three view fields exist only so unbind can detach the click listeners.
   */
  private View labelView;

  private View totalView;

  private View copyView;

  @UiThread
  public SettlementListFragment_ViewBinding(final SettlementListFragment target, View source) {
    this.target = target;

    View view;
    // The untyped lookup comes first because the same view is both cast into the field and given a
    // listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.label, "field 'mLabel' and method 'onClick'");
    target.mLabel = Utils.castView(view, R.id.label, "field 'mLabel'", TextView.class);
    labelView = view;
    // The debouncing listener suppresses clicks that follow another too quickly, so for example a
    // fast double tap on total calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same onClick, which tells the views apart by id.
        target.onClick(v);
      }
    });
    // Plain required lookups follow for views that have no click handler.
    target.mSettlementTip = Utils.findRequiredViewAsType(source, R.id.settlement_tip, "field 'mSettlementTip'", TextView.class);
    target.mCharge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'mCharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.total, "field 'mTotal' and method 'onClick'");
    target.mTotal = Utils.castView(view, R.id.total, "field 'mTotal'", TextView.class);
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy, "field 'mCopy' and method 'onClick'");
    target.mCopy = Utils.castView(view, R.id.copy, "field 'mCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTotalCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTotalCount'", TextView.class);
    target.mSettlementTime = Utils.findRequiredViewAsType(source, R.id.settlement_time, "field 'mSettlementTime'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_settlement, "field 'mList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'mCodeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementListFragment target = this.target;
    // Throws on a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the destroyed views.
    target.mLabel = null;
    target.mSettlementTip = null;
    target.mCharge = null;
    target.mTotal = null;
    target.mCode = null;
    target.mCopy = null;
    target.mTotalCount = null;
    target.mSettlementTime = null;
    target.mList = null;
    target.smartRefreshLayout = null;
    target.mCodeLayout = null;

    // The listeners capture target, so they are removed to stop the views from keeping the
    // fragment reachable.
    labelView.setOnClickListener(null);
    labelView = null;
    totalView.setOnClickListener(null);
    totalView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
