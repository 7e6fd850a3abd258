/*
 * Binds AssessFragment's refresh layout and list from the given root view by id, and sets both to
 * null on unbind. findRequiredViewAsType fails if an id is missing or the view has another type.
 * unbind works only once; a second call throws IllegalStateException because target is already
 * null.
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

public class AssessFragment_ViewBinding implements Unbinder {
  private AssessFragment target;

  @UiThread
  public AssessFragment_ViewBinding(AssessFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mList = null;
  }
}
