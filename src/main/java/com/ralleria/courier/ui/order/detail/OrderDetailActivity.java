/*
 * Shows one delivery order on a map with its shop, customer, goods, fees and a five-step timeline,
 * and lets the courier act on it according to the order's numeric state. The intent's order key is
 * read in onCreate, and the map is requested in initData; the order is only loaded once onMapReady
 * has stored the map. The presenter then feeds results back through the OrderDetailView callbacks,
 * chiefly showOrderDetail, which clears the map and redraws everything. Clicks on the buttons, the
 * slider and the popup menu route back into presenter calls keyed by the order key or the loaded
 * order number.
 */
package com.ralleria.courier.ui.order.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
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
import com.ralleria.courier.utils.ChoiceDialogUtil;
import com.ralleria.courier.utils.ClipboardUtil;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Acts as the view half of a presenter pair: OrderDetailPresenter calls the OrderDetailView
 * methods below, and the map fragment calls onMapReady once its map is available.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailView, OnMapReadyCallback {

    @BindView(R.id.scroll_detail)
    View scrollDetail;
    @BindView(R.id.hide_content)
    View hideContent;

    @BindView(R.id.layout_info)
    CoordinatorLayout layoutInfo;

    @BindView(R.id.goods_list)
    RecyclerView goodsList;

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

    @BindView(R.id.detail_state_1)
    TextView detailState1;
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

    @BindView(R.id.detail_state_2)
    TextView detailState2;
    @BindView(R.id.detail_state_3)
    TextView detailState3;
    @BindView(R.id.detail_state_4)
    TextView detailState4;

    @BindView(R.id.cust_addr)
    TextView custAddr;
    @BindView(R.id.cust_addr_tips)
    TextView custAddrTips;

    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_addr)
    TextView shopAddr;

    @BindView(R.id.order_remark)
    TextView orderRemark;

    @BindView(R.id.total_price)
    TextView totalPrice;

    @BindView(R.id.pay2shop)
    TextView pay2shop;
    @BindView(R.id.pay_from_cust)
    TextView payFromCust;

    @BindView(R.id.order_income_fee)
    TextView orderIncomeFee;

    @BindView(R.id.deliver_fee)
    TextView deliverFee;

    @BindView(R.id.order_fix_fee)
    TextView orderFixFee;

    @BindView(R.id.bottom_actions)
    View bottomActions;

    @BindView(R.id.map_toolbar)
    View mapToolbar;

    @BindView(R.id.action_iv_location)
    View actionIvLocation;

    @BindView(R.id.open_map)
    View openMap;

    @BindView(R.id.layout_state)
    View layoutState;

    @BindView(R.id.tv_order_state)
    TextView tvOrderState;

    @BindView(R.id.order_and_cp)
    TextView orderAndCp;

    @BindView(R.id.tv_header_shop_accept)
    TextView tvHeaderShopAccept;
    @BindView(R.id.tv_header_msg)
    TextView tvHeaderMsg;
    @BindView(R.id.tv_header_msg2)
    TextView tvHeaderMsg2;
    @BindView(R.id.tv_header_order_no)
    TextView tvHeaderOrderNo;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;

    @BindView(R.id.tv_order_detail_translation_title)
    TextView tvOrderDetailTranslationTitle;

    @BindView(R.id.tv_order_detail_translation_content)
    TextView tvOrderDetailTranslationContent;

    @BindView(R.id.tv_order_address_remark_translation_title)
    TextView tvOrderAddressRemarkTranslationTitle;

    @BindView(R.id.tv_order_address_remark_translation_content)
    TextView tvOrderAddressRemarkTranslationContent;

    @BindView(R.id.ll_remark_translate)
    LinearLayout llRemarkTranslate;

    @BindView(R.id.action_more)
    ImageView actionMore;

    @BindView(R.id.layout_nav)
    View layoutNav;

    @BindView(R.id.action_nav)
    TextView actionNav;

    @BindView(R.id.layout_ptv)
    View layoutPtv;

    @BindView(R.id.action_ptv)
    CountDownButton actionPtv;

    @BindView(R.id.ptv2)
    View ptv2;

    @BindView(R.id.slide_to_accept)
    CustomSlideToAcceptView slideToAcceptView;

    /**
     * Null until onMapReady runs. Every drawing method dereferences it, so loading the order is
     * deferred until the map is set.
     */
    private GoogleMap map;

    private OrderDetailPresenter presenter;

    /**
     * The last non-null detail passed to showOrderDetail. Click handlers check it for null so that
     * taps before the first load do nothing.
     */
    private OrderDetail orderDetail;

    private GoodsListAdapter goodsAdapter;

    /**
     * Set from the device location, except in state 4, where it is nulled so that fitMapBounds
     * leaves the courier out of the bounds.
     */
    private LatLng courierLocation;

    private LatLng shopLocation;

    private LatLng customerLocation;

    /**
     * The three MarkerOptions are built once in onCreate and reused as templates: each redraw sets
     * a new position and then calls addMarker again.
     */
    private MarkerOptions courierMarker;

    private MarkerOptions shopMarker;

    private MarkerOptions customerMarker;

    /**
     * Replaced in onCreate by the intent's "order_key" extra. It keys most presenter calls and is
     * the text copied and shown as the order number.
     */
    private String orderKey = "0";

    /**
     * Copy of the loaded order's state, taken in showOrderDetail before showOrder runs, so
     * comparisons against this field and against the order's own state agree during a redraw.
     */
    private int orderState;

    @BindView(R.id.contact_shop)
    View contactShop;

    @BindView(R.id.contact_cust)
    View contactCust;

    /**
     * Draws the customer marker and address, then adjusts the address tip by state. State 2 only
     * shows the tip. State 3 replaces the tip with the address remark in the primary colour and
     * shows the translated remark only when it is non-empty. Every other state hides the tip.
     */
    private void showCustomer(CustomerInfo customer, int orderState) {
        custAddr.setText(customer.getCustomer_addr());
        customerLocation = new LatLng(customer.getLat(), customer.getLong());
        customerMarker.position(customerLocation);
        customerMarker.title(customer.getCustomer_addr());
        map.addMarker(customerMarker);

        switch (orderState) {
            case 2:
                custAddrTips.setVisibility(View.VISIBLE);
                break;
            case 3:
                custAddrTips.setVisibility(View.VISIBLE);
                custAddrTips.setTextColor(getResources().getColor(R.color.colorPrimary));
                custAddrTips.setText(customer.getAddr_remark());

                // An empty or null translation hides both the title and the content view, so no
                // empty translation block is shown.
                boolean hideTranslateContent = TextUtils.isEmpty(customer.getAddr_remark_translate());

                tvOrderAddressRemarkTranslationTitle.setVisibility(hideTranslateContent ? View.GONE : View.VISIBLE);
                tvOrderAddressRemarkTranslationContent.setVisibility(hideTranslateContent ? View.GONE : View.VISIBLE);

                if (!hideTranslateContent) {
                    tvOrderAddressRemarkTranslationContent.setText(customer.getAddr_remark_translate());
                }
                break;
            default:
                custAddrTips.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the text, fee and timeline views from the order, then sets up the bottom action area.
     * Closed orders hide the actions. Open orders get button labels chosen by state.
     */
    private void showOrder(OrderInfo order) {
        pay2shop.setText(order.getPay_to_shop());
        payFromCust.setText(order.getPay_from_customer());

        // In state 1 this slot shows the courier income instead of the order serial number.
        if (order.getOrder_state() == 1) {
            tvOrderId.setText(order.getCourier_income());
        } else {
            tvOrderId.setText(order.getOrder_sn());
        }

        // INVISIBLE, not GONE, keeps the view's space in the layout while it is hidden before the
        // courier reaches the shop in state 2.
        if (order.getOrder_state() == 2
                && order.getCourier_arrive_shop_timestamp() == 0L) {
            tvOrderId.setVisibility(View.INVISIBLE);
        } else {
            tvOrderId.setVisibility(View.VISIBLE);
        }

        orderRemark.setText(order.getOrder_remark());
        totalPrice.setText(order.getOrder_amount());
        orderIncomeFee.setText(order.getCourier_income());
        deliverFee.setText(order.getDelivery_fee());
        orderFixFee.setText(order.getModify_order_fee());

        layoutState.setVisibility(order.getOrder_type() == 2 ? View.VISIBLE : View.GONE);

        // Html.fromHtml renders this markup: the order key, a non-breaking-space-padded separator,
        // and the copy label in a coloured font tag. The header string below uses the same parts
        // in a different order.
        String orderAndCpHtml = new StringBuilder().append(orderKey).append("&nbsp").append(" | ").append("&nbsp")
                .append("<font color='#5F76B5'>")
                .append(getString(R.string.cp_order))
                .append("</font>").toString();
        orderAndCp.setText(Html.fromHtml(orderAndCpHtml));

        String headerHtml = new StringBuilder()
                .append(getString(R.string.order))
                .append(": &nbsp ")
                .append(orderKey)
                .append("<font color='#5F76B5'>")
                .append("&nbsp")
                .append("[")
                .append(getString(R.string.cp_order))
                .append("]")
                .append("</font>")
                .toString();
        tvHeaderOrderNo.setText(Html.fromHtml(headerHtml));

        boolean hideTranslateContent = TextUtils.isEmpty(order.getOrder_remark_translate());

        llRemarkTranslate.setVisibility(hideTranslateContent ? View.GONE : View.VISIBLE);
        if (!hideTranslateContent) {
            tvOrderDetailTranslationContent.setText(order.getOrder_remark_translate());
        }

        tvHeaderShopAccept.setVisibility(View.GONE);

        boolean hasDelivery = order.getOrder_type() == 2;
        // The shop-payment message is the default. In state 3 it is overwritten with the amount to
        // collect from the customer, and both header lines are only visible for order type 2.
        tvHeaderMsg2.setText(getString(R.string.shop_have_goods_remark, order.getPay_to_shop()));

        if (order.getOrder_state() == 3) {
            tvHeaderMsg2.setText(getString(R.string.get_money_to_customer, order.getPay_from_customer()));
        }

        tvHeaderMsg.setVisibility(hasDelivery ? View.VISIBLE : View.GONE);
        tvHeaderMsg2.setVisibility(hasDelivery ? View.VISIBLE : View.GONE);

        showTimeline(order);

        // For a closed order, the map toolbar margin is set to 210 dp, matching the value
        // toggleInfoPanel uses for an expanded panel on a closed order. The inner checks pass
        // whenever showOrderDetail is the caller, because it stores this detail first.
        if (order.isOrder_closed()) {
            this.bottomActions.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mapToolbar.getLayoutParams();
            if (this.orderDetail != null) {
                if (this.orderDetail.getOrderInfo().isOrder_closed()) {
                    params.bottomMargin = DisplayUtil.dpToPx(this, 210);
                }
            }
            mapToolbar.setLayoutParams(params);
        } else {
            this.bottomActions.setVisibility(View.VISIBLE);

            // The secondary nav button is hidden in states 2 and 4, for assign type 3, and
            // whenever the order has a combined id.
            if (order.getOrder_state() == 2
                    || order.getOrder_state() == 4
                    || order.getAssign_type() == 3
                    || !TextUtils.isEmpty(this.orderDetail.getCombined_id())) {
                layoutNav.setVisibility(View.GONE);
            } else {
                layoutNav.setVisibility(View.VISIBLE);
            }

            // For state 2 the status label must hold two parts split by '#': the first is used
            // before the shop-arrival timestamp is set, the second after. A label without '#'
            // would make index 1 fail.
            String action = OrderStatusAdapter.getStatusLabel(this, order.getOrder_state(), true);
            if (this.orderState == 2) {
                action = order.getCourier_arrive_shop_timestamp() == 0L ? action.split("#")[0] : action.split("#")[1];
            }

            actionPtv.setText(action);
            actionNav.setText(OrderStatusAdapter.getStatusLabel(this, order.getOrder_state(), false));
        }

        // The popup menu is rebuilt on every redraw in states 2 and 3, replacing the previous
        // instance. In other states the nav button gets the border background and the action
        // button loses its compound drawables.
        if (this.orderState == 3
                || this.orderState == 2) {
            createMoreMenu();
            actionMore.setVisibility(View.VISIBLE);
        } else {
            actionMore.setVisibility(View.GONE);
            layoutNav.setBackgroundResource(R.drawable.bg_loading_border);
            actionPtv.setCompoundDrawables(null, null, null, null);
        }

        if (this.orderState == 4) {
            contactCust.setVisibility(View.GONE);
        } else {
            contactCust.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws the shop marker, titled with the name and with the address as its snippet, and records
     * the shop location for fitMapBounds.
     */
    private void showShop(ShopInfo shop) {
        shopName.setText(shop.getShop_name());
        shopAddr.setText(shop.getShop_addr());

        shopLocation = new LatLng(shop.getLat(), shop.getLong());
        shopMarker.position(shopLocation);
        shopMarker.title(shop.getShop_name());
        shopMarker.snippet(shop.getShop_addr());
        map.addMarker(shopMarker);
    }

    /**
     * Drives the five timeline steps in order: accept, arrive at shop, goods ready, pickup and
     * complete. Each step is lit only when its timestamp is positive.
     */
    private void showTimeline(OrderInfo order) {
        showAcceptTime(order.getResponse_time());
        showArriveShopTime(order.getCourier_arrive_shop_timestamp());
        showGoodsReadyTime(order.getGoods_ready_timestamp());
        showPickupTime(order.getCourier_pickup_timestamp());
        showCompleteTime(order.getOrder_complete_timestamp());
    }

    /**
     * Flips the selected flag on the toggle view. Selected means the info panel is hidden and the
     * map toolbar drops lower. Closed orders use 10 dp collapsed and 210 dp expanded. Open orders
     * use 90 dp and 290 dp, the 80 dp extra leaving room for the bottom actions.
     */
    private void toggleInfoPanel(View v) {
        if (v.isSelected()) {
            v.setSelected(false);
        } else {
            v.setSelected(true);
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mapToolbar.getLayoutParams();
        if (this.orderDetail != null && this.orderDetail.getOrderInfo().isOrder_closed()) {
            params.bottomMargin = DisplayUtil.dpToPx(this, v.isSelected() ? 10 : 210);
        } else {
            params.bottomMargin = DisplayUtil.dpToPx(this, v.isSelected() ? 90 : 290);
        }
        mapToolbar.setLayoutParams(params);
        if (this.orderDetail != null) {
            // The state strip only exists for order type 2, so it is only shown or hidden for that
            // type, following the panel.
            if (this.orderDetail.getOrderInfo().getOrder_type() == 2) {
                layoutState.setVisibility(v.isSelected() ? View.INVISIBLE : View.VISIBLE);
            }
        }
        layoutInfo.setVisibility(v.isSelected() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Null until createMoreMenu runs in states 2 or 3. showMoreMenu returns early while it is
     * null.
     */
    PopupWindow moreMenu;

    /**
     * Builds the popup as focusable with a transparent background so that touches outside dismiss
     * it. The content is measured right away because showMoreMenu computes its offsets from the
     * measured size before the popup is ever drawn.
     */
    private void createMoreMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.menu_more, null, false);
        moreMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        moreMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        moreMenu.setOutsideTouchable(true);
        moreMenu.setTouchable(true);

        moreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // The invoice entry opens the upload page with the loaded order number, the same as the
        // state 4 main action.
        contentView.findViewById(R.id.menu_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.onUploadInvoice();
            }
        });

        // Cancel uses the order number from the loaded detail, not the intent key. The checks skip
        // the call if no detail has been loaded.
        contentView.findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity activity = OrderDetailActivity.this;
                if (activity != null && orderDetail != null && orderDetail.getOrderInfo() != null) {
                    presenter.cancelOrder(orderDetail.getOrderInfo().getOrder_no());
                }
            }
        });

        contentView.measure(
                DisplayUtil.makeMeasureSpec(moreMenu.getWidth()),
                DisplayUtil.makeMeasureSpec(moreMenu.getHeight())
        );
    }

    /**
     * A positive timestamp lights the dot, shows the time as HH:mm and enables the state label.
     * Zero or a negative value clears the time and disables the label, so a redraw also resets
     * steps that are no longer set. The four methods below follow the same rule for their own
     * step.
     */
    private void showAcceptTime(long timestamp_mills) {
        detailDot0.setSelected(timestamp_mills > 0);
        if (timestamp_mills > 0) {
            detailTime0.setText(DateUtil.formatTimestamp(timestamp_mills, "HH:mm"));
            ViewUtil.setViewEnabled(detailState0, true);
        } else {
            detailTime0.setText("");
            ViewUtil.setViewEnabled(detailState0, false);
        }
    }

    private void showArriveShopTime(long timestamp_mills) {
        detailDot1.setSelected(timestamp_mills > 0);
        if (timestamp_mills > 0) {
            detailTime1.setText(DateUtil.formatTimestamp(timestamp_mills, "HH:mm"));
            ViewUtil.setViewEnabled(detailState1, true);
        } else {
            detailTime1.setText("");
            ViewUtil.setViewEnabled(detailState1, false);
        }
    }

    private void showGoodsReadyTime(long timestamp_mills) {
        detailDot2.setSelected(timestamp_mills > 0);
        if (timestamp_mills > 0) {
            detailTime2.setText(DateUtil.formatTimestamp(timestamp_mills, "HH:mm"));
            ViewUtil.setViewEnabled(detailState2, true);
        } else {
            detailTime2.setText("");
            ViewUtil.setViewEnabled(detailState2, false);
        }
    }

    private void showPickupTime(long timestamp_mills) {
        detailDot3.setSelected(timestamp_mills > 0);
        if (timestamp_mills > 0) {
            detailTime3.setText(DateUtil.formatTimestamp(timestamp_mills, "HH:mm"));
            ViewUtil.setViewEnabled(detailState3, true);
        } else {
            detailTime3.setText("");
            ViewUtil.setViewEnabled(detailState3, false);
        }
    }

    private void showCompleteTime(long timestamp_mills) {
        detailDot4.setSelected(timestamp_mills > 0);
        if (timestamp_mills > 0) {
            detailTime4.setText(DateUtil.formatTimestamp(timestamp_mills, "HH:mm"));
            ViewUtil.setViewEnabled(detailState4, true);
        } else {
            detailTime4.setText("");
            ViewUtil.setViewEnabled(detailState4, false);
        }
    }

    /**
     * Frames the known points. With one distinct point it zooms to level 15 on it. Otherwise, if
     * the latitude spread is under 30 degrees, it pads the box by that spread above and below and
     * fits it to the screen. At least one point must be included, because a LatLngBounds builder
     * cannot build an empty box.
     */
    private void fitMapBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (courierLocation != null) {
            builder.include(courierLocation);
        }

        // Shop and customer points with a longitude of exactly -110 are left out of the bounds.
        if (shopLocation != null && shopLocation.longitude != -110) {
            builder.include(shopLocation);
        }

        if (customerLocation != null && customerLocation.longitude != -110) {
            builder.include(customerLocation);
        }

        LatLngBounds bounds = builder.build();
        // Equal corners mean every included point is the same, or only one was included, so a
        // bounds fit has no area to work with and a fixed zoom is used.
        if (bounds.southwest.equals(bounds.northeast)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.northeast, 15));
            return;
        }

        // Example: a shop at latitude 10.0 and a customer at 10.2 give a spread of 0.2. Points at
        // 10.4 and 9.8 are then added, so the framed height becomes 0.6, three times the real
        // spread. The route then sits in the middle third before the 160 px padding and the 100 px
        // downward scroll are applied.
        double latDiff = bounds.northeast.latitude - bounds.southwest.latitude;
        if (latDiff < 30) {
            double lat = bounds.northeast.latitude;
            LatLng northEast = new LatLng(lat + latDiff, bounds.northeast.longitude);
            builder.include(northEast);

            lat = bounds.southwest.latitude;
            LatLng southWest = new LatLng(lat - latDiff, bounds.southwest.longitude);
            builder.include(southWest);

            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            int padding = 160; // offset from edges of the map in pixels
            bounds = builder.build();

            // The full screen size is passed explicitly because newLatLngBounds with a width and
            // height does not rely on the map view having been laid out.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
            map.moveCamera(CameraUpdateFactory.scrollBy(0, 100));
        } else {
            // For spreads of 30 degrees or more, the camera centres on the shop in state 2, on the
            // customer in state 3, and otherwise on the device's current location.
            if (shopLocation != null && orderState == 2) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(shopLocation, 15));
            } else if (customerLocation != null && orderState == 3) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(customerLocation, 15));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation()), 15));
            }
        }
    }

    @OnClick({
            R.id.order_and_cp,
            R.id.action_iv_location,
            R.id.open_map,
            R.id.action_iv_call3,
            R.id.layout_nav,
            R.id.ptv2,
            R.id.layout_ptv,
            R.id.shop_name,
            R.id.shop_addr,
            R.id.cust_addr,
            R.id.action_iv_call2,
            R.id.action_more,
            R.id.contact_shop,
            R.id.contact_cust,
            R.id.order_remark,
            R.id.action_iv_call,
            R.id.tv_header_order_no
    })
    public void onViewClick(View v) {
        // Dispatches the bound views by id. Copy actions also vibrate, and the phone and
        // navigation actions all return early until an order detail is loaded.
        switch (v.getId()) {
            case R.id.cust_addr: {
                // copy customer address
                if (this.orderDetail != null) {
                    // The customer address is not copied in state 2.
                    if (this.orderState != 2) {
                        ClipboardUtil.copyToClipboard(this, orderDetail.getCustomerInfo().getCustomer_addr(), getString(R.string.copy_to_clipboard_address));
                        ClipboardUtil.vibrate(this);
                    }
                }
            }
            break;
            case R.id.shop_name:
            case R.id.shop_addr: {
                // copy shop address
                if (this.orderDetail != null) {
                    ClipboardUtil.copyToClipboard(this, orderDetail.getShopInfo().getShop_addr(), getString(R.string.copy_to_clipboard_address));
                    ClipboardUtil.vibrate(this);
                }
            }
            break;
            case R.id.action_iv_call2: {
                // back
                onBackPressed();
            }
            break;
            // Contacting support uses the intent order key, not the loaded order number.
            case R.id.action_iv_call:
                presenter.contactService(orderKey);
                break;
            case R.id.action_iv_call3:
                toggleInfoPanel(v);
                break;
            case R.id.layout_ptv:
            case R.id.ptv2:
                onActionClick();
                break;
            case R.id.layout_nav:
                onContactClick();
                break;
            case R.id.action_iv_location:
                fitMapBounds();
                break;
            case R.id.open_map:
                onNavigateClick();
                break;
            case R.id.action_more:
                showMoreMenu(v);
                break;
            case R.id.contact_shop: {
                // call shop phone
                if (this.orderDetail == null) {
                    return;
                }
                String phone = this.orderDetail.getShopInfo().getPhone_number();
                if (!TextUtils.isEmpty(phone)) {
                    dialPhone(phone);
                } else {
                    ToastUtils.showToast(this, "shop phone number is null", Toast.LENGTH_SHORT);
                }
            }
            break;
            case R.id.contact_cust: {
                // call customer phone
                if (this.orderDetail == null) {
                    return;
                }
                String phone = this.orderDetail.getCustomerInfo().getPhone_number();
                if (!TextUtils.isEmpty(phone)) {
                    // In state 3 the customer is reached through ContactCustomerActivity with the
                    // order number. In other states the number is dialled directly.
                    if (this.orderState == 3) {
                        ContactCustomerActivity.start(this, phone, orderDetail.getOrderInfo().getOrder_no());
                    } else {
                        dialPhone(phone);
                    }
                } else {
                    ToastUtils.showToast(this, "customer phone number is null", Toast.LENGTH_SHORT);
                }
            }
            break;
            case R.id.order_remark: {
                //copy check if have order remark message
                if (this.orderDetail != null) {
                    if (!orderDetail.getOrderInfo().getOrder_remark().isEmpty()) {
                        // The remark is copied under the same clipboard label used for addresses.
                        ClipboardUtil.copyToClipboard(this, this.orderDetail.getOrderInfo().getOrder_remark(), getString(R.string.copy_to_clipboard_address));
                        ClipboardUtil.vibrate(this);
                    }
                }
            }
            break;
            case R.id.order_and_cp:
            case R.id.tv_header_order_no: {
                // copy order number
                ClipboardUtil.copyToClipboard(this, orderKey, getString(R.string.copy_order_information));
                ClipboardUtil.vibrate(this);
            }
            break;
        }
    }

    /**
     * The secondary button's meaning depends on state. State 1 refuses the order, passing the
     * combined id and assign type. State 2 dials the customer. State 3 opens the customer contact
     * screen. Any other state does nothing.
     */
    private void onContactClick() {
        if (this.orderDetail == null) {
            return;
        }

        if (this.orderDetail.getOrderInfo().getOrder_state() == 1) {
            presenter.refuseOrder(orderKey, orderDetail.getCombined_id(), orderDetail.getOrderInfo().getAssign_type());
        } else if (this.orderState == 2) {
            String phone = this.orderDetail.getCustomerInfo().getPhone_number();
            if (!TextUtils.isEmpty(phone)) {
                dialPhone(phone);
            } else {
                ToastUtils.showToast(this, "customer phone number is null", Toast.LENGTH_SHORT);
            }
        } else if (this.orderState == 3) {
            String phone = this.orderDetail.getCustomerInfo().getPhone_number();
            if (!TextUtils.isEmpty(phone)) {
                ContactCustomerActivity.start(this, phone, orderDetail.getOrderInfo().getOrder_no());
            } else {
                ToastUtils.showToast(this, "customer phone number is null", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The main button advances the order by state. State 1 accepts. State 2 reports arrival at the
     * shop until the arrival timestamp is set, then opens the goods-ready choice dialog. State 3
     * completes the order. State 4 opens invoice upload.
     */
    private void onActionClick() {
        if (this.orderDetail == null) {
            return;
        }

        if (this.orderDetail.getOrderInfo().getOrder_state() == 1) {
            presenter.acceptOrder(orderKey, orderDetail.getCombined_id(), orderDetail.getOrderInfo().getAssign_type());
        } else if (this.orderDetail.getOrderInfo().getOrder_state() == 2) {
            if (this.orderDetail.getOrderInfo().getCourier_arrive_shop_timestamp() == 0L) {
                presenter.arriveShop(orderKey);
            } else {
                // The dialog receives the shop's goods-ready value and the fixed argument 2.
                ChoiceDialogUtil.createChoiceDialog(this, orderDetail.getShopInfo().getGoods_is_ready(), 2).show();
            }
        } else if (this.orderState == 3) {
            presenter.completeOrder(orderDetail.getOrderInfo().getOrder_no());
        } else if (this.orderState == 4) {
            Bundle bundle = new Bundle();
            bundle.putString(AppConstants.dateOrderId, orderDetail.getOrderInfo().getOrder_no());
            PageNavigator.open(this, SimpleBackPage.UPLOAD_INVOICE, bundle);
        }
    }

    /**
     * Navigation targets the shop in state 2 and the customer in states 3 and 4, using the
     * customer's location text rather than the address line. In any other state the address stays
     * null and nothing opens.
     */
    private void onNavigateClick() {
        if (this.orderDetail == null) {
            return;
        }

        String lat = null;
        String lng = null;
        String address = null;

        switch (this.orderDetail.getOrderInfo().getOrder_state()) {
            case 2:
                // The coordinates are passed to MapUtil as strings, made by concatenating each
                // double with an empty string.
                lat = orderDetail.getShopInfo().getLat() + "";
                lng = orderDetail.getShopInfo().getLong() + "";
                address = orderDetail.getShopInfo().getShop_addr();
                break;
            case 3:
            case 4:
                lat = orderDetail.getCustomerInfo().getLat() + "";
                lng = orderDetail.getCustomerInfo().getLong() + "";
                address = orderDetail.getCustomerInfo().getCustomer_location_text();
                break;
        }

        if (address != null) {
            MapUtil.openNavigation(this, lat, lng, address);
        }
    }

    private void initMap() {
        SupportMapFragment mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.detail_map);
        // The map arrives asynchronously in onMapReady. Everything that draws on the map waits for
        // that callback.
        mapFragment.getMapAsync(this);
    }

    /**
     * Shows the popup above the anchor using offsets from the size measured in createMoreMenu.
     */
    private void showMoreMenu(View anchor) {
        if (moreMenu == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        // The offsets come from the measured size. xOff centres the popup over the anchor. yOff
        // lifts the popup by its own height plus the anchor's height, so it appears above the
        // anchor. For example, a 200 px menu and a 48 px anchor give -248.
        int xOff = (anchor.getWidth() - moreMenu.getContentView().getMeasuredWidth()) / 2;
        int yOff = -(moreMenu.getContentView().getMeasuredHeight() + anchor.getHeight());

        // The cancel entry is offered only while the pickup timestamp is still 0. If reading the
        // order fails, the entry keeps its previous visibility and the menu is still shown.
        try {
            if (this.orderDetail.getOrderInfo().getCourier_pickup_timestamp() == 0L) {
                moreMenu.getContentView().findViewById(R.id.menu_cancel)
                        .setVisibility(View.VISIBLE);
            } else {
                moreMenu.getContentView().findViewById(R.id.menu_cancel)
                        .setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // ignore
        }

        try {
            // Showing the popup is wrapped so that a failure, such as the window token no longer
            // being valid, is only logged.
            PopupWindowCompat.showAsDropDown(moreMenu, anchor, xOff, yOff, Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the invoice page with the loaded order number under the AppConstants.dateOrderId key.
     */
    private void onUploadInvoice() {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.dateOrderId, orderDetail.getOrderInfo().getOrder_no());
        PageNavigator.open(this, SimpleBackPage.UPLOAD_INVOICE, bundle);
    }

    /**
     * Lets the presenter return the slider to its start position, so the courier can slide again.
     */
    @Override
    public void resetAcceptSlider() {
        slideToAcceptView.reset();
    }


    @Override
    public void showOrderRoute(OrderDetailWithRideRoute orderDetailRoute) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMap();

        presenter = new OrderDetailPresenter();
        presenter.attach(this);

        goodsAdapter = new GoodsListAdapter(R.layout.item_goods_detail);
        goodsList.setAdapter(goodsAdapter);
        goodsList.setHasFixedSize(true);

        slideToAcceptView.setmCallBack(new CustomSlideToAcceptView.OnSlideAcceptListener() {
            @Override
            public void onAccept() {
                presenter.acceptOrder(orderKey, orderDetail.getCombined_id(), orderDetail.getOrderInfo().getAssign_type());
            }
        });
    }

    /**
     * Starts the countdown on the main action button.
     */
    @Override
    public void showOrderAccepted() {
        actionPtv.start();
    }

    @Override
    public void reloadOrder() {
        initListeners();
        presenter.loadOrderById(orderKey);
    }

    /**
     * Returns an empty string before any detail has loaded. After that it returns the loaded order
     * number rather than the intent key.
     */
    @Override
    public String getOrderId() {
        if (this.orderDetail == null) {
            return "";
        } else {
            return orderDetail.getOrderInfo().getOrder_no();
        }
    }

    @Override
    public void showOrderMessage(String message) {
        ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows a confirmation for a presenter-requested action. When confirmed, the matching request
     * is re-sent with an extra argument of 1: action 1 re-sends arriveShop, 2 re-sends
     * completeOrder and 3 re-sends startDelivery. Any other action value shows nothing.
     */
    @Override
    public void confirmAction(int action, String message) {
        switch (action) {
            case 1: {
                DialogUtil.createConfirmDialog(OrderDetailActivity.this, getString(R.string.chunk_order_title_text), "", getString(R.string.chunk_order_sure_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.arriveShop(orderDetail.getOrderInfo().getOrder_no(), 1);
                    }
                }).show();
            }
            break;
            case 2: {
                DialogUtil.createConfirmDialog(OrderDetailActivity.this, getString(R.string.is_start_delivery_msg), "", getString(R.string.is_not_far), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.completeOrder(orderDetail.getOrderInfo().getOrder_no(), 1);
                    }
                }).show();
            }
            break;
            case 3: {
                DialogUtil.createConfirmDialog(OrderDetailActivity.this, getString(R.string.store_not_accept_msg), "", getString(R.string.force_accept_order_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // startDelivery gets the order number, then 1, the string "0" and 1 again.
                        presenter.startDelivery(orderDetail.getOrderInfo().getOrder_no(), 1, "0", 1);
                    }
                }).show();
            }
            break;
        }
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        this.orderDetail = orderDetail;

        orderState = this.orderDetail.getOrderInfo().getOrder_state();

        map.clear();
        slideToAcceptView.setVisibility(View.GONE);
        // State 1 shows only the slide-to-accept control. A count passed in the "order_count_key"
        // extra adds a new-orders line, and the default of -1 means no line is shown.
        if (this.orderState == 1) {
            hideContent.setVisibility(View.GONE);
            scrollDetail.setNestedScrollingEnabled(false);
            actionMore.setVisibility(View.GONE);
            slideToAcceptView.setVisibility(View.VISIBLE);
            int orderCount = getIntent().getIntExtra("order_count_key", -1);
            String newOrderText = orderCount != -1 ? String.format(getString(R.string.new_orders_text), String.valueOf(orderCount)) : "";
            // An accept timestamp of 0 means no waiting, so the slider only shows its hint.
            if (this.orderDetail.getOrderInfo().getCan_accept_order_timestamp() == 0) {
                slideToAcceptView.showHint(newOrderText);
            } else {
                // The server time is parsed as milliseconds and divided down to seconds before
                // subtraction. Example: an accept time of 1000 s and a server time of 990000 ms
                // give 10 s, so the countdown runs 10000 ms in 1000 ms ticks.
                long sTimeStamp = Long.parseLong(App.getInstance().getLocalContext().getServerTime());
                long remainingSeconds = this.orderDetail.getOrderInfo().getCan_accept_order_timestamp() - sTimeStamp / 1000;
                slideToAcceptView.startCountdown(remainingSeconds * 1000, 1000, R.string.slide_to_accept_order_with_time_text, newOrderText);
            }
        } else {
            hideContent.setVisibility(View.VISIBLE);
            scrollDetail.setNestedScrollingEnabled(true);
            actionMore.setVisibility(View.VISIBLE);
            layoutPtv.setVisibility(View.VISIBLE);
            layoutNav.setVisibility(View.VISIBLE);
        }

        // Outside state 4, the courier marker is re-added after map.clear and the open-map button
        // is shown. In state 4 the courier location is dropped from the map.
        if (this.orderState != 4) {
            courierLocation = GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation());
            courierMarker.position(courierLocation);
            map.addMarker(courierMarker);

            openMap.setVisibility(View.VISIBLE);

        } else {
            courierLocation = null;
            openMap.setVisibility(View.GONE);
        }

        // showOrder runs first, because it uses the orderState just set. The shop and customer
        // calls must then run before fitMapBounds, so that their locations are current.
        showOrder(this.orderDetail.getOrderInfo());
        showShop(this.orderDetail.getShopInfo());
        showCustomer(this.orderDetail.getCustomerInfo(), this.orderDetail.getOrderInfo().getOrder_state());

        tvOrderState.setText(Html.fromHtml(this.orderDetail.getOrderInfo().getOrder_delivery_desc()));

        goodsAdapter.setGoodsData(orderDetail.getGoodsDetail(), orderDetail.getOrderInfo().getOrder_type());
        fitMapBounds();

        actionIvLocation.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderCompleted(String orderId) {
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Reads the order key and builds the three marker templates, each with a fixed icon. Only the
     * courier marker has a fixed title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        orderKey = getIntent().getStringExtra("order_key");

        courierMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_courier_location_marker));
        courierMarker.title("Me");

        shopMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_shop));

        customerMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_customer));
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity tears down.
        presenter.detach();
        super.onDestroy();
    }

    ///////////////////////////////////////////
    // Map support
    ///////////////////////////////////////////
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A second callback is ignored, so the map and its style are set up only once.
        if (map != null) {
            return;
        }

        map = googleMap;

        courierLocation = GeoUtils.parseLatLng(DefaultLocalProvider.getCurrentLocation());
        courierMarker.position(courierLocation);
        map.addMarker(courierMarker);

        try {
            boolean success;
            // Any non-empty value stored under the night-style preference selects the night style.
            // setMapStyle returning false means the style JSON could not be parsed.
            if (!TextUtils.isEmpty(CustomerPrefs.getString(this, "setting_turn_on_night_style"))) {
                success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_map_night));
            } else {
                success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_map_regular));
            }
            if (!success) {
                ToastUtils.showToast(this, "Style parsing failed.", 5);
            }
        } catch (Resources.NotFoundException e) {
            ToastUtils.showToast(this, "Can't find style. Error:" + e.getMessage(), 5);
        }

        // Loading begins only here, so the map is set before showOrderDetail draws on it.
        presenter.loadOrderById(orderKey);
    }
}
