/*
 * Binds MyWalletActivity's views and click handlers through ButterKnife helpers, and clears them
 * again in unbind. The constructor looks up each required view by id under the given root, casts
 * it, and assigns it to the activity's field. For the back, log and top-up views it also installs
 * a debounced listener that calls back(), transferLog() or walletTopUp() on the activity. Those
 * three views are also kept in private fields so unbind can detach their listeners after the
 * activity's fields have been nulled.
 */
package com.ralleria.courier.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses it as its already-cleared flag,
   * so a second call throws instead of running again.
   */
  private MyWalletActivity activity;

  /**
   * The same view the activity holds as mBack, kept here because unbind nulls mBack before it
   * removes this listener.
   */
  private View backButton;

  private View logButton;

  private View topUpButton;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View view) {
    activity = target;

    View backView;
    // findRequiredView throws if R.id.back is absent. The description string names the
    // field and method for that error, and castView then requires a TextView.
    target.mBack = Utils.castView(backView = Utils.findRequiredView(view, R.id.back, "field 'mBack' and method 'back'"), R.id.back, "field 'mBack'", TextView.class);
    backButton = backView;
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself on
    // the main thread, so a fast double tap calls back() once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // mTitle and the fields below get no listener; they are only looked up and cast, so a missing
    // id or a view of the wrong type throws here.
    target.mTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitle'", TextView.class);
    View logView;
    target.mLog = Utils.castView(logView = Utils.findRequiredView(view, R.id.log, "field 'mLog' and method 'transferLog'"), R.id.log, "field 'mLog'", TextView.class);
    logButton = logView;
    logView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferLog();
      }
    });
    target.mTotalFee = Utils.findRequiredViewAsType(view, R.id.total_fee, "field 'mTotalFee'", TextView.class);
    View topUpView;
    target.mTopUp = Utils.castView(topUpView = Utils.findRequiredView(view, R.id.wallet_top_up, "field 'mTopUp' and method 'walletTopUp'"), R.id.wallet_top_up, "field 'mTopUp'", TextView.class);
    topUpButton = topUpView;
    topUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.walletTopUp();
      }
    });
    // Field names and ids differ in this group (mWalletDec from settlement_dec, mWalletUnableFee
    // from wallet_un_settlement), and the id alone decides which view is bound.
    target.mWalletDec = Utils.findRequiredViewAsType(view, R.id.settlement_dec, "field 'mWalletDec'", TextView.class);
    target.mWalletTip = Utils.findRequiredViewAsType(view, R.id.wallet_tip, "field 'mWalletTip'", TextView.class);
    target.mWalletUnableFee = Utils.findRequiredViewAsType(view, R.id.wallet_un_settlement, "field 'mWalletUnableFee'", TextView.class);
    target.mWalletUnableFeeLayout = Utils.findRequiredViewAsType(view, R.id.wallet_un_settlement_fee, "field 'mWalletUnableFeeLayout'", CardView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
    target.mListLog = Utils.findRequiredViewAsType(view, R.id.list_log, "field 'mListLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling the activity's references lets the views be released while the activity object
    // itself is still held elsewhere.
    target.mBack = null;
    target.mTitle = null;
    target.mLog = null;
    target.mTotalFee = null;
    target.mTopUp = null;
    target.mWalletDec = null;
    target.mWalletTip = null;
    target.mWalletUnableFee = null;
    target.mWalletUnableFeeLayout = null;
    target.refreshLayout = null;
    target.mList = null;
    target.mListLog = null;

    // Listeners are removed through the views kept in this binding, since the activity's matching
    // fields are already null at this point.
    backButton.setOnClickListener(null);
    backButton = null;
    logButton.setOnClickListener(null);
    logButton = null;
    topUpButton.setOnClickListener(null);
    topUpButton = null;
  }
}
