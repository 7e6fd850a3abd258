/*
 * Binds TransferLogFragment's two fields to views found by id under the given root, failing at
 * bind time if either view is missing or of another type. unbind nulls both fields and forgets the
 * target, so it may run only once; a second call throws IllegalStateException.
 */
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
 * Binds the refresh layout and the list of TransferLogFragment.
 */
public class TransferLogFragment_ViewBinding implements Unbinder {
  private TransferLogFragment target;

  @UiThread
  public TransferLogFragment_ViewBinding(TransferLogFragment target, View source) {
    this.target = target;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.mList, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the fragment.
    this.target = null;
    target.refreshLayout = null;
    target.mList = null;
  }
}
