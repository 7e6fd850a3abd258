/*
 * Connects RatingFragment's layout to the fragment's fields and its single click handler. The
 * constructor looks up each required view in the inflated source and assigns it to the matching
 * fragment field. For six of those views it also installs a debouncing listener that forwards the
 * clicked view to actionClick, and it keeps those six views in its own fields. unbind must follow
 * the constructor and may run only once: it nulls every fragment field, detaches and drops the six
 * listeners, and a second call throws IllegalStateException.
 */
package com.ralleria.courier.ui.rating;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RatingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private RatingFragment target;

  /**
   * These six view fields exist only so unbind can remove the listeners later, since rate_rule and
   * all_rating have no field in the fragment.
   */
  private View completeCountView;

  private View timeoutCountView;

  private View rejectCountView;

  private View specialCountView;

  private View rateRuleView;

  private View allRatingView;

  @UiThread
  public RatingFragment_ViewBinding(final RatingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has a different type, so every id used here must exist in the
    // fragment's layout.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mTotalNum = Utils.findRequiredViewAsType(source, R.id.total_number, "field 'mTotalNum'", TextView.class);
    target.mChangeNum = Utils.findRequiredViewAsType(source, R.id.change_count, "field 'mChangeNum'", TextView.class);
    target.mAssessNum = Utils.findRequiredViewAsType(source, R.id.assess_count, "field 'mAssessNum'", TextView.class);
    target.mOnTimeNum = Utils.findRequiredViewAsType(source, R.id.on_time_count, "field 'mOnTimeNum'", TextView.class);
    target.mShopScore = Utils.findRequiredViewAsType(source, R.id.shop_star_score, "field 'mShopScore'", TextView.class);
    target.mCustomerScore = Utils.findRequiredViewAsType(source, R.id.customer_star_score, "field 'mCustomerScore'", TextView.class);
    target.mShopStar = Utils.findRequiredViewAsType(source, R.id.shop_star, "field 'mShopStar'", RatingBar.class);
    target.mCustomerStar = Utils.findRequiredViewAsType(source, R.id.customer_star, "field 'mCustomerStar'", RatingBar.class);
    // A view that is both a field and a click target is looked up once as a plain View, so the
    // same instance is cast into the field and receives the listener; the description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.complete_count, "field 'mCompleteCount' and method 'actionClick'");
    target.mCompleteCount = Utils.castView(view, R.id.complete_count, "field 'mCompleteCount'", TextView.class);
    completeCountView = view;
    // The listener hands actionClick the clicked view itself, so one fragment method serves all
    // six click targets and must tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeout_count, "field 'mTimeOutCount' and method 'actionClick'");
    target.mTimeOutCount = Utils.castView(view, R.id.timeout_count, "field 'mTimeOutCount'", TextView.class);
    timeoutCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_count, "field 'mRejectCount' and method 'actionClick'");
    target.mRejectCount = Utils.castView(view, R.id.reject_count, "field 'mRejectCount'", TextView.class);
    rejectCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.special_count, "field 'mSpecialount' and method 'actionClick'");
    target.mSpecialount = Utils.castView(view, R.id.special_count, "field 'mSpecialount'", TextView.class);
    specialCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
    target.mStats = Utils.findRequiredViewAsType(source, R.id.stats, "field 'mStats'", TextView.class);
    // rate_rule and all_rating are bound only for clicks and are assigned to no fragment field.
    view = Utils.findRequiredView(source, R.id.rate_rule, "method 'actionClick'");
    rateRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_rating, "method 'actionClick'");
    allRatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.actionClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything else, so a repeated
    // call finds null and throws.
    RatingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mTotalNum = null;
    target.mChangeNum = null;
    target.mAssessNum = null;
    target.mOnTimeNum = null;
    target.mShopScore = null;
    target.mCustomerScore = null;
    target.mShopStar = null;
    target.mCustomerStar = null;
    target.mCompleteCount = null;
    target.mTimeOutCount = null;
    target.mRejectCount = null;
    target.mSpecialount = null;
    target.mStats = null;

    // Each anonymous listener captured the fragment as target, so detaching them stops these views
    // from keeping the fragment reachable.
    completeCountView.setOnClickListener(null);
    completeCountView = null;
    timeoutCountView.setOnClickListener(null);
    timeoutCountView = null;
    rejectCountView.setOnClickListener(null);
    rejectCountView = null;
    specialCountView.setOnClickListener(null);
    specialCountView = null;
    rateRuleView.setOnClickListener(null);
    rateRuleView = null;
    allRatingView.setOnClickListener(null);
    allRatingView = null;
  }
}
