/*
 * Connects an order-detail activity to the views in its inflated layout, using ButterKnife's
 * Unbinder contract, and removes those links again. The constructor looks up each required view by
 * resource id, casts it to the field's type where one is declared, and stores it in a field of the
 * target activity. Seventeen of the views also get a debounced click listener that forwards the
 * click to the activity's single onViewClick(View) handler, and each of those views is kept in a
 * field here. unbind() must run exactly once after construction. It nulls every activity field and
 * detaches every listener that was attached.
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
 * The binding holds two kinds of state: the activity it writes into, and its own copies of the
 * clickable views, so their listeners can still be reached once the activity's fields are cleared.
 */
public class OrderDetailWithRideRouteActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind(), and null afterwards. unbind() uses it to
   * detect a second call.
   */
  private OrderDetailWithRideRouteActivity target;

  /**
   * Each of the View fields from here down holds a view that received a click listener in the
   * constructor. unbind() dereferences every one of them without a null check, so each must be
   * assigned before unbind() runs.
   */
  private View layoutPtvView;

  private View layoutNavView;

  private View ptv2View;

  private View tvHeaderOrderNoView;

  private View shopNameView;

  private View shopAddrView;

  private View custAddrView;

  private View orderRemarkView;

  private View actionIvLocationView;

  private View openMapView;

  private View orderAndCpView;

  private View actionMoreView;

  private View contactShopView;

  private View contactCustView;

  private View footerClickView;

  private View secondaryClickView;

  private View tertiaryClickView;

  /**
   * This must run on the main thread with a fully inflated source view. If any id is absent, or a
   * view has the wrong class, ButterKnife's Utils throws IllegalStateException with the quoted
   * description, and binding stops partway through.
   */
  @UiThread
  public OrderDetailWithRideRouteActivity_ViewBinding(OrderDetailWithRideRouteActivity target,
      View source) {
    this.target = target;

    // This reusable local holds each clickable view between the lookup, the field assignment and
    // the listener registration.
    View view;
    // These are bound as plain View because the target fields need no subtype. Only lookup failure
    // can throw here, not a cast.
    target.layoutState = Utils.findRequiredView(source, R.id.layout_state, "field 'layoutState'");
    // findRequiredViewAsType is a lookup followed by a checked cast. For example, if layout_info
    // is not a CoordinatorLayout, the exception names "field 'layoutInfo'" instead of surfacing as
    // a bare ClassCastException.
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", CoordinatorLayout.class);
    target.mapToolbar = Utils.findRequiredView(source, R.id.map_toolbar, "field 'mapToolbar'");
    target.scrollDetail = Utils.findRequiredView(source, R.id.scroll_detail, "field 'scrollDetail'");
    target.hideContent = Utils.findRequiredView(source, R.id.hide_content, "field 'hideContent'");
    target.bottomActions = Utils.findRequiredView(source, R.id.bottom_actions, "field 'bottomActions'");
    target.actionPtv = Utils.findRequiredViewAsType(source, R.id.action_ptv, "field 'actionPtv'", CountDownButton.class);
    target.actionNav = Utils.findRequiredViewAsType(source, R.id.action_nav, "field 'actionNav'", TextView.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    // The description mentions both the field and the method, so a missing view reports every
    // binding that depends on it.
    view = Utils.findRequiredView(source, R.id.layout_ptv, "field 'layoutPtv' and method 'onViewClick'");
    target.layoutPtv = view;
    layoutPtvView = view;
    // DebouncingOnClickListener uses one enabled flag shared by all debounced listeners, and
    // re-enables it with a post to the main thread. If layout_ptv and then layout_nav are tapped
    // within the same frame, only the first click reaches onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the anonymous class, not the field.
        // Nulling this.target in unbind() therefore does not stop clicks, and the listener must be
        // removed instead.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nav, "field 'layoutNav' and method 'onViewClick'");
    target.layoutNav = view;
    layoutNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptv_2, "field 'ptv2' and method 'onViewClick'");
    target.ptv2 = view;
    ptv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The views from pay_to_shop through order_state are display-only. They get a field in the
    // activity but no listener and no entry in this class.
    target.pay2shop = Utils.findRequiredViewAsType(source, R.id.pay_to_shop, "field 'pay2shop'", TextView.class);
    target.payFromCust = Utils.findRequiredViewAsType(source, R.id.pay_from_cust, "field 'payFromCust'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'tvOrderState'", TextView.class);
    // When a field is typed more narrowly than View, the raw view is looked up first so the
    // listener can be attached to it. castView then checks the type separately, under a
    // description that names only the field.
    view = Utils.findRequiredView(source, R.id.tv_header_order_no, "field 'tvHeaderOrderNo' and method 'onViewClick'");
    target.tvHeaderOrderNo = Utils.castView(view, R.id.tv_header_order_no, "field 'tvHeaderOrderNo'", TextView.class);
    // The uncast View is stored here. The listener removal in unbind() needs only the View type.
    tvHeaderOrderNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tvHeaderShopAccept = Utils.findRequiredViewAsType(source, R.id.tv_header_shop_accept, "field 'tvHeaderShopAccept'", TextView.class);
    target.tvHeaderMsg = Utils.findRequiredViewAsType(source, R.id.tv_header_msg, "field 'tvHeaderMsg'", TextView.class);
    target.tvHeaderMsg2 = Utils.findRequiredViewAsType(source, R.id.tv_header_msg_2, "field 'tvHeaderMsg2'", TextView.class);
    // shop_name, shop_addr, cust_addr and order_remark follow the same lookup-cast-listen pattern.
    // All four forward to the same onViewClick, so the handler must tell them apart through the
    // View argument it receives.
    view = Utils.findRequiredView(source, R.id.shop_name, "field 'shopName' and method 'onViewClick'");
    target.shopName = Utils.castView(view, R.id.shop_name, "field 'shopName'", TextView.class);
    shopNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_addr, "field 'shopAddr' and method 'onViewClick'");
    target.shopAddr = Utils.castView(view, R.id.shop_addr, "field 'shopAddr'", TextView.class);
    shopAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cust_addr, "field 'custAddr' and method 'onViewClick'");
    target.custAddr = Utils.castView(view, R.id.cust_addr, "field 'custAddr'", TextView.class);
    custAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.custAddrTips = Utils.findRequiredViewAsType(source, R.id.cust_addr_tips, "field 'custAddrTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_remark, "field 'orderRemark' and method 'onViewClick'");
    target.orderRemark = Utils.castView(view, R.id.order_remark, "field 'orderRemark'", TextView.class);
    orderRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.orderIncomeFee = Utils.findRequiredViewAsType(source, R.id.order_income_fee, "field 'orderIncomeFee'", TextView.class);
    target.deliverFee = Utils.findRequiredViewAsType(source, R.id.deliver_fee, "field 'deliverFee'", TextView.class);
    target.orderFixFee = Utils.findRequiredViewAsType(source, R.id.order_fix_fee, "field 'orderFixFee'", TextView.class);
    // action_iv_location and open_map bind as plain View, so there is no castView step and the
    // same object goes to both the activity field and the local field.
    view = Utils.findRequiredView(source, R.id.action_iv_location, "field 'actionIvLocation' and method 'onViewClick'");
    target.actionIvLocation = view;
    actionIvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_map, "field 'openMap' and method 'onViewClick'");
    target.openMap = view;
    openMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_and_cp, "field 'orderAndCp' and method 'onViewClick'");
    target.orderAndCp = Utils.castView(view, R.id.order_and_cp, "field 'orderAndCp'", TextView.class);
    orderAndCpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These five dot/time/state triples, numbered 0 to 4, are all required. A layout with fewer
    // rows fails binding at the first missing id.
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
    // actionMore must be an ImageView, unlike the other clickable views, which are TextView or
    // plain View.
    view = Utils.findRequiredView(source, R.id.action_more, "field 'actionMore' and method 'onViewClick'");
    target.actionMore = Utils.castView(view, R.id.action_more, "field 'actionMore'", ImageView.class);
    actionMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_shop, "field 'contactShop' and method 'onViewClick'");
    target.contactShop = view;
    contactShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_cust, "field 'contactCust' and method 'onViewClick'");
    target.contactCust = view;
    contactCustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // slideToAcceptView is bound as the app's CustomSlideToAcceptView type but gets no click
    // listener here, so any interaction wiring for it happens elsewhere.
    target.slideToAcceptView = Utils.findRequiredViewAsType(source, R.id.slide_to_accept_view, "field 'slideToAcceptView'", CustomSlideToAcceptView.class);
    target.tvOrderAddressRemarkTranslationTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_address_remark_translation_title, "field 'tvOrderAddressRemarkTranslationTitle'", TextView.class);
    target.tvOrderAddressRemarkTranslationContent = Utils.findRequiredViewAsType(source, R.id.tv_order_address_remark_translation_content, "field 'tvOrderAddressRemarkTranslationContent'", TextView.class);
    target.tvOrderDetailTranslationTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_translation_title, "field 'tvOrderDetailTranslationTitle'", TextView.class);
    target.tvOrderDetailTranslationContent = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_translation_content, "field 'tvOrderDetailTranslationContent'", TextView.class);
    target.llRemarkTranslate = Utils.findRequiredViewAsType(source, R.id.ll_remark_translate, "field 'llRemarkTranslate'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // header_tips, action_back and action_expand get only a listener. The activity receives no
    // field for them, and these three local fields are the only references this class keeps for
    // later removal.
    view = Utils.findRequiredView(source, R.id.header_tips, "method 'onViewClick'");
    footerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_back, "method 'onViewClick'");
    secondaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_expand, "method 'onViewClick'");
    tertiaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local before it is cleared, so the nulling below can still reach
    // the activity.
    OrderDetailWithRideRouteActivity target = this.target;
    // A second unbind() call, or a call after a constructor that threw partway, finds target null
    // or fields unset. The guard turns the repeated-call case into an immediate
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work, so even if a later step throws, a repeated
    // call still hits the guard above.
    this.target = null;

    // Each activity field the constructor assigned is reset here, so the activity no longer holds
    // views from the old layout. Any activity code that runs after unbind() must expect these
    // fields to be null.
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
    target.llContent = null;

    // Removing each listener drops the anonymous class and its captured activity from the view.
    // Nulling the local field then releases this binding's own reference to the view.
    layoutPtvView.setOnClickListener(null);
    layoutPtvView = null;
    layoutNavView.setOnClickListener(null);
    layoutNavView = null;
    ptv2View.setOnClickListener(null);
    ptv2View = null;
    tvHeaderOrderNoView.setOnClickListener(null);
    tvHeaderOrderNoView = null;
    shopNameView.setOnClickListener(null);
    shopNameView = null;
    shopAddrView.setOnClickListener(null);
    shopAddrView = null;
    custAddrView.setOnClickListener(null);
    custAddrView = null;
    orderRemarkView.setOnClickListener(null);
    orderRemarkView = null;
    actionIvLocationView.setOnClickListener(null);
    actionIvLocationView = null;
    openMapView.setOnClickListener(null);
    openMapView = null;
    orderAndCpView.setOnClickListener(null);
    orderAndCpView = null;
    actionMoreView.setOnClickListener(null);
    actionMoreView = null;
    contactShopView.setOnClickListener(null);
    contactShopView = null;
    contactCustView.setOnClickListener(null);
    contactCustView = null;
    // These last three views appear only in this class, so this is the only place their listeners
    // can be detached.
    footerClickView.setOnClickListener(null);
    footerClickView = null;
    secondaryClickView.setOnClickListener(null);
    secondaryClickView = null;
    // After this line every field of the binding is null, and any later unbind() call throws at
    // the guard above.
    tertiaryClickView.setOnClickListener(null);
    tertiaryClickView = null;
  }
}
