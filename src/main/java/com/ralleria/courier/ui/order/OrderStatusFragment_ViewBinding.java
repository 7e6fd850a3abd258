/*
 * Fills OrderStatusFragment's three view fields from an inflated view by id, failing with an error
 * if a view is missing or of the wrong type; unbind clears those fields and the stored target.
 */
package com.ralleria.courier.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class OrderStatusFragment_ViewBinding implements Unbinder {
  private OrderStatusFragment target;

  @UiThread
  public OrderStatusFragment_ViewBinding(OrderStatusFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.noticeView, "field 'noticeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatusFragment target = this.target;
    // A second unbind finds the target already cleared and throws IllegalStateException, so unbind
    // must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mList = null;
    target.noticeView = null;
  }
}
