package com.ralleria.courier.ui.order.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.OrderDetailView;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.sdk.model.order.CustomerInfo;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.sdk.model.order.OrderInfo;
import com.ralleria.courier.sdk.model.order.ShopInfo;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.order.ContactCustomerActivity;
import com.ralleria.courier.ui.order.OrderStatusAdapter;
import com.ralleria.courier.utils.ClipboardUtil;
import com.ralleria.courier.utils.ChoiceDialogUtil;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.DialogUtil;
import com.ralleria.courier.utils.DisplayUtil;
import com.ralleria.courier.utils.GeoUtils;
import com.ralleria.courier.utils.MapUtil;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.ToastUtils;
import com.ralleria.courier.utils.ViewUtil;
import com.ralleria.courier.widget.CountDownButton;
import com.ralleria.courier.widget.CustomSlideToAcceptView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.JointType;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

import java.util.List;

public class OrderDetailWithRideRouteActivity extends BaseActivity implements OrderDetailView,
        OnMapReadyCallback {

    @BindView(R.id.layout_info)
    CoordinatorLayout layoutInfo;

    @BindView(R.id.bottom_actions)
    View bottomActions;

    @BindView(R.id.slide_to_accept_view)
    CustomSlideToAcceptView slideToAcceptView;

    @BindView(R.id.action_more)
    ImageView actionMore;

    @BindView(R.id.contact_shop)
    View contactShop;

    @BindView(R.id.open_map)
    View openMap;

    @BindView(R.id.contact_cust)
    View contactCust;

    @BindView(R.id.action_iv_location)
    View actionIvLocation;

    @BindView(R.id.hide_content)
    View hideContent;

    @BindView(R.id.layout_ptv)
    View   layoutPtv;
    @BindView(R.id.layout_nav)
    View layoutNav;
    @BindView(R.id.ptv_2)
    View  ptv2;
    @BindView(R.id.action_ptv)
    CountDownButton actionPtv;
    @BindView(R.id.action_nav)
    TextView        actionNav;

    @BindView(R.id.detail_dot_0)
    View detailDot0;
    @BindView(R.id.detail_dot_1)
    View detailDot1;
    @BindView(R.id.detail_dot_2)
    View detailDot2;
    @BindView(R.id.detail_dot_3)
    View detailDot3;
    @BindView(R.id.detail_dot_4)
    View detailDot4;

    @BindView(R.id.detail_time_0)
    TextView detailTime0;
    @BindView(R.id.detail_time_1)
    TextView detailTime1;
    @BindView(R.id.detail_time_2)
    TextView detailTime2;
    @BindView(R.id.detail_time_3)
    TextView detailTime3;
    @BindView(R.id.detail_time_4)
    TextView detailTime4;

    @BindView(R.id.detail_state_0)
    TextView detailState0;
    @BindView(R.id.detail_state_1)
    TextView detailState1;
    @BindView(R.id.detail_state_2)
    TextView detailState2;
    @BindView(R.id.detail_state_3)
    TextView detailState3;
    @BindView(R.id.detail_state_4)
    TextView detailState4;
    @BindView(R.id.map_toolbar)
    View     mapToolbar;
    @BindView(R.id.scroll_detail)
    View     scrollDetail;

    @BindView(R.id.order_and_cp)
    TextView orderAndCp;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_addr)
    TextView shopAddr;
    @BindView(R.id.cust_addr)
    TextView custAddr;
    @BindView(R.id.cust_addr_tips)
    TextView custAddrTips;
    @BindView(R.id.order_remark)
    TextView orderRemark;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.order_income_fee)
    TextView orderIncomeFee;
    @BindView(R.id.deliver_fee)
    TextView deliverFee;
    @BindView(R.id.order_fix_fee)
    TextView orderFixFee;
    @BindView(R.id.tv_header_order_no)
    TextView tvHeaderOrderNo;
    @BindView(R.id.tv_header_shop_accept)
    TextView tvHeaderShopAccept;
    @BindView(R.id.tv_header_msg)
    TextView tvHeaderMsg;
    @BindView(R.id.tv_header_msg_2)
    TextView tvHeaderMsg2;
    @BindView(R.id.layout_state)
    View     layoutState;
    @BindView(R.id.order_id)
    TextView tvOrderId;

    @BindView(R.id.order_state)
    TextView tvOrderState;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;

    @BindView(R.id.pay_from_cust)
    TextView payFromCust;
    @BindView(R.id.pay_to_shop)
    TextView pay2shop;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.ll_remark_translate)
    LinearLayout llRemarkTranslate;
    @BindView(R.id.tv_order_detail_translation_content)
    TextView     tvOrderDetailTranslationContent;
    @BindView(R.id.tv_order_detail_translation_title)
    TextView     tvOrderDetailTranslationTitle;
    @BindView(R.id.tv_order_address_remark_translation_title)
    TextView     tvOrderAddressRemarkTranslationTitle;
    @BindView(R.id.tv_order_address_remark_translation_content)
    TextView     tvOrderAddressRemarkTranslationContent;
    private String     orderKey = "0";
    private GoodsListAdapter    goodsAdapter;
    private OrderDetailPresenter presenter;
    private OrderDetail          orderDetail;
    private int                  orderState;

    private LatLng shopLatLng;
    private LatLng customerLatLng;
    private LatLng myLocation;
    private MarkerOptions shopMarkerOptions;
    private MarkerOptions customerMarkerOptions;
    private MarkerOptions myMarkerOptions;

    private GoogleMap googleMap;
    private boolean    hasRideRoute;

    public static void startFromActivity(Activity ctx, String orderKey) {
        Intent intent = new Intent(ctx, OrderDetailWithRideRouteActivity.class);
        intent.putExtra("order_key", orderKey);
        ctx.startActivity(intent);
    }

    public static void startFromContext(Context ctx, String orderKey) {
        Intent intent = new Intent(ctx, OrderDetailWithRideRouteActivity.class);
        intent.putExtra("order_key", orderKey);
        ctx.startActivity(intent);
    }

    public static void startWithCount(Context ctx, String orderKey, int totalToAccept) {
        Intent intent = new Intent(ctx, OrderDetailWithRideRouteActivity.class);
        intent.putExtra("order_key", orderKey);
        intent.putExtra("order_count_key", totalToAccept);
        ctx.startActivity(intent);
    }

    /**
     * Resets the slider so the order can be slid to accept again.
     */
    @Override public void resetAcceptSlider() {
        slideToAcceptView.resetSlide();
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Pushes the content below the status bar by its height.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        lp.topMargin = getStatusBarHeight();
        llContent.setLayoutParams(lp);

        initMap();

        presenter = new OrderDetailPresenter();
        presenter.attachView(this);
        goodsAdapter = new GoodsListAdapter(R.layout.item_goods_list);
        goodsList.setAdapter(goodsAdapter);
        goodsList.setHasFixedSize(true);

        slideToAcceptView.setmCallBack(new CustomSlideToAcceptView.OnSlideAcceptListener() {
            @Override public void onSlideAccepted() {
                // Reads orderDetail, which is only set once an order has been shown.
                presenter.acceptOrder(orderKey, orderDetail.getCombined_id(),
                        orderDetail.getOrderInfo().getAssign_type());
            }
        });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the "0" default with the launching key. A missing extra leaves it null.
        orderKey = getIntent().getStringExtra("order_key");

        myMarkerOptions = new MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(R.drawable.marker_my));
        myMarkerOptions.title("Me");
        shopMarkerOptions = new MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(R.drawable.marker_shop));
        customerMarkerOptions = new MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(R.drawable.marker_customer));
    }

    @Override protected void initViews(Bundle savedInstanceState) {

    }

    @Override protected void initListeners() {

    }

    @Override public void showOrderAccepted() {
        actionPtv.stopCountDown();
    }

    @Override public void reloadOrder() {
        // Reloads the whole route and order list, not just this order.
        presenter.loadOrderWithRideRoute(orderKey);
    }

    /**
     * Returns an empty string until an order has been shown.
     */
    @Override public String getOrderId() {
        if (orderDetail == null) {
            return "";
        }
        return orderDetail.getOrderInfo().getOrder_no();
    }

    @Override public void showOrderMessage(String message) {
        ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Actions 1, 2 and 3 each ask for confirmation of the step that is missing, then retry that
     * step with flag 1. Other actions are ignored.
     */
    @Override public void confirmAction(int action, String message) {
        switch (action) {
            case 1:
                DialogUtil.createConfirmDialog(this, getString(R.string.need_arrive_shop),
                        "", getString(R.string.complete_arrive_shop),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.arriveShop(
                                        orderDetail.getOrderInfo().getOrder_no(),
                                        1);
                            }
                        }).show();
                break;
            case 2:
                DialogUtil.createConfirmDialog(this, getString(R.string.need_pickup_goods),
                        "", getString(R.string.complete_pickup_goods),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.completeOrder(
                                        orderDetail.getOrderInfo().getOrder_no(),
                                        1);
                            }
                        }).show();
                break;
            case 3:
                DialogUtil.createConfirmDialog(this, getString(R.string.need_arrive_customer),
                        "", getString(R.string.confirm_start_delivery),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.startDelivery(
                                        orderDetail.getOrderInfo().getOrder_no(),
                                        1,
                                        "0",
                                        1);
                            }
                        }).show();
                break;
        }
    }

    /**
     * Renders one order. A null detail is ignored. routeInfo and googleMap must already be set,
     * because the route drawing and camera steps below use both without checks.
     */
    @Override public void showOrderDetail(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        this.orderDetail = orderDetail;
        // orderState must be set before bindOrderInfo. The later branches in bindOrderInfo read
        // this field, not the argument.
        orderState = orderDetail.getOrderInfo().getOrder_state();
        slideToAcceptView.setVisibility(View.GONE);
        // State 1 is the accept screen: the slider is shown and the progress and more-menu
        // controls are hidden.
        if (orderState == 1) {
            hideContent.setVisibility(View.GONE);
            scrollDetail.setNestedScrollingEnabled(false);
            actionMore.setVisibility(View.GONE);

            slideToAcceptView.setVisibility(View.VISIBLE);
            String batchMsg = "";

            // -1 means no batch count was passed (only startWithCount sets it). In that case the
            // slider hint has no batch text.
            int totalToAccept = getIntent().getIntExtra("order_count_key", -1);
            if (totalToAccept != -1) {
                batchMsg = String.format(getString(R.string.batch_order_slide_msg),
                        String.valueOf(totalToAccept));
            }

            if (this.orderDetail.getOrderInfo().getCan_accept_order_timestamp() == 0) {
                slideToAcceptView.showSlideHint(batchMsg);
            } else {
                // Server time is parsed as milliseconds, while the accept timestamp is in seconds.
                // With a deadline of 1000060 and a server time of 1000000000 ms, 60 s remain,
                // which is passed as 60000 ms. A deadline already passed gives zero or a negative
                // value.
                long currTime = Long.parseLong(
                        App.getInstance().getLocalContext().getServerTime());
                long acceptTimeout = this.orderDetail.getOrderInfo()
                        .getCan_accept_order_timestamp() - currTime / 1000;
                slideToAcceptView.startAutoAcceptCountDown(acceptTimeout * 1000, 1000,
                        R.string.auto_accept_after, batchMsg);
            }
        } else {
            hideContent.setVisibility(View.VISIBLE);
            scrollDetail.setNestedScrollingEnabled(true);
            actionMore.setVisibility(View.VISIBLE);
            layoutPtv.setVisibility(View.VISIBLE);
            layoutNav.setVisibility(View.VISIBLE);
        }

        bindOrderInfo(orderDetail.getOrderInfo());
        bindShopInfo(orderDetail.getShopInfo());
        bindCustomerInfo(orderDetail.getCustomerInfo(), orderDetail.getOrderInfo().getOrder_state());
        // Drawing clears the map, so the markers must follow it. The camera is fitted last, once
        // positions such as myLocation have been updated.
        drawRoutePolylines(routeInfo.getRideRoute());
        addMapMarkers(routeInfo.getRideRoute());
        tvOrderState.setText(
                Html.fromHtml(this.orderDetail.getOrderInfo().getOrder_delivery_desc()));
        goodsAdapter.setGoodsData(orderDetail.getGoodsDetail(),
                orderDetail.getOrderInfo().getOrder_type());

        fitMapCamera();

        actionIvLocation.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter is detached before the activity is torn down, so results arriving late do not
     * reach this view.
     */
    @Override protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override protected int getLayoutId() {
        return R.layout.delivery_order_detail_with_ride_route;
    }

    private void bindOrderInfo(OrderInfo orderInfo) {
        pay2shop.setText(orderInfo.getPay_to_shop());
        payFromCust.setText(orderInfo.getPay_from_customer());
        // In state 1 this view shows the courier income in place of the order number.
        if (orderInfo.getOrder_state() == 1) {
            tvOrderId.setText(orderInfo.getCourier_income());
        } else {
            tvOrderId.setText(orderInfo.getOrder_sn());
        }
        // In state 2 the id stays hidden until the arrive-at-shop timestamp is set. INVISIBLE
        // keeps its space in the layout.
        if (orderInfo.getOrder_state() == 2
                && orderInfo.getCourier_arrive_shop_timestamp() == 0) {
            tvOrderId.setVisibility(View.INVISIBLE);
        } else {
            tvOrderId.setVisibility(View.VISIBLE);
        }
        orderRemark.setText(orderInfo.getOrder_remark());
        totalPrice.setText(orderInfo.getOrder_amount());
        orderIncomeFee.setText(orderInfo.getCourier_income());
        deliverFee.setText(orderInfo.getDelivery_fee());
        orderFixFee.setText(orderInfo.getModify_order_fee());
        layoutState.setVisibility(
                orderInfo.getOrder_type() == 2 ? View.VISIBLE : View.GONE);
        String ordernocp = orderInfo.getOrder_no() + "&nbsp | &nbsp<font color='#5F76B5'>" +
                getString(R.string.cp_order_tips) + "</font>";
        orderAndCp.setText(Html.fromHtml(ordernocp));
        String headerOrder = getString(R.string.event_order) + ": &nbsp " + orderInfo.getOrder_no() +
                "<font color='#5F76B5'>&nbsp[" + getString(R.string.cp_order_tips) + "]</font>";
        tvHeaderOrderNo.setText(Html.fromHtml(headerOrder));

        boolean hasOrderRemarkTranslate = !TextUtils.isEmpty(orderInfo.getOrder_remark_translate());
        llRemarkTranslate.setVisibility(hasOrderRemarkTranslate ? View.VISIBLE : View.GONE);
        if (hasOrderRemarkTranslate) {
            tvOrderDetailTranslationContent.setText(orderInfo.getOrder_remark_translate());
        }

        tvHeaderShopAccept.setVisibility(View.GONE);

        boolean isCpOrder = orderInfo.getOrder_type() == 2;
        tvHeaderMsg2.setText(
                getString(R.string.payment_tips, orderInfo.getPay_to_shop()));
        if (orderInfo.getOrder_state() == 3) {
            tvHeaderMsg2.setText(
                    getString(R.string.pick_up_from_courier, orderInfo.getPay_from_customer()));
        }
        tvHeaderMsg.setVisibility(isCpOrder ? View.VISIBLE : View.GONE);
        tvHeaderMsg2.setVisibility(isCpOrder ? View.VISIBLE : View.GONE);
        bindTimeline(orderInfo);

        // A closed order has no bottom actions. The map toolbar drops to 210dp, the same value
        // toggleInfoPanel uses when the panel is open.
        if (orderInfo.isOrder_closed()) {
            bottomActions.setVisibility(View.GONE);
            FrameLayout.LayoutParams params
                    = (FrameLayout.LayoutParams) mapToolbar.getLayoutParams();
            if (orderDetail != null
                    && orderDetail.getOrderInfo().isOrder_closed()) {
                params.bottomMargin = DisplayUtil.dpToPx(this, 210);
            }
            mapToolbar.setLayoutParams(params);
        } else {
            bottomActions.setVisibility(View.VISIBLE);
            // Reads orderDetail.getCombined_id(), so the orderDetail field must already hold this
            // order.
            if (orderInfo.getOrder_state() == 2
                    || orderInfo.getOrder_state() == 4
                    || orderInfo.getAssign_type() == 3
                    || !TextUtils.isEmpty(orderDetail.getCombined_id())) {
                layoutNav.setVisibility(View.GONE);
            } else {
                layoutNav.setVisibility(View.VISIBLE);
            }
            String label
                    = OrderStatusAdapter.getStatusLabel(this, orderInfo.getOrder_state(), true);

            // The state 2 label holds two texts separated by '#': before and after arriving at the
            // shop. Without a '#', index 1 throws.
            if (orderState == 2) {
                if (orderInfo.getCourier_arrive_shop_timestamp() == 0) {
                    label = label.split("#")[0];
                } else {
                    label = label.split("#")[1];
                }
            }
            actionPtv.setText(label);
            String icLabel
                    = OrderStatusAdapter.getStatusLabel(this, orderInfo.getOrder_state(), false);
            actionNav.setText(icLabel);
        }

        // The more menu exists only in states 2 and 3. A new popup is built on every bind.
        if (orderState == 3 || orderState == 2) {
            showMorePopup();
            actionMore.setVisibility(View.VISIBLE);
        } else {
            actionMore.setVisibility(View.GONE);
            layoutNav.setBackgroundResource(R.drawable.bg_se_le_ri_ad_toolbar_h90);
            actionPtv.setCompoundDrawables(null, null, null, null);
        }
        if (orderState == 4) {
            contactCust.setVisibility(View.GONE);
        } else {
            contactCust.setVisibility(View.VISIBLE);
        }
    }

    private void bindTimeline(OrderInfo orderInfo) {
        bindStep0Time(orderInfo.getResponse_time());
        bindStep1Time(orderInfo.getCourier_arrive_shop_timestamp());
        bindStep2Time(orderInfo.getGoods_ready_timestamp());
        bindStep3Time(orderInfo.getCourier_pickup_timestamp());
        bindStep4Time(orderInfo.getOrder_complete_timestamp());
    }

    private void bindShopInfo(ShopInfo shopInfo) {
        shopName.setText(shopInfo.getShop_name());
        shopAddr.setText(shopInfo.getShop_addr());
    }

    /**
     * Only state 3 sets the address remark and its translation. State 2 shows the tips view
     * without setting its text, so it keeps whatever was last set.
     */
    private void bindCustomerInfo(CustomerInfo customerInfo, int orderState) {
        custAddr.setText(customerInfo.getCustomer_addr());
        switch (orderState) {
            case 3:
                custAddrTips.setVisibility(View.VISIBLE);
                custAddrTips.setTextColor(getResources().getColor(R.color.c_like_orange));
                custAddrTips.setText(customerInfo.getAddr_remark());
                boolean hasAddrRemarkTranslate
                        = !TextUtils.isEmpty(customerInfo.getAddr_remark_translate());

                tvOrderAddressRemarkTranslationTitle.setVisibility(
                        hasAddrRemarkTranslate ? View.VISIBLE : View.GONE);
                tvOrderAddressRemarkTranslationContent.setVisibility(
                        hasAddrRemarkTranslate ? View.VISIBLE : View.GONE);
                if (hasAddrRemarkTranslate) {
                    tvOrderAddressRemarkTranslationContent.setText(
                            customerInfo.getAddr_remark_translate());
                }
                break;
            default:
                custAddrTips.setVisibility(View.GONE);
                break;
            case 2:
                custAddrTips.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The new intent replaces the old one, so later getIntent() reads, such as the batch count,
     * see the new extras. The screen then reloads for the new order key.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            orderKey = getIntent().getStringExtra("order_key");
            reloadOrder();
        }
    }

    @OnClick({
            R.id.order_and_cp, R.id.action_iv_location, R.id.open_map, R.id.action_expand,
            R.id.layout_nav, R.id.ptv_2, R.id.layout_ptv,
            R.id.shop_name, R.id.shop_addr, R.id.cust_addr, R.id.action_back,
            R.id.action_more, R.id.contact_shop, R.id.contact_cust, R.id.order_remark,
            R.id.header_tips, R.id.tv_header_order_no })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                onBackPressed();
                break;
            case R.id.header_tips:
                presenter.contactService(orderKey);
                break;
            case R.id.action_expand:
                toggleInfoPanel(view);
                break;
            case R.id.action_more:
                showMoreMenu(view);
                break;
            case R.id.contact_shop:
                if (orderDetail == null)
                    return;
                String shopPhone = orderDetail.getShopInfo().getPhone_number();
                if (TextUtils.isEmpty(shopPhone)) {
                    ToastUtils.showToast(this, "shop phone number is null", Toast.LENGTH_SHORT);
                } else {
                    dialPhone(shopPhone);
                }
                break;
            case R.id.action_iv_location:
                fitMapCamera();
                break;
            case R.id.open_map:
                openNavigation();
                break;
            case R.id.layout_nav:
                contactCustomer();
                break;
            case R.id.layout_ptv:
                handlePrimaryAction();
                break;
            case R.id.contact_cust:
                if (orderDetail == null)
                    return;
                String customerPhone = orderDetail.getCustomerInfo().getPhone_number();
                if (TextUtils.isEmpty(customerPhone)) {
                    ToastUtils.showToast(this, "customer phone number is null", Toast.LENGTH_SHORT);
                } else if (orderState == 3) {
                    ContactCustomerActivity.start(this, customerPhone,
                            orderDetail.getOrderInfo().getOrder_no());
                } else {
                    dialPhone(customerPhone);
                }
                break;
            case R.id.ptv_2:
                handlePrimaryAction();
                break;
            case R.id.shop_name:
            case R.id.shop_addr:
                if (orderDetail != null) {
                    ClipboardUtil.copyToClipboard(this, orderDetail.getShopInfo().getShop_addr(),
                            getString(R.string.label_cope_shop_addr));
                    ClipboardUtil.vibrate(this);
                }
                break;
            case R.id.cust_addr:
                // The customer address is not copied in state 2.
                if (orderDetail == null || orderState == 2) return;
                ClipboardUtil.copyToClipboard(this,
                        orderDetail.getCustomerInfo().getCustomer_addr(),
                        getString(R.string.label_cope_shop_addr));
                ClipboardUtil.vibrate(this);
                break;
            case R.id.order_remark:
                if (orderDetail != null && !orderDetail.getOrderInfo().getOrder_remark().isEmpty()) {
                    ClipboardUtil.copyToClipboard(this,
                            orderDetail.getOrderInfo().getOrder_remark(),
                            getString(R.string.label_cope_shop_addr));
                    ClipboardUtil.vibrate(this);
                }
                break;
            case R.id.tv_header_order_no:
            case R.id.order_and_cp:
                // Copies orderKey, not the order number shown in the header.
                ClipboardUtil.copyToClipboard(this, orderKey, getString(R.string.order_no));
                ClipboardUtil.vibrate(this);

                break;
            default:
                break;
        }
    }

    /**
     * Bound to layout_nav. In state 1 this refuses the order instead of contacting anyone. State 2
     * dials the customer, and state 3 opens ContactCustomerActivity.
     */
    private void contactCustomer() {
        if (orderDetail == null)
            return;
        if (orderDetail.getOrderInfo().getOrder_state() == 1) {
            presenter.refuseOrder(orderKey, orderDetail.getCombined_id(),
                    orderDetail.getOrderInfo().getAssign_type());
        } else {
            if (orderState == 2) {
                String customerPhone = orderDetail.getCustomerInfo().getPhone_number();
                if (TextUtils.isEmpty(customerPhone)) {
                    ToastUtils.showToast(this, "customer phone number is null", Toast.LENGTH_SHORT);
                } else {
                    dialPhone(customerPhone);
                }
            } else if (orderState == 3) {
                String customerPhone = orderDetail.getCustomerInfo().getPhone_number();
                if (TextUtils.isEmpty(customerPhone)) {
                    ToastUtils.showToast(this, "customer phone number is null", Toast.LENGTH_SHORT);
                } else {
                    ContactCustomerActivity.start(this,
                            customerPhone,
                            orderDetail.getOrderInfo().getOrder_no());
                }
            }
        }
    }

    /**
     * Primary action by state. State 1 accepts the order. State 2 marks arrival at the shop, or
     * after arrival asks about goods readiness. State 3 completes the order, and state 4 opens the
     * invoice upload.
     */
    private void handlePrimaryAction() {
        if (orderDetail == null)
            return;

        if (orderDetail.getOrderInfo().getOrder_state() == 1) {
            presenter.acceptOrder(orderKey, orderDetail.getCombined_id(),
                    orderDetail.getOrderInfo().getAssign_type());
        } else if (orderDetail.getOrderInfo().getOrder_state() == 2) {
            if (orderDetail.getOrderInfo().getCourier_arrive_shop_timestamp() == 0) {
                presenter.arriveShop(orderKey);
            } else {
                ChoiceDialogUtil.createChoiceDialog(this,
                        orderDetail.getShopInfo().getGoods_is_ready(), 2).show();
            }
        } else if (orderState == 3) {
            presenter.completeOrder(orderDetail.getOrderInfo().getOrder_no());
        } else if (orderState == 4) {
            Bundle data = new Bundle();
            data.putString(AppConstants.dateOrderId, orderDetail.getOrderInfo().getOrder_no());
            PageNavigator.openSimpleBack(this, SimpleBackPage.UPLOAD_INVOICE, data);
        }
    }

    /**
     * State 2 navigates to the shop, states 3 and 4 to the customer. Any other state leaves name
     * null, so nothing is opened.
     */
    private void openNavigation() {
        if (orderDetail == null)
            return;

        String desLat = null;
        String desLng = null;
        String name = null;
        int order_state = orderDetail.getOrderInfo().getOrder_state();

        if (order_state == 2) {
            desLat = "" + orderDetail.getShopInfo().getLat();
            desLng = "" + orderDetail.getShopInfo().getLong();
            name = orderDetail.getShopInfo().getShop_addr();
        } else if (order_state == 3
                || order_state == 4) {
            desLat = "" + orderDetail.getCustomerInfo().getLat();
            desLng = "" + orderDetail.getCustomerInfo().getLong();
            name = orderDetail.getCustomerInfo().getCustomer_location_text();
        }

        if (name != null)
            MapUtil.openNavigation(this, desLat, desLng, name);
    }

    /**
     * The layout must contain a SupportMapFragment with id map. onMapReady receives the callback.
     */
    private void initMap() {
        SupportMapFragment mapFragment
                = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The map is set up only once: own-location marker, style, then the first data load. Loading
     * waits for the map because every render step draws on googleMap.
     */
    @Override public void onMapReady(GoogleMap googleMap) {
        // Initialise the map only once.
        if (this.googleMap != null) {
            return;
        }
        this.googleMap = googleMap;

        myMarkerOptions.position(myLocation = GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation()));
        this.googleMap.addMarker(myMarkerOptions);
        try {
            boolean success;
            // Any non-empty stored value selects the dark style. A missing style resource or a
            // style that fails to parse only raises a toast, and the map keeps its default look.
            if (!TextUtils.isEmpty(
                    CustomerPrefs.getString(this, "setting_turn_on_night_style")))
                success = this.googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_dark));
            else
                success = this.googleMap.setMapStyle(
                        MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style_normal));
            if (!success)
                ToastUtils.showToast(this, "Style parsing failed.", 5);
        } catch (Resources.NotFoundException e) {
            ToastUtils.showToast(this, "Can't find style. Error:" + e.getMessage(), 5);
        }
        // The first data request is made from here rather than from initData, so googleMap is
        // already non-null when the result arrives.
        reloadOrder();
    }

    /**
     * Clears the whole map first, including every marker. addMapMarkers must therefore run after
     * this, never before. Each consecutive pair of points becomes its own 4dp segment. A list with
     * one point draws nothing.
     */
    private void drawRoutePolylines(List<OrderDetailWithRideRoute.RoutePoint> routePointList) {
        googleMap.clear();

        if (routePointList != null && routePointList.size() > 0) {
            for (int i = 1; i < routePointList.size(); i++) {
                PolylineOptions options = new PolylineOptions();
                OrderDetailWithRideRoute.RoutePoint startPoint = routePointList.get(i - 1);
                OrderDetailWithRideRoute.RoutePoint endPoint = routePointList.get(i);
                options.add(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
                options.add(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));

                Polyline polyline = googleMap.addPolyline(options);
                polyline.setJointType(JointType.ROUND);
                polyline.setStartCap(new RoundCap());
                polyline.setEndCap(new RoundCap());
                polyline.setWidth(DisplayUtil.dpToPx(this, 4));
                polyline.setGeodesic(true);

                // Colour comes from the segment's end point. A visited end is grey. A segment into
                // the current point is blue when it is the last segment and yellow otherwise. A
                // segment leaving the current point is blue. Every other segment is yellow, and
                // each non-grey segment also gets a route marker.
                if (endPoint.isVisit()) {
                    polyline.setColor(getColor(R.color.c_grey));
                } else if (endPoint.equals(currentPoint)) {
                    if (i == routePointList.size() -1) {
                        polyline.setColor(getColor(R.color.c_blue));
                        googleMap.addMarker(
                                MapUtil.createRouteMarker(routePointList.get(i - 1), routePointList.get(i), true));
                    } else {
                        polyline.setColor(getColor(R.color.c_hintYellow));
                        googleMap.addMarker(
                                MapUtil.createRouteMarker(routePointList.get(i - 1), routePointList.get(i), false));
                    }
                } else if (routePointList.get(i - 1).equals(currentPoint)) {
                    polyline.setColor(getColor(R.color.c_blue));
                    googleMap.addMarker(MapUtil.createRouteMarker(routePointList.get(i - 1), routePointList.get(i), true));
                } else {
                    polyline.setColor(getColor(R.color.c_hintYellow));
                    googleMap.addMarker(
                            MapUtil.createRouteMarker(routePointList.get(i - 1), routePointList.get(i), false));
                }
            }

        }
    }

    /**
     * In state 4 the own-location marker and the open-map button are hidden. myLocation is set to
     * null so fitMapCamera leaves it out of the bounds.
     */
    private void addMapMarkers(List<OrderDetailWithRideRoute.RoutePoint> routePointList) {
        if (orderState != 4) {
            myMarkerOptions.position(myLocation = GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation()));
            googleMap.addMarker(myMarkerOptions);
            openMap.setVisibility(View.VISIBLE);
        } else {
            myLocation = null;
            openMap.setVisibility(View.GONE);
        }

        if (hasRideRoute) {
            if (routePointList.size() <= 0) {
                return;
            }
            int currentPointIndex = 0;
            for (int i = 0; i < routePointList.size(); i++) {
                OrderDetailWithRideRoute.RoutePoint temp = routePointList.get(i);
                BitmapDescriptor bitmapDescriptor;
                // Dot icon per point: grey when visited, yellow for the current point, blue for
                // the rest. The point is stored as the marker tag so the click listener can
                // resolve it.
                if (temp.isVisit()) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.shape_round_grey));
                } else if (temp.equals(currentPoint)) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.shape_round_yellow));
                } else {
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.shape_round_blue));
                }
                MarkerOptions markerOptions = new MarkerOptions().icon(bitmapDescriptor).anchor(0.5f, 0.5f);
                markerOptions.position(new LatLng(temp.getLatitude(), temp.getLongitude()));
                googleMap.addMarker(markerOptions).setTag(temp);

                BitmapDescriptor bitmapDescriptorRoute = null;
                // With at most two points, every point gets a full-size label. With more, only the
                // current point gets a full label (if unvisited), and the point right after it
                // gets a 0.6 label. currentPointIndex turns 1 at the current point and 2 after the
                // next point, so no later point is labelled. When the last point is current, the
                // one before it also gets a 0.6 label.
                if (routePointList.size() > 2) {
                    if (currentPointIndex == 1) {
                        bitmapDescriptorRoute = createRouteMarkerIcon(temp, 0.6f);
                        currentPointIndex++;
                    }
                    if (temp.equals(currentPoint)) {
                        if (!temp.isVisit()) {
                            bitmapDescriptorRoute = createRouteMarkerIcon(temp, 1f);
                        }
                        currentPointIndex++;
                    } else if (i == routePointList.size() - 2 && routePointList.get(routePointList.size() - 1).equals(currentPoint)) {
                        if (!temp.isVisit()) {
                            bitmapDescriptorRoute = createRouteMarkerIcon(temp, 0.6f);
                        }
                    }
                } else {
                    bitmapDescriptorRoute = createRouteMarkerIcon(temp, 1f);
                }
                if (bitmapDescriptorRoute != null) {
                    MarkerOptions markerOptionsRoute = new MarkerOptions().icon(bitmapDescriptorRoute);
                    markerOptionsRoute.position(new LatLng(temp.getLatitude(), temp.getLongitude()));
                    // Earlier points get a higher z-index: with 5 points, index 0 gets 5 and index
                    // 4 gets 1. Overlapping labels therefore show the earlier stop on top.
                    markerOptionsRoute.zIndex(routePointList.size() - i);
                    googleMap.addMarker(markerOptionsRoute).setTag(temp);
                }
            }

            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    // Returning true consumes the click. Untagged markers, such as the
                    // own-location marker, and clicks on the current or a visited point do
                    // nothing.
                    if (marker.getTag() == null) {
                        return true;
                    }
                    try {
                        OrderDetailWithRideRoute.RoutePoint routePoint = (OrderDetailWithRideRoute.RoutePoint) marker.getTag();

                        if (routePoint.equals(currentPoint) || routePoint.isVisit()) {
                            return true;
                        } else {
                            // Clicking another stop switches orderKey and currentPoint to that
                            // stop's order and re-renders it. Returning false lets the map's
                            // default marker handling run as well. Any exception during the lookup
                            // is swallowed, and the click is consumed.
                            for (OrderDetail orderDetail : routeInfo.getOrderList()) {
                                if (TextUtils.equals(orderDetail.getOrderInfo().getOrder_no(),
                                        routePoint.getOrderId())) {
                                    orderKey = routePoint.getOrderId();
                                    currentPoint = routePoint;
                                    showOrderDetail(orderDetail);
                                    break;
                                }
                            }
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        } else {
            // Without a route, only the shop and customer markers are placed. Their positions are
            // kept in shopLatLng and customerLatLng for fitMapCamera.
            shopLatLng = new LatLng(orderDetail.getShopInfo().getLat(),
                    orderDetail.getShopInfo().getLong());
            shopMarkerOptions.position(shopLatLng);
            shopMarkerOptions.title(orderDetail.getShopInfo().getShop_name());
            shopMarkerOptions.snippet(orderDetail.getShopInfo().getShop_addr());
            googleMap.addMarker(shopMarkerOptions);

            customerLatLng = new LatLng(orderDetail.getCustomerInfo().getLat(),
                    orderDetail.getCustomerInfo().getLong());
            customerMarkerOptions.position(customerLatLng);
            customerMarkerOptions.title(orderDetail.getCustomerInfo().getCustomer_addr());
            googleMap.addMarker(customerMarkerOptions);
        }
    }

    /**
     * With a route, the bounds hold the current point and the point right after it. count becomes
     * 1 on the current point and pulls in exactly one more point. If currentPoint is not in the
     * list, the builder stays empty and build() throws, which the catch below absorbs, so the
     * camera is left unchanged.
     */
    private void fitMapCamera() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (routeInfo.getRideRoute() != null && routeInfo.getRideRoute().size() > 0) {
            int count = 0;
            for (int i = 0; i < routeInfo.getRideRoute().size(); i++) {
                OrderDetailWithRideRoute.RoutePoint temp = routeInfo.getRideRoute().get(i);
                if (count >= 2) {
                    break;
                }
                if (temp.equals(currentPoint) || count == 1) {
                    builder.include(new LatLng(temp.getLatitude(), temp.getLongitude()));
                    count++;
                }
            }
        } else {
            if (myLocation != null)
                builder.include(myLocation);
            // Points whose longitude is exactly -110 are left out of the bounds.
            if (shopLatLng != null && shopLatLng.longitude != -110)
                builder.include(shopLatLng);
            if (customerLatLng != null && customerLatLng.longitude != -110)
                builder.include(customerLatLng);
        }

        try {
            LatLngBounds latLngBounds = builder.build();

            // A single point, or identical corners, cannot be fitted to bounds, so the camera
            // zooms to level 15 on that point instead.
            if (latLngBounds.southwest.equals(latLngBounds.northeast)) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngBounds.northeast, 15f));
            } else {
                // dis is the latitude span in degrees. Below 30°, the bounds are padded by dis
                // above and below, tripling the height. For example, a span of 0.02° becomes 0.06°
                // before fitting with 160px padding.
                double dis = latLngBounds.northeast.latitude -
                        latLngBounds.southwest.latitude;
                if (dis < 30) {
                    builder.include(new LatLng(latLngBounds.northeast.latitude + dis,
                            latLngBounds.northeast.longitude));
                    builder.include(new LatLng(latLngBounds.southwest.latitude - dis,
                            latLngBounds.southwest.longitude));

                    int width = getResources().getDisplayMetrics().widthPixels;
                    int height = getResources().getDisplayMetrics().heightPixels;
                    googleMap.moveCamera(
                            CameraUpdateFactory.newLatLngBounds(builder.build(), width, height,
                                    160));
                    // Positive y moves the camera 100px down, so the fitted points sit higher on
                    // screen, clear of the bottom panel.
                    googleMap.moveCamera(CameraUpdateFactory.scrollBy(0, 100));
                } else {
                    // For spans of 30° or more, the camera zooms on the shop in state 2, on the
                    // customer in state 3, and otherwise on the device's current location.
                    if (shopLatLng != null && orderState == 2)
                        googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(shopLatLng, 15f));
                    else if (customerLatLng != null && orderState ==3) {
                        googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(customerLatLng, 15f));
                    } else {
                        googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation()), 15f));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A timestamp above zero marks the step as reached and shows it as HH:mm. Zero or negative
     * clears the time and disables the label.
     */
    private void bindStep0Time(long millis) {
        detailDot0.setSelected(millis > 0);
        if (millis > 0) {
            detailTime0.setText(DateUtil.formatTimestamp(millis, "HH:mm"));
            ViewUtil.setViewEnabled(detailState0, true);
        } else {
            detailTime0.setText("");
            ViewUtil.setViewEnabled(detailState0, false);
        }
    }

    private void bindStep1Time(long millis) {
        detailDot1.setSelected(millis > 0);
        if (millis > 0) {
            detailTime1.setText(DateUtil.formatTimestamp(millis, "HH:mm"));
            ViewUtil.setViewEnabled(detailState1, true);
        } else {
            detailTime1.setText("");
            ViewUtil.setViewEnabled(detailState1, false);
        }
    }

    private void bindStep2Time(long millis) {
        detailDot2.setSelected(millis > 0);
        if (millis > 0) {
            detailTime2.setText(DateUtil.formatTimestamp(millis, "HH:mm"));
            ViewUtil.setViewEnabled(detailState2, true);
        } else {
            detailTime2.setText("");
            ViewUtil.setViewEnabled(detailState2, false);
        }
    }

    private void bindStep3Time(long millis) {
        detailDot3.setSelected(millis > 0);
        if (millis > 0) {
            detailTime3.setText(DateUtil.formatTimestamp(millis, "HH:mm"));
            ViewUtil.setViewEnabled(detailState3, true);
        } else {
            detailTime3.setText("");
            ViewUtil.setViewEnabled(detailState3, false);
        }
    }

    private void bindStep4Time(long millis) {
        detailDot4.setSelected(millis > 0);
        if (millis > 0) {
            detailTime4.setText(DateUtil.formatTimestamp(millis, "HH:mm"));
            ViewUtil.setViewEnabled(detailState4, true);
        } else {
            detailTime4.setText("");
            ViewUtil.setViewEnabled(detailState4, false);
        }
    }

    /**
     * Selected means the info panel is collapsed. The toolbar margin drops to 10dp (closed order)
     * or 90dp, and goes back to 210dp or 300dp when expanded.
     */
    private void toggleInfoPanel(View view) {
        if (view.isSelected()) {
            view.setSelected(false);
        } else {
            view.setSelected(true);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapToolbar.getLayoutParams();
        if (orderDetail != null && orderDetail.getOrderInfo().isOrder_closed()) {
            params.bottomMargin =
                    DisplayUtil.dpToPx(this, view.isSelected() ? 10 : 210);
        } else {
            params.bottomMargin =
                    DisplayUtil.dpToPx(this, view.isSelected() ? 90 : 300);
        }
        mapToolbar.setLayoutParams(params);

        // layoutState is toggled only for type 2 orders, the same rule bindOrderInfo uses for its
        // visibility.
        if (orderDetail != null && orderDetail.getOrderInfo().getOrder_type() == 2) {
            layoutState.setVisibility(view.isSelected() ? View.INVISIBLE : View.VISIBLE);
        }
        layoutInfo.setVisibility(view.isSelected() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * With a route, this moves on to the first unvisited point whose order differs from the
     * current key, then reloads. If no such point exists, the key is unchanged.
     */
    @Override
    public void showOrderCompleted(String orderId) {
        if (hasRideRoute && routeInfo.getRideRoute().size() > 0) {
            for (OrderDetailWithRideRoute.RoutePoint item : routeInfo.getRideRoute()) {
                if (!item.isVisit() && !TextUtils.equals(item.getOrderId(), orderKey)) {
                    orderKey = item.getOrderId();
                    currentPoint = item;
                    break;
                }
            }
        }
        reloadOrder();
    }

    private BitmapDescriptor createRouteMarkerIcon(OrderDetailWithRideRoute.RoutePoint point,
            float scale) {
        View view;
        // A mail-out tag longer than one character uses the wider widget_map_view_2 layout, where
        // the colour is set on the whole view. Job type "1" is orange with the out tag. Anything
        // else is red with the in tag.
        if (getResources().getText(R.string.mail_out_tag).length() > 1) {
            view = View.inflate(this, R.layout.widget_map_view_2, null);
            TextView textView = view.findViewById(R.id.map_tag_text);
            if ("1".equals(point.getJobType())) {
                view.setBackgroundResource(R.drawable.bg_map_view_orange_2);
                textView.setText(getResources().getText(R.string.mail_out_tag));
            } else {
                view.setBackgroundResource(R.drawable.bg_map_view_red_2);
                textView.setText(getResources().getText(R.string.mail_in_tag));
            }
        } else {
            view = View.inflate(this, R.layout.widget_map_view, null);
            TextView textView = view.findViewById(R.id.custom_text);
            if ("1".equals(point.getJobType())) {
                textView.setBackgroundResource(R.drawable.bg_map_view_orange);
                textView.setText(getResources().getText(R.string.mail_out_tag));

            } else {
                textView.setBackgroundResource(R.drawable.bg_map_view_red);
                textView.setText(getResources().getText(R.string.mail_in_tag));

            }
        }
        return MapUtil.viewToBitmapDescriptor(this, view, scale);
    }

    /**
     * Null until the first bind in state 2 or 3. Until then showMoreMenu does nothing.
     */
    PopupWindow morePopup;

    private void showMorePopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.widget_popup_more_2, null,
                false);
        morePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopup.setOutsideTouchable(true);
        morePopup.setTouchable(true);
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        contentView.findViewById(R.id.report_abnormal).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUploadInvoice();
                    }
                });
        contentView.findViewById(R.id.cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (orderDetail != null && orderDetail.getOrderInfo() != null) {
                    presenter.cancelOrder(orderDetail.getOrderInfo().getOrder_no());
                }
            }
        });
        // Measured up front so showMoreMenu can compute offsets from the measured size before the
        // popup is shown.
        contentView.measure(
                DisplayUtil.makeMeasureSpec(morePopup.getWidth()),
                DisplayUtil.makeMeasureSpec(morePopup.getHeight())
        );
    }

    private void openUploadInvoice() {
        Bundle data = new Bundle();
        data.putString(AppConstants.dateOrderId, orderDetail.getOrderInfo().getOrder_no());
        PageNavigator.openSimpleBack(this, SimpleBackPage.UPLOAD_INVOICE, data);
    }

    private void showMoreMenu(View anchor) {
        if (morePopup != null && !isFinishing()) {
            // Centre the popup horizontally over the anchor and place it above the anchor.
            int pX = (anchor.getWidth()
                    - morePopup.getContentView().getMeasuredWidth()) / 2;
            // A negative y offset lifts the popup above the anchor. A 300px popup over a 48px
            // anchor gives -348.
            int pY = -(morePopup.getContentView()
                    .getMeasuredHeight() + anchor.getHeight());
            try {
                // Cancel is offered only while the pickup timestamp is 0. Any exception here, such
                // as a missing orderDetail, leaves the visibility as it was.
                if (orderDetail.getOrderInfo().getCourier_pickup_timestamp() == 0) {
                    morePopup.getContentView().findViewById(R.id.cancel_order)
                            .setVisibility(View.VISIBLE);
                } else {
                    morePopup.getContentView().findViewById(R.id.cancel_order)
                            .setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            try {
                PopupWindowCompat.showAsDropDown(morePopup, anchor, pX, pY, Gravity.START);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //route
    private OrderDetailWithRideRoute    routeInfo;
    private OrderDetailWithRideRoute.RoutePoint currentPoint;

    /**
     * Entry point for a loaded route. It stores the route, picks the current point and shows the
     * order that belongs to it. Every other render path reads routeInfo, so this must run before
     * showOrderDetail.
     */
    @Override public void showOrderRoute(OrderDetailWithRideRoute orderDetailWithRideRoute) {
        this.routeInfo = orderDetailWithRideRoute;
        // A route counts only when the list is non-null and non-empty. addMapMarkers, fitMapCamera
        // and showOrderCompleted branch on this flag.
        hasRideRoute =
                orderDetailWithRideRoute.getRideRoute() != null && orderDetailWithRideRoute.getRideRoute().size() > 0;
        if (hasRideRoute) {
            int count = 0;
            // The current point is the first point whose order id equals orderKey and which is
            // either unvisited, or visited but followed by an unvisited point. If nothing matches,
            // currentPoint keeps its previous value.
            for (int j = 0; j < orderDetailWithRideRoute.getRideRoute().size(); j++) {
                if (TextUtils.equals(orderKey,
                        orderDetailWithRideRoute.getRideRoute().get(j).getOrderId())) {
                    if (!orderDetailWithRideRoute.getRideRoute().get(j).isVisit()) {
                        currentPoint = orderDetailWithRideRoute.getRideRoute().get(j);
                        break;
                    } else if (orderDetailWithRideRoute.getRideRoute().size() > j + 1
                            && !orderDetailWithRideRoute.getRideRoute().get(j + 1).isVisit()) {
                        currentPoint = orderDetailWithRideRoute.getRideRoute().get(j);
                        break;
                    }
                }
                if (TextUtils.equals(orderKey,
                        orderDetailWithRideRoute.getRideRoute().get(j).getOrderId())) {
                    if (!orderDetailWithRideRoute.getRideRoute().get(j).isVisit()) {
                        currentPoint = orderDetailWithRideRoute.getRideRoute().get(j);
                        break;
                    }
                    count++;
                }
            }

            // Both points of the order are visited: the first unvisited point of the route is
            // shown instead.
            if (count >= 2) {
                for (int j = 0; j < orderDetailWithRideRoute.getRideRoute().size(); j++) {
                    if (!orderDetailWithRideRoute.getRideRoute().get(j).isVisit()) {
                        currentPoint = orderDetailWithRideRoute.getRideRoute().get(j);
                        orderKey = currentPoint.getOrderId();
                        break;
                    }
                }
            }
        }

        // The order to show is matched on order_no against orderKey, and null entries are skipped.
        // If no order matches, nothing is redrawn and the previous detail stays on screen.
        OrderDetail currentOrder = null;
        for (int i = 0; i < orderDetailWithRideRoute.getOrderList().size(); i++) {
            if (orderDetailWithRideRoute.getOrderList().get(i) != null) {
                if (TextUtils.equals(orderKey,
                        orderDetailWithRideRoute.getOrderList().get(i).getOrderInfo().getOrder_no())) {
                    currentOrder = orderDetailWithRideRoute.getOrderList().get(i);
                    break;
                }
            }
        }

        if (currentOrder != null) {
            showOrderDetail(currentOrder);
        }
    }
}
