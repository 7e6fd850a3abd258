/*
 * Wires the order detail screen's views into an OrderDetailActivity. The constructor looks up each
 * view by resource id in a source view and stores it in the activity's matching field. For
 * clickable views it also attaches a debouncing listener that forwards to the activity's single
 * onViewClick method, and keeps the view in a private field here so unbind can detach that
 * listener later. unbind clears every activity field and listener and may run only once. The
 * source view must already contain every referenced id, because each lookup is a required one and
 * fails if the id is absent.
 */
package com.ralleria.courier.ui.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralleria.courier.R;
import com.ralleria.courier.widget.CountDownButton;
import com.ralleria.courier.widget.CustomSlideToAcceptView;

/**
 * Implements Butter Knife's Unbinder, so whoever holds this object can release the bindings by
 * calling unbind once.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Target activity, set in the constructor and nulled by unbind; a null value means the bindings
   * were already cleared, and a repeat unbind then throws.
   */
  private OrderDetailActivity activity;

  /**
   * Views that receive a click listener, kept so unbind can remove each listener; the three call
   * icons at the end are held only here, since the activity has no field for them.
   */
  private View layoutPtvClick;
  private View layoutNavClick;
  private View ptv2Click;
  private View tvHeaderOrderNoClick;
  private View shopNameClick;
  private View shopAddrClick;
  private View custAddrClick;
  private View orderRemarkClick;
  private View actionLocationClick;
  private View openMapClick;
  private View orderAndCpClick;
  private View actionMoreClick;
  private View contactShopClick;
  private View contactCustClick;
  private View actionIvCallClick;
  private View actionIvCall2Click;
  private View actionIvCall3Click;

  /**
   * Must run on the main thread with a source view that already holds the inflated layout; each
   * clickable view is found once, stored on the activity, remembered here and given a listener.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.activity = target;

    // The last string argument only feeds the error message raised when R.id.layout_state is
    // missing, so it names the activity field to look at.
    target.layoutState = Utils.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    // The typed lookup also casts, so a layout that puts a different widget type under this id
    // fails here instead of later in the activity.
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", CoordinatorLayout.class);
    target.mapToolbar = Utils.findRequiredView(source, R.id.map_toolbar, "field 'mapToolbar'");
    // Views bound without a type argument stay plain View fields, so any widget can sit under
    // these ids.
    target.scrollDetail = Utils.findRequiredView(source, R.id.scroll_detail, "field 'scrollDetail'");
    target.hideContent = Utils.findRequiredView(source, R.id.hide_content, "field 'hideContent'");
    target.bottomActions = Utils.findRequiredView(source, R.id.bottom_actions, "field 'bottomActions'");
    target.actionPtv = Utils.findRequiredViewAsType(source, R.id.action_ptv, "field 'actionPtv'", CountDownButton.class);
    target.actionNav = Utils.findRequiredViewAsType(source, R.id.action_nav, "field 'actionNav'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    // Scratch variable reused for every clickable view; each block must finish with it before the
    // next lookup reassigns it.
    View view;
    // The message names both the field and onViewClick because a missing id breaks both bindings
    // at once.
    view = Utils.findRequiredView(source, R.id.layout_ptv, "field 'layoutPtv' and method 'onViewClick'");
    target.layoutPtv = view;
    layoutPtvClick = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread, so two taps landing in the same frame, even on different
    // views, deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view forwards to this same method, so onViewClick has to tell views apart,
        // for example by p0.getId().
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nav, "field 'layoutNav' and method 'onViewClick'");
    target.layoutNav = view;
    layoutNavClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptv2, "field 'ptv2' and method 'onViewClick'");
    target.ptv2 = view;
    ptv2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.pay2shop = Utils.findRequiredViewAsType(source, R.id.pay2shop, "field 'pay2shop'", TextView.class);
    target.payFromCust = Utils.findRequiredViewAsType(source, R.id.pay_from_cust, "field 'payFromCust'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_order_no, "field 'tvHeaderOrderNo' and method 'onViewClick'");
    // castView is used instead of a typed lookup because the view was first fetched as a plain
    // View for the listener; a type mismatch still fails here with the field named.
    target.tvHeaderOrderNo = Utils.castView(view, R.id.tv_header_order_no, "field 'tvHeaderOrderNo'", TextView.class);
    tvHeaderOrderNoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvHeaderShopAccept = Utils.findRequiredViewAsType(source, R.id.tv_header_shop_accept, "field 'tvHeaderShopAccept'", TextView.class);
    target.tvHeaderMsg = Utils.findRequiredViewAsType(source, R.id.tv_header_msg, "field 'tvHeaderMsg'", TextView.class);
    target.tvHeaderMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_header_msg2, "field 'tvHeaderMsg2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_name, "field 'shopName' and method 'onViewClick'");
    target.shopName = Utils.castView(view, R.id.shop_name, "field 'shopName'", TextView.class);
    shopNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_addr, "field 'shopAddr' and method 'onViewClick'");
    target.shopAddr = Utils.castView(view, R.id.shop_addr, "field 'shopAddr'", TextView.class);
    shopAddrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cust_addr, "field 'custAddr' and method 'onViewClick'");
    target.custAddr = Utils.castView(view, R.id.cust_addr, "field 'custAddr'", TextView.class);
    custAddrClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.custAddrTips = Utils.findRequiredViewAsType(source, R.id.cust_addr_tips, "field 'custAddrTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_remark, "field 'orderRemark' and method 'onViewClick'");
    target.orderRemark = Utils.castView(view, R.id.order_remark, "field 'orderRemark'", TextView.class);
    orderRemarkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Price and fee TextViews are display-only; no listener is attached to them.
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.orderIncomeFee = Utils.findRequiredViewAsType(source, R.id.order_income_fee, "field 'orderIncomeFee'", TextView.class);
    target.deliverFee = Utils.findRequiredViewAsType(source, R.id.deliver_fee, "field 'deliverFee'", TextView.class);
    target.orderFixFee = Utils.findRequiredViewAsType(source, R.id.order_fix_fee, "field 'orderFixFee'", TextView.class);
    // The activity field and the click field differ in name here (actionIvLocation versus
    // actionLocationClick), but both hold the same view.
    view = Utils.findRequiredView(source, R.id.action_iv_location, "field 'actionIvLocation' and method 'onViewClick'");
    target.actionIvLocation = view;
    actionLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_map, "field 'openMap' and method 'onViewClick'");
    target.openMap = view;
    openMapClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_and_cp, "field 'orderAndCp' and method 'onViewClick'");
    target.orderAndCp = Utils.castView(view, R.id.order_and_cp, "field 'orderAndCp'", TextView.class);
    orderAndCpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Five numbered groups follow, each an untyped dot view plus time and state TextViews; ids and
    // fields must stay in step for indexes 0 to 4.
    target.detailDot0 = Utils.findRequiredView(source, R.id.detail_dot_0, "field 'detailDot0'");
    target.detailTime0 = Utils.findRequiredViewAsType(source, R.id.detail_time_0, "field 'detailTime0'", TextView.class);
    target.detailState0 = Utils.findRequiredViewAsType(source, R.id.detail_state_0, "field 'detailState0'", TextView.class);
    target.detailDot1 = Utils.findRequiredView(source, R.id.detail_dot_1, "field 'detailDot1'");
    target.detailTime1 = Utils.findRequiredViewAsType(source, R.id.detail_time_1, "field 'detailTime1'", TextView.class);
    target.detailState1 = Utils.findRequiredViewAsType(source, R.id.detail_state_1, "field 'detailState1'", TextView.class);
    target.detailDot2 = Utils.findRequiredView(source, R.id.detail_dot_2, "field 'detailDot2'");
    target.detailTime2 = Utils.findRequiredViewAsType(source, R.id.detail_time_2, "field 'detailTime2'", TextView.class);
    target.detailState2 = Utils.findRequiredViewAsType(source, R.id.detail_state_2, "field 'detailState2'", TextView.class);
    target.detailDot3 = Utils.findRequiredView(source, R.id.detail_dot_3, "field 'detailDot3'");
    target.detailTime3 = Utils.findRequiredViewAsType(source, R.id.detail_time_3, "field 'detailTime3'", TextView.class);
    target.detailState3 = Utils.findRequiredViewAsType(source, R.id.detail_state_3, "field 'detailState3'", TextView.class);
    target.detailDot4 = Utils.findRequiredView(source, R.id.detail_dot_4, "field 'detailDot4'");
    target.detailTime4 = Utils.findRequiredViewAsType(source, R.id.detail_time_4, "field 'detailTime4'", TextView.class);
    target.detailState4 = Utils.findRequiredViewAsType(source, R.id.detail_state_4, "field 'detailState4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_more, "field 'actionMore' and method 'onViewClick'");
    // actionMore is cast to ImageView, so its layout element must be an ImageView or a subclass of
    // it.
    target.actionMore = Utils.castView(view, R.id.action_more, "field 'actionMore'", ImageView.class);
    actionMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // contactShop and contactCust are bound as plain Views, so any widget type works under their
    // ids.
    view = Utils.findRequiredView(source, R.id.contact_shop, "field 'contactShop' and method 'onViewClick'");
    target.contactShop = view;
    contactShopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_cust, "field 'contactCust' and method 'onViewClick'");
    target.contactCust = view;
    contactCustClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // slideToAcceptView must be a CustomSlideToAcceptView in the layout, otherwise the typed
    // lookup fails.
    target.slideToAcceptView = Utils.findRequiredViewAsType(source, R.id.slide_to_accept, "field 'slideToAcceptView'", CustomSlideToAcceptView.class);
    target.tvOrderAddressRemarkTranslationTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_address_remark_translation_title, "field 'tvOrderAddressRemarkTranslationTitle'", TextView.class);
    target.tvOrderAddressRemarkTranslationContent = Utils.findRequiredViewAsType(source, R.id.tv_order_address_remark_translation_content, "field 'tvOrderAddressRemarkTranslationContent'", TextView.class);
    target.tvOrderDetailTranslationTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_translation_title, "field 'tvOrderDetailTranslationTitle'", TextView.class);
    target.tvOrderDetailTranslationContent = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_translation_content, "field 'tvOrderDetailTranslationContent'", TextView.class);
    target.llRemarkTranslate = Utils.findRequiredViewAsType(source, R.id.ll_remark_translate, "field 'llRemarkTranslate'", LinearLayout.class);
    // The three call icons bind only the click method, so the description omits a field and the
    // only references kept are actionIvCallClick and its two siblings.
    view = Utils.findRequiredView(source, R.id.action_iv_call, "method 'onViewClick'");
    actionIvCallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_iv_call2, "method 'onViewClick'");
    actionIvCall2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_iv_call3, "method 'onViewClick'");
    actionIvCall3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases the view references and listeners; calling it twice throws, and after it returns
   * every activity field set in the constructor is null, so the activity must not touch them
   * again.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.activity;
    // This guard is what makes unbind single use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, a repeat call still reports
    // the bindings as cleared.
    this.activity = null;

    // Nulling these lets the view tree be collected even while the activity object lives on.
    target.layoutState = null;
    target.layoutInfo = null;
    target.mapToolbar = null;
    target.scrollDetail = null;
    target.hideContent = null;
    target.bottomActions = null;
    target.actionPtv = null;
    target.actionNav = null;
    target.goodsList = null;
    target.layoutPtv = null;
    target.layoutNav = null;
    target.ptv2 = null;
    target.pay2shop = null;
    target.payFromCust = null;
    target.tvOrderId = null;
    target.tvOrderState = null;
    target.tvHeaderOrderNo = null;
    target.tvHeaderShopAccept = null;
    target.tvHeaderMsg = null;
    target.tvHeaderMsg2 = null;
    target.shopName = null;
    target.shopAddr = null;
    target.custAddr = null;
    target.custAddrTips = null;
    target.orderRemark = null;
    target.totalPrice = null;
    target.orderIncomeFee = null;
    target.deliverFee = null;
    target.orderFixFee = null;
    target.actionIvLocation = null;
    target.openMap = null;
    target.orderAndCp = null;
    target.detailDot0 = null;
    target.detailTime0 = null;
    target.detailState0 = null;
    target.detailDot1 = null;
    target.detailTime1 = null;
    target.detailState1 = null;
    target.detailDot2 = null;
    target.detailTime2 = null;
    target.detailState2 = null;
    target.detailDot3 = null;
    target.detailTime3 = null;
    target.detailState3 = null;
    target.detailDot4 = null;
    target.detailTime4 = null;
    target.detailState4 = null;
    target.actionMore = null;
    target.contactShop = null;
    target.contactCust = null;
    target.slideToAcceptView = null;
    target.tvOrderAddressRemarkTranslationTitle = null;
    target.tvOrderAddressRemarkTranslationContent = null;
    target.tvOrderDetailTranslationTitle = null;
    target.tvOrderDetailTranslationContent = null;
    target.llRemarkTranslate = null;

    // Each anonymous listener captures target, so removing it cuts the path from a surviving view
    // back to the activity; the listener is removed before the field is nulled because the field
    // is the only handle to the view here.
    layoutPtvClick.setOnClickListener(null);
    layoutPtvClick = null;
    layoutNavClick.setOnClickListener(null);
    layoutNavClick = null;
    ptv2Click.setOnClickListener(null);
    ptv2Click = null;
    tvHeaderOrderNoClick.setOnClickListener(null);
    tvHeaderOrderNoClick = null;
    shopNameClick.setOnClickListener(null);
    shopNameClick = null;
    shopAddrClick.setOnClickListener(null);
    shopAddrClick = null;
    custAddrClick.setOnClickListener(null);
    custAddrClick = null;
    orderRemarkClick.setOnClickListener(null);
    orderRemarkClick = null;
    actionLocationClick.setOnClickListener(null);
    actionLocationClick = null;
    openMapClick.setOnClickListener(null);
    openMapClick = null;
    orderAndCpClick.setOnClickListener(null);
    orderAndCpClick = null;
    actionMoreClick.setOnClickListener(null);
    actionMoreClick = null;
    contactShopClick.setOnClickListener(null);
    contactShopClick = null;
    contactCustClick.setOnClickListener(null);
    contactCustClick = null;
    // The three call icons are reached only through these fields, so this is the sole place their
    // listeners are removed.
    actionIvCallClick.setOnClickListener(null);
    actionIvCallClick = null;
    actionIvCall2Click.setOnClickListener(null);
    actionIvCall2Click = null;
    actionIvCall3Click.setOnClickListener(null);
    actionIvCall3Click = null;
  }
}
