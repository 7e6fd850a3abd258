/*
 * Links four views of SettlementDetailFragment's layout to its fields by id, and clears them again
 * on unbind. Each lookup is required, so a missing id or a view of the wrong class throws an
 * IllegalStateException naming the field.
 */
package com.ralleria.courier.ui.settlement;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SettlementDetailFragment_ViewBinding implements Unbinder {
  private SettlementDetailFragment target;

  @UiThread
  public SettlementDetailFragment_ViewBinding(SettlementDetailFragment target, View source) {
    this.target = target;

    // The description string is used only in the error message when the view is missing or has the
    // wrong type.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mUnsettlementTitle = Utils.findRequiredViewAsType(source, R.id.unsettlement_title, "field 'mUnsettlementTitle'", TextView.class);
    target.mUnsettlementFee = Utils.findRequiredViewAsType(source, R.id.unsettlement_fee, "field 'mUnsettlementFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementDetailFragment target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.mList = null;
    target.smartRefreshLayout = null;
    target.mUnsettlementTitle = null;
    target.mUnsettlementFee = null;
  }
}
