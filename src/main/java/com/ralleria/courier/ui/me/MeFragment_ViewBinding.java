/*
 * Binds the MeFragment layout's views to fields on the fragment with Butter Knife and routes their
 * clicks to the fragment. The constructor resolves each view by id under source and assigns it to
 * the target field. For the thirteen clickable views it also keeps a private reference here, so
 * the listener can be detached later. Every listener forwards to the single target.onClick(View),
 * which must branch on the view id. Calling unbind once clears the fragment fields and all
 * listeners; calling it again throws.
 */
package com.ralleria.courier.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on that to refuse a second call.
   */
  private MeFragment target;

  /**
   * Held here only so unbind can remove the listener; the same view sits in mHeadImg on the
   * fragment as a CircleImageView.
   */
  private View headImgView;

  private View labelView;

  private View incomeView;

  private View chargeView;

  private View unSettlementView;

  private View inviteView;

  private View recommendView;

  /**
   * Together with the five fields after it, this holds a view bound only for clicks:
   * mine_settings_language, mine_account_error_entry, mine_iv_handle_equipment,
   * mine_iv_complete_info, mine_iv_customer_service and mine_settings_theme, in order. No fragment
   * field points at these views, so unbind can reach their listeners only through these
   * references.
   */
  private View languageTipView;

  private View errorTipView;

  private View errorView;

  private View unSettlementTipView;

  private View defaultLayoutView;

  private View labelTipView;

  /**
   * Touches views, so it belongs on the main thread. A missing id makes findRequiredView throw
   * IllegalStateException naming the quoted field or method. A view of another class makes
   * castView throw. A layout change that loses or retypes one of these views therefore fails as
   * soon as binding runs.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // One local reused for every view that is both assigned to a field and given a listener.
    View view;
    // Views with no listener are found and cast in a single step.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Clickable views are looked up untyped, cast into the fragment field, and then remembered as
    // a plain View so unbind can clear their listener.
    view = Utils.findRequiredView(source, R.id.mine_iv_head_img, "field 'mHeadImg' and method 'onClick'");
    target.mHeadImg = Utils.castView(view, R.id.mine_iv_head_img, "field 'mHeadImg'", CircleImageView.class);
    headImgView = view;
    // The debouncing listener swallows clicks that follow the first one until the main thread
    // processes the re-enable message it posts. A double tap therefore triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the final constructor parameter. Through this listener, the view holds
        // the fragment until unbind detaches it.
        target.onClick(v);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.mine_tv_name, "field 'mName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.mine_type, "field 'mType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_tv_label, "field 'mLabel' and method 'onClick'");
    target.mLabel = Utils.castView(view, R.id.mine_tv_label, "field 'mLabel'", TextView.class);
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLabelImg = Utils.findRequiredViewAsType(source, R.id.mine_iv_label_img, "field 'mLabelImg'", ImageView.class);
    target.mLanguage = Utils.findRequiredViewAsType(source, R.id.mine_tv_language, "field 'mLanguage'", TextView.class);
    target.mAccountErrorCount = Utils.findRequiredViewAsType(source, R.id.mine_tv_account_error_count, "field 'mAccountErrorCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_my_income, "field 'mIncome' and method 'onClick'");
    target.mIncome = Utils.castView(view, R.id.line_my_income, "field 'mIncome'", TextView.class);
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_my_charge, "field 'mCharge' and method 'onClick'");
    target.mCharge = Utils.castView(view, R.id.line_my_charge, "field 'mCharge'", TextView.class);
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_my_un_settlement, "field 'mUnSettlement' and method 'onClick'");
    target.mUnSettlement = Utils.castView(view, R.id.line_my_un_settlement, "field 'mUnSettlement'", TextView.class);
    unSettlementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_invite, "field 'mInvite' and method 'onClick'");
    target.mInvite = Utils.castView(view, R.id.mine_iv_invite, "field 'mInvite'", ImageView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_iv_recommend, "field 'mRecommend' and method 'onClick'");
    target.mRecommend = Utils.castView(view, R.id.my_iv_recommend, "field 'mRecommend'", ImageView.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mOptionDefaultLayout = Utils.findRequiredViewAsType(source, R.id.optionDefaultLayout, "field 'mOptionDefaultLayout'", LinearLayout.class);
    target.mOptionList = Utils.findRequiredViewAsType(source, R.id.mOptionList, "field 'mOptionList'", RecyclerView.class);
    // Views from this point on have no fragment field, only a click listener.
    view = Utils.findRequiredView(source, R.id.mine_settings_language, "method 'onClick'");
    languageTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_account_error_entry, "method 'onClick'");
    errorTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_handle_equipment, "method 'onClick'");
    errorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_complete_info, "method 'onClick'");
    unSettlementTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_iv_customer_service, "method 'onClick'");
    defaultLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_settings_theme, "method 'onClick'");
    labelTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled before cleanup starts, so any later call fails the
    // null check.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each fragment field assigned in the constructor, releasing the fragment's hold on the
    // old views.
    target.smartRefreshLayout = null;
    target.mHeadImg = null;
    target.mName = null;
    target.mType = null;
    target.mLabel = null;
    target.mLabelImg = null;
    target.mLanguage = null;
    target.mAccountErrorCount = null;
    target.mIncome = null;
    target.mCharge = null;
    target.mUnSettlement = null;
    target.mInvite = null;
    target.mRecommend = null;
    target.banner = null;
    target.mOptionDefaultLayout = null;
    target.mOptionList = null;

    // Listeners are detached before their references are dropped. Each one captures the fragment,
    // so a view that survived this binding would otherwise keep the fragment reachable.
    headImgView.setOnClickListener(null);
    headImgView = null;
    labelView.setOnClickListener(null);
    labelView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    chargeView.setOnClickListener(null);
    chargeView = null;
    unSettlementView.setOnClickListener(null);
    unSettlementView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    languageTipView.setOnClickListener(null);
    languageTipView = null;
    errorTipView.setOnClickListener(null);
    errorTipView = null;
    errorView.setOnClickListener(null);
    errorView = null;
    unSettlementTipView.setOnClickListener(null);
    unSettlementTipView = null;
    defaultLayoutView.setOnClickListener(null);
    defaultLayoutView = null;
    labelTipView.setOnClickListener(null);
    labelTipView = null;
  }
}
