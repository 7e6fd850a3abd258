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

/**
 * Binds IncomeActivityV2's view fields from its layout and routes clicks on back, date_choose,
 * before_day and after_day to its onClick. The constructor keeps each clicked view in a field so
 * unbind can later remove its listener, and unbind also nulls every bound field on the activity.
 * If the layout is missing any of these ids, the constructor throws during binding.
 */
public class IncomeActivityV2_ViewBinding implements Unbinder {
  private IncomeActivityV2 target;

  private View backView;

  private View dateChooseView;

  private View beforeDayView;

  private View afterDayView;

  @UiThread
  public IncomeActivityV2_ViewBinding(final IncomeActivityV2 target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast, so the same view object gets both the field and the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    backView = view;
    // DebouncingOnClickListener collapses rapid repeated taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field-only views are found and type-checked in one call, and a view of the wrong type throws
    // here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_choose, "field 'mDateChoose' and method 'onClick'");
    target.mDateChoose = Utils.castView(view, R.id.date_choose, "field 'mDateChoose'", TextView.class);
    dateChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'mTotalIncome'", TextView.class);
    target.mFeeDes = Utils.findRequiredViewAsType(source, R.id.fee_des, "field 'mFeeDes'", TextView.class);
    target.mFeeRang = Utils.findRequiredViewAsType(source, R.id.fee_rang, "field 'mFeeRang'", TextView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'mListTitle'", TextView.class);
    // before_day and after_day get only listeners, so unbind has no field to clear for them.
    view = Utils.findRequiredView(source, R.id.before_day, "method 'onClick'");
    beforeDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.after_day, "method 'onClick'");
    afterDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeActivityV2 target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mDateChoose = null;
    target.smartRefreshLayout = null;
    target.mDate = null;
    target.mTotalIncome = null;
    target.mFeeDes = null;
    target.mFeeRang = null;
    target.mList = null;
    target.mListTitle = null;

    // Listeners are removed and the view references dropped, so the views no longer hold the
    // activity through this binding.
    backView.setOnClickListener(null);
    backView = null;
    dateChooseView.setOnClickListener(null);
    dateChooseView = null;
    beforeDayView.setOnClickListener(null);
    beforeDayView = null;
    afterDayView.setOnClickListener(null);
    afterDayView = null;
  }
}
