package com.ralleria.courier.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the list fragment's refresh layout and RecyclerView. Both ids must exist in the layout or
 * binding throws.
 */
public class IncomeListFragment_ViewBinding implements Unbinder {
  private IncomeListFragment target;

  @UiThread
  public IncomeListFragment_ViewBinding(IncomeListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  /**
   * A second call throws, because the target is cleared before the fields are nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    IncomeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mList = null;
  }
}
