/*
 * Links the tab layout and view pager of SettlementFragment's layout to its fields by id, and
 * clears them on unbind. A missing view or wrong type throws.
 */
package com.ralleria.courier.ui.settlement;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.google.android.material.tabs.TabLayout;

public class SettlementFragment_ViewBinding implements Unbinder {
  private SettlementFragment target;

  @UiThread
  public SettlementFragment_ViewBinding(SettlementFragment target, View source) {
    this.target = target;

    // Required lookup: it throws with the field name if R.id.tab_layout is absent or is not a
    // TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
