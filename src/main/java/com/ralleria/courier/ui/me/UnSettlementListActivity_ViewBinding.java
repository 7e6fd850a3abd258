/*
 * Binds the views and click handlers of UnSettlementListActivity from its inflated layout and
 * clears them again on unbind. The constructor looks up each required view by id and casts it into
 * the activity field. It routes clicks on the back and history views through debounced listeners
 * to the activity's onClick. unbind nulls every bound field and removes those listeners.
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

public class UnSettlementListActivity_ViewBinding implements Unbinder {
  private UnSettlementListActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View viewBack;

  private View viewHistory;

  @UiThread
  public UnSettlementListActivity_ViewBinding(final UnSettlementListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", TextView.class);
    viewBack = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_down_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTotalFee = Utils.findRequiredViewAsType(source, R.id.total_fee, "field 'mTotalFee'", TextView.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.top_tip, "field 'mTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.history, "field 'mHistory' and method 'onClick'");
    target.mHistory = Utils.castView(view, R.id.history, "field 'mHistory'", TextView.class);
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.gray_line, "field 'mList'", RecyclerView.class);
    target.mListTitle = Utils.findRequiredViewAsType(source, R.id.transfer_list_title, "field 'mListTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnSettlementListActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.smartRefreshLayout = null;
    target.mTotalFee = null;
    target.mTip = null;
    target.mHistory = null;
    target.mList = null;
    target.mListTitle = null;

    // Removing the listeners drops the activity reference their anonymous classes captured.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
  }
}
