/*
 * Sets the fragment's refresh layout and list fields from views found under source, and sets them
 * back to null on unbind.
 */
package com.ralleria.courier.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChooseCountryFragment_ViewBinding implements Unbinder {
  private ChooseCountryFragment target;

  @UiThread
  public ChooseCountryFragment_ViewBinding(ChooseCountryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.m_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCountryFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mList = null;
  }
}
