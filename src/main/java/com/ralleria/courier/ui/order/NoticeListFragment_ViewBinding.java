/*
 * Binds `NoticeListFragment`'s refresh layout and list fields to views found in the given source,
 * failing if either is missing or of the wrong type. `unbind` clears both fields and throws if
 * called a second time.
 */
package com.ralleria.courier.ui.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeListFragment_ViewBinding implements Unbinder {
  private NoticeListFragment target;

  @UiThread
  public NoticeListFragment_ViewBinding(NoticeListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mNoticeList = Utils.findRequiredViewAsType(source, R.id.m_notice_list, "field 'mNoticeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first is what makes a repeat call fail at the null check above.
    this.target = null;

    target.smartRefreshLayout = null;
    target.mNoticeList = null;
  }
}
