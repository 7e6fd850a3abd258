/*
 * Binds the language list and its refresh layout to a LanguageFragment's fields and nulls them
 * again on unbind. Binding throws on a missing id or a wrong view type.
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

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  @UiThread
  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.mLanguageList = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'mLanguageList'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageFragment target = this.target;
    // target is cleared right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageList = null;
    target.smartRefreshLayout = null;
  }
}
