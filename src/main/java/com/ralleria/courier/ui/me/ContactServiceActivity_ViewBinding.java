package com.ralleria.courier.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;

/**
 * Binds call and chat into the activity's fields and sends clicks on call, chat and close to
 * onActionClick. findRequiredView fails at bind time if an id is missing from the layout.
 */
public class ContactServiceActivity_ViewBinding implements Unbinder {
  private ContactServiceActivity target;

  private View callView;

  private View chatView;

  private View actionView;

  @UiThread
  public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onActionClick'");
    target.call = view;
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onActionClick'");
    target.chat = view;
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
    // close gets only a click listener and no field, so unbind has no target field to clear for
    // it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onActionClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactServiceActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.call = null;
    target.chat = null;

    // The listeners capture target, so clearing them keeps views from holding the activity after
    // unbind.
    callView.setOnClickListener(null);
    callView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
