/*
 * Connects the income screen's views to the fields of an IncomeActivity and sends clicks on five
 * of them to its single onClick method. The constructor finds each view in the source hierarchy,
 * casts it and stores it on the target. It also keeps its own reference to every clickable view,
 * so unbind can later detach the listeners. unbind may run at most once; it releases the target
 * and all held views.
 */
package com.ralleria.courier.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IncomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  private IncomeActivity target;

  /**
   * Each clickable view is kept here as a plain View, so unbind can remove its listener without
   * using the target's typed field.
   */
  private View viewBack;

  private View viewDateChoose;

  private View viewCompleteCount;

  private View viewBeforeDay;

  private View viewAfterDay;

  /**
   * Must run on the UI thread. A missing id makes findRequiredView throw, and a view of another
   * type makes castView throw, with the field named in the message. A layout change therefore
   * fails at bind time instead of leaving a null field to fail later.
   */
  @UiThread
  public IncomeActivity_ViewBinding(final IncomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick. All five
    // clickable views share target.onClick, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_choose, "field 'mDateChoose' and method 'onClick'");
    target.mDateChoose = Utils.castView(view, R.id.date_choose, "field 'mDateChoose'", TextView.class);
    viewDateChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'mTotalIncome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.complete_count, "field 'mCompleteCount' and method 'onClick'");
    target.mCompleteCount = Utils.castView(view, R.id.complete_count, "field 'mCompleteCount'", TextView.class);
    viewCompleteCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDeliveryFee = Utils.findRequiredViewAsType(source, R.id.delivery_fee, "field 'mDeliveryFee'", TextView.class);
    target.mOrderFeeAdjust = Utils.findRequiredViewAsType(source, R.id.order_fee_adjust, "field 'mOrderFeeAdjust'", TextView.class);
    target.mDeliveryFeeAdjust = Utils.findRequiredViewAsType(source, R.id.delivery_fee_adjust, "field 'mDeliveryFeeAdjust'", TextView.class);
    target.mManageFee = Utils.findRequiredViewAsType(source, R.id.manage_fee, "field 'mManageFee'", TextView.class);
    target.mOtherFee = Utils.findRequiredViewAsType(source, R.id.other_fee, "field 'mOtherFee'", TextView.class);
    target.mTotalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'mTotalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.before_day, "field 'mBeforeDay' and method 'onClick'");
    target.mBeforeDay = Utils.castView(view, R.id.before_day, "field 'mBeforeDay'", TextView.class);
    viewBeforeDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_day, "field 'mAfterDay' and method 'onClick'");
    target.mAfterDay = Utils.castView(view, R.id.after_day, "field 'mAfterDay'", TextView.class);
    viewAfterDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is checked on entry and cleared right after.
   */
  @Override
  @CallSuper
  public void unbind() {
    IncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases the views even if the activity object lives on.
    target.mBack = null;
    target.mTitle = null;
    target.mDateChoose = null;
    target.smartRefreshLayout = null;
    target.mDate = null;
    target.mTotalIncome = null;
    target.mCompleteCount = null;
    target.mDeliveryFee = null;
    target.mOrderFeeAdjust = null;
    target.mDeliveryFeeAdjust = null;
    target.mManageFee = null;
    target.mOtherFee = null;
    target.mTotalFee = null;
    target.mBeforeDay = null;
    target.mAfterDay = null;

    // Removing each listener drops the anonymous listener's reference to the target; the held view
    // is then released.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDateChoose.setOnClickListener(null);
    viewDateChoose = null;
    viewCompleteCount.setOnClickListener(null);
    viewCompleteCount = null;
    viewBeforeDay.setOnClickListener(null);
    viewBeforeDay = null;
    viewAfterDay.setOnClickListener(null);
    viewAfterDay = null;
  }
}
