/*
 * Binds RatingListFragment's refresh layout and RecyclerView from the inflated view. unbind nulls
 * both fields and may run only once; a second call throws IllegalStateException.
 */
package com.ralleria.courier.ui.rating;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RatingListFragment_ViewBinding implements Unbinder {
  private RatingListFragment target;

  @UiThread
  public RatingListFragment_ViewBinding(RatingListFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException with the field name in
    // its message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RatingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call finds null and throws.
    this.target = null;

    target.refreshLayout = null;
    target.mList = null;
  }
}
