/*
 * Renders order cards for a courier's order list, choosing a layout and a binder from each item's
 * type. Types 1, 9 and 7 show remark cards; -2, 2, 3 and 4 show near-shop, distance, customer and
 * delivery cards. Types 5, 10 and 8 show a parent card whose nested RecyclerView holds another
 * instance of this adapter over the item's group, built in group mode so child remark cards use
 * the group layouts. The remark, near-shop, distance and customer binders start with
 * bindOrderHeader, and the remark, distance and near-shop ones then call bindShopInfo before
 * adding their own fields and child click registrations.
 */
package com.ralleria.courier.ui.order.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.ui.order.detail.OrderDetailWithRideRouteActivity;
import com.ralleria.courier.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * As a multi-item adapter, each OrderDetail's getItemType selects both the layout registered in
 * the constructor and the branch taken in convert.
 */
public class OrderStatusAdapterV2 extends BaseMultiItemQuickAdapter<OrderDetail, BaseViewHolder> {

    /**
     * Top-level use: group mode is off, so types 1, 9 and 7 get the regular card layouts.
     */
    public OrderStatusAdapterV2(List<OrderDetail> data) {
        this(data, false);
    }

    /**
     * isGroupItem only swaps the layouts for types 1, 9 and 7 to their group variants; every other
     * type maps to the same layout either way. Types 1 and 9 share one layout.
     */
    public OrderStatusAdapterV2(List<OrderDetail> data, boolean isGroupItem) {
        super(data);
        if (isGroupItem) {
            addItemType(1, R.layout.card_layout_order_with_description_group);
            addItemType(9, R.layout.card_layout_order_with_description_group);
            addItemType(7, R.layout.card_layout_order_with_remark_highlighted_group);
        } else {
            addItemType(1, R.layout.card_layout_order_with_description);
            addItemType(9, R.layout.card_layout_order_with_description);
            addItemType(7, R.layout.card_layout_order_with_remark_highlighted);
        }

        // Types 5 and 10 share the parent group layout; only their binders differ.
        addItemType(-2, R.layout.card_layout_order_with_near_shop);
        addItemType(2, R.layout.card_layout_order_with_actual_distance);
        addItemType(3, R.layout.card_layout_order_with_customer_information);
        addItemType(4, R.layout.card_layout_order_delivery_information);
        addItemType(5, R.layout.card_layout_parent_order_group);
        addItemType(10, R.layout.card_layout_parent_order_group);
        addItemType(8, R.layout.card_layout_shrink_order_information);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail item) {
        // Types 1 and 9 bind identically. An item type missing from this switch binds no data at
        // all.
        switch (item.getItemType()) {

            case 1:
                bindRemarkOrder(helper, item);
                break;
            case 9:
                bindRemarkOrder(helper, item);
                break;
            case 7:
                bindHighlightedRemarkOrder(helper, item);
                break;
            case -2:
                bindNearShopOrder(helper, item);
                break;
            case 2:
                bindDistanceOrder(helper, item);
                break;
            case 3:
                bindCustomerInfo(helper, item);
                break;
            case 4:
                bindDeliveryInfo(helper, item);
                break;
            case 5:
                bindGroupOrderList(helper, item);
                break;
            case 10:
                bindGroupOrderListWithClicks(helper, item);
                break;
            case 8:
                bindGroupOrderListPlain(helper, item);
                break;
        }
    }

    /**
     * The color is applied after the full remark binding. The statistics text color is the only
     * difference from types 1 and 9, apart from the layout registered for type 7.
     */
    private void bindHighlightedRemarkOrder(BaseViewHolder helper, OrderDetail item) {
        bindRemarkOrder(helper, item);
        helper.setTextColor(R.id.tv_order_statistics, mContext.getColor(R.color.textColor_333333));
    }

    /**
     * Type 8 builds the same nested group list as types 5 and 10, but sets no item click listener
     * on the child adapter and shows the shrink label instead of the count-based text. getGroup is
     * used without a null check, so this item type needs a non-null group.
     */
    private void bindGroupOrderListPlain(BaseViewHolder helper, OrderDetail item) {
        List<OrderDetail> groupList = item.getGroup();
        //插入子View
        RecyclerView recyclerView = helper.getView(R.id.fragment_order_list_group_order_list_rcv);
        //  分割线
        DividerItemDecoration divider = new GroupOrderDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mContext.getDrawable(R.drawable.drawable_item_decoration_order_group));
        // A new decoration is created on every bind but added only while the nested list has none,
        // so rebinding a recycled card does not stack dividers.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(divider);
        }
        // A fresh child adapter in group mode is set on each bind, replacing whatever the recycled
        // view showed.
        recyclerView.setAdapter(new OrderStatusAdapterV2(groupList, true));
        helper.setText(R.id.tv_group_order_count, String.valueOf(groupList.size()));
        // The label text comes from the shrink string, unlike types 5 and 10, which format it with
        // the group size.
        helper.setText(R.id.tv_order_day_after_tomorrow_show_all_order, mContext.getString(R.string.fragment_order_list_group_order_list_shrink));
        List<String> orderNoList = new ArrayList<>();
        for (OrderDetail orderDetail : groupList) {
            orderNoList.add(orderDetail.getOrderInfo().getOrder_no());
        }

    }

    /**
     * Fills the header shared by the remark, distance, near-shop and customer cards.
     * tv_order_list_temp and tv_warning_description_card_view are used without null checks, so
     * every layout that reaches here must contain them; layout_order_state is optional.
     */
    @SuppressLint("ResourceAsColor")
    private void bindOrderHeader(BaseViewHolder helper, OrderDetail item) {
        // The order number and income are hidden here. Callers that need them show them again
        // afterwards: bindRemarkOrder for tv_order_statistics, and bindDistanceOrder and
        // bindCustomerInfo for order_remark.
        helper.setGone(R.id.order_remark, false);//暂时不用
        helper.setText(R.id.order_remark, item.getOrderInfo().getOrder_sn());
        helper.setGone(R.id.tv_order_statistics, false); //暂时不用
        helper.setText(R.id.tv_order_statistics, item.getOrderInfo().getCourier_income());
        TextView textView = helper.getView(R.id.tv_order_list_temp);
        // The brief description is HTML and is rendered through Html.fromHtml.
        textView.setText(Html.fromHtml(item.getOrderInfo().getOrder_brief_desc()));
        TextView orderDescTv = helper.getView(R.id.tv_warning_description_card_view);
        //紧急程度
        View stateView = helper.getView(R.id.layout_order_state);
        if (stateView != null) {
            // The strip color comes from the emergency state through OrderEmergencyUtil; for
            // example, state 2 resolves to order_state_color_high.
            stateView.setBackgroundColor(mContext.getColor(OrderEmergencyUtil.getColor(item.getOrderInfo().state_of_emergency)));
        }
        //描述背景
        if (item.getOrderInfo().brief_color == 1) {
            // brief_color 1 gives the reminder background with 12dp horizontal and 4dp vertical
            // padding. The delivery description gets the same 12dp left inset so the two texts
            // line up.
            textView.setBackgroundResource(R.drawable.bg_order_desc_reminder);
            int hPaddingSizePx = DisplayUtil.dpToPx(mContext, 12f);
            int vPaddingSizePx = DisplayUtil.dpToPx(mContext, 4f);
            textView.setPadding(hPaddingSizePx, vPaddingSizePx, hPaddingSizePx, vPaddingSizePx);
            orderDescTv.setPadding(hPaddingSizePx, 0, 0, 0);

        } else {
            // Any other brief_color resets the background and both paddings, because a recycled
            // card may still carry the reminder styling from an earlier bind.
            helper.setBackgroundColor(R.id.tv_order_list_temp, mContext.getColor(R.color.statusBar));
            textView.setPadding(0, 0, 0, 0);
            orderDescTv.setPadding(0, 0, 0, 0);
        }
        //复杂订单
        helper.setGone(R.id.tv_label_complex_order, item.getOrderInfo().getOrder_type() == 2);
        // Registered here so every card that uses this header reports mark and more taps to the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_mark_sign, R.id.iv_more);
        //订单说明
        helper.setGone(R.id.tv_warning_description_card_view, !TextUtils.isEmpty(item.getOrderInfo().getOrder_delivery_desc()));
        orderDescTv.setText(Html.fromHtml(item.getOrderInfo().getOrder_delivery_desc()));
    }

    /**
     * Type 10 binds exactly as type 5 does: a nested group list whose children open the order
     * detail, plus a footer showing the group size.
     */
    private void bindGroupOrderListWithClicks(BaseViewHolder helper, OrderDetail item) {
        List<OrderDetail> groupList = item.getGroup();
        //插入子View
        RecyclerView recyclerView = helper.getView(R.id.fragment_order_list_group_order_list_rcv);
        //recyclerView
        //  分割线
        DividerItemDecoration divider = new GroupOrderDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mContext.getDrawable(R.drawable.drawable_item_decoration_order_group));
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(divider);
        }
        //adapter
        OrderStatusAdapterV2 groupOrderListAdapter = new OrderStatusAdapterV2(groupList, true);
        recyclerView.setAdapter(groupOrderListAdapter);
        // The listener reads the tapped order from the child adapter's data at that position. It
        // passes adapter.getItemCount() as the count, which is the group size because no header or
        // footer is added; a group of 3 opens the detail with count 3.
        groupOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailWithRideRouteActivity.startWithCount(mContext, ((OrderDetail) adapter.getData().get(position)).getOrderInfo().getOrder_no(), adapter.getItemCount());

            }
        });
        helper.setText(R.id.tv_group_order_count, String.valueOf(groupList.size()));
        // The show-all label is formatted with the group size, for example "3" for a three-order
        // group.
        helper.setText(R.id.tv_order_day_after_tomorrow_show_all_order, mContext.getString(R.string.fragment_order_list_group_order_list_show_parent, String.valueOf(groupList.size())));
        List<String> orderNoList = new ArrayList<>();
        for (OrderDetail orderDetail : groupList) {
            orderNoList.add(orderDetail.getOrderInfo().getOrder_no());
        }

    }

    /**
     * Type 5 builds the nested group list with a single divider decoration, a group-mode child
     * adapter and a click-through to the order detail. It reads getGroup without a null check, so
     * the group must be set for this type.
     */
    private void bindGroupOrderList(BaseViewHolder helper, OrderDetail item) {
        List<OrderDetail> groupList = item.getGroup();
        //插入子View
        RecyclerView recyclerView = helper.getView(R.id.fragment_order_list_group_order_list_rcv);
        //recyclerView
        //  分割线
        DividerItemDecoration divider = new GroupOrderDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mContext.getDrawable(R.drawable.drawable_item_decoration_order_group));
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(divider);
        }
        //adapter
        OrderStatusAdapterV2 groupOrderListAdapter = new OrderStatusAdapterV2(groupList, true);
        // setAdapter runs on every bind, so the child list always reflects this item's current
        // group.
        recyclerView.setAdapter(groupOrderListAdapter);
        groupOrderListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailWithRideRouteActivity.startWithCount(mContext, ((OrderDetail) adapter.getData().get(position)).getOrderInfo().getOrder_no(), adapter.getItemCount());

            }
        });
        helper.setText(R.id.tv_group_order_count, String.valueOf(groupList.size()));
        helper.setText(R.id.tv_order_day_after_tomorrow_show_all_order, mContext.getString(R.string.fragment_order_list_group_order_list_show_parent, String.valueOf(groupList.size())));
        List<String> orderNoList = new ArrayList<>();
        for (OrderDetail orderDetail : groupList) {
            orderNoList.add(orderDetail.getOrderInfo().getOrder_no());
        }

    }

    /**
     * Fills the merchant name, address and merchant description. The address-remark block runs
     * only when the layout contains tv_address_tag_card_view, so layouts without it skip those
     * views. Inside that block the phone icon is hidden; bindNearShopOrder shows it again
     * afterwards.
     */
    private void bindShopInfo(BaseViewHolder helper, OrderDetail item) {
        //商家名称
        helper.setText(R.id.tv_shop_title_card_view, item.getShopInfo().getShop_name());
        //商家地址
        helper.setText(R.id.tv_shop_addr_card_view, item.getShopInfo().getShop_addr());
        helper.setText(R.id.tv_merchant_desc, item.getOrderInfo().order_merchant_desc);
        // Visibility follows the text: an empty or null description hides the view.
        helper.setGone(R.id.tv_merchant_desc, !TextUtils.isEmpty(item.getOrderInfo().order_merchant_desc));
        //商家地址备注
        if (helper.getView(R.id.tv_address_tag_card_view) != null) {
            helper.setText(R.id.tv_address_tag_card_view, item.getShopInfo().getAddr_remark());
            helper.setGone(R.id.tv_address_tag_card_view, !TextUtils.isEmpty(item.getShopInfo().getAddr_remark()));
            //商家备注翻译
            helper.setText(R.id.shop_order_addr_tag_en_tv, item.getShopInfo().addr_remark_translate);
            // The translation layout is hidden as a whole when the translated remark is empty,
            // taking its label with it.
            helper.setGone(R.id.shop_addr_remark_translation_layout, !TextUtils.isEmpty(item.getShopInfo().addr_remark_translate));
            //商家电话
            helper.setGone(R.id.iv_phone_tag_card_view, false);
        }
    }

    /**
     * Type 2 binds the header, delivery distance, shop info and customer address, then shows the
     * order number again after bindOrderHeader hid it.
     */
    private void bindDistanceOrder(BaseViewHolder helper, OrderDetail item) {
        bindOrderHeader(helper, item);
        //送达距离
        helper.setText(R.id.tv_delivery_distance_card_view, item.getOrderInfo().getDelivery_distance());
        bindShopInfo(helper, item);
        //收货地址
        helper.setText(R.id.tv_customer_address_card_view, item.getCustomerInfo().getCustomer_addr());
        //订单号
        helper.setGone(R.id.order_remark, true);
        // Registers clicks on the phone icon, both navigation icons and the customer address, plus
        // a long click on the shop address, all reported through the adapter's child listeners.
        helper.addOnClickListener(R.id.iv_phone_tag_card_view);
        helper.addOnClickListener(R.id.navigation_img);

        helper.addOnClickListener(R.id.shop_navigation_img);
        helper.addOnClickListener(R.id.tv_customer_address_card_view);
        helper.addOnLongClickListener(R.id.tv_shop_addr_card_view);
    }


    /**
     * Used by types 1 and 9, and by 7 through bindHighlightedRemarkOrder. It binds the header,
     * both distances, shop info, the customer address, and the order remark with its translation.
     */
    private void bindRemarkOrder(BaseViewHolder helper, OrderDetail item) {
        bindOrderHeader(helper, item);
        //预估收入
        helper.setGone(R.id.tv_order_statistics, true);
        //距取货点
        helper.setText(R.id.tv_reservation_card_view, item.getOrderInfo().getNear_shop_distance());
        //距收货点
        helper.setText(R.id.tv_delivery_distance_card_view, item.getOrderInfo().getDelivery_distance());
        bindShopInfo(helper, item);
        //收货地址
        helper.setText(R.id.tv_customer_address_card_view, item.getCustomerInfo().getCustomer_addr());
        helper.addOnClickListener(R.id.tv_customer_address_card_view);
        helper.addOnLongClickListener(R.id.tv_shop_addr_card_view);
        //订单备注
        helper.setText(R.id.tv_remark_card_view, item.getOrderInfo().getOrder_remark());
        //订单备注翻译
        helper.setText(R.id.tv_remark_translation_card_view, item.getOrderInfo().getOrder_remark_translate());
        // Each remark text is hidden when empty. The translation label and its text share one
        // condition, so the label never shows without a translation.
        helper.setGone(R.id.tv_remark_card_view, !TextUtils.isEmpty(item.getOrderInfo().getOrder_remark()));
        helper.setGone(R.id.remark_translation_label, !TextUtils.isEmpty(item.getOrderInfo().getOrder_remark_translate()));
        helper.setGone(R.id.tv_remark_translation_card_view, !TextUtils.isEmpty(item.getOrderInfo().getOrder_remark_translate()));


    }

    /**
     * Type 3 shows the recipient rather than the merchant, so it sets only the shop name and skips
     * bindShopInfo. It then binds name, unit number, address, address remark with translation, and
     * address tag, hiding each optional field when it is empty.
     */
    private void bindCustomerInfo(BaseViewHolder helper, OrderDetail item) {
        bindOrderHeader(helper, item);
        //订单号
        helper.setGone(R.id.order_remark, true);
        //商品店铺名称
        helper.setText(R.id.tv_shop_title_card_view, item.getShopInfo().getShop_name());
        //商品收货人名称
        helper.setText(R.id.tv_customer_name_card_view, item.getCustomerInfo().customer_name);
        //收货单元号
        helper.setText(R.id.tv_unit_no_card_view, item.getCustomerInfo().unit_no);
        helper.setGone(R.id.tv_unit_no_card_view, !TextUtils.isEmpty(item.getCustomerInfo().unit_no));
        //收货详细地址
        helper.setText(R.id.tv_customer_address_card_view, item.getCustomerInfo().getCustomer_addr());
        helper.setText(R.id.tv_customer_addr_remark_card_view, item.getCustomerInfo().getAddr_remark());
        helper.setGone(R.id.tv_customer_addr_remark_card_view, !TextUtils.isEmpty(item.getCustomerInfo().getAddr_remark()));
        //收获人地址备注翻译
        helper.setText(R.id.tv_customer_addr_remark_translation_card_view, item.getCustomerInfo().getAddr_remark_translate());
        helper.setGone(R.id.customer_addr_remark_translation_layout, !TextUtils.isEmpty(item.getCustomerInfo().getAddr_remark_translate()));
        //地址标签
        helper.setText(R.id.tv_address_tag, item.getCustomerInfo().getAddr_tag());
        helper.setGone(R.id.tv_address_tag, !TextUtils.isEmpty(item.getCustomerInfo().getAddr_tag()));
        helper.addOnClickListener(R.id.tv_customer_address_card_view);
        helper.addOnClickListener(R.id.navigation_img);
        helper.addOnClickListener(R.id.iv_customer_phone_card_view);
        helper.addOnClickListener(R.id.shop_navigation_img);
        // The customer address gets both a click and a long click, so the host can tell the two
        // gestures apart.
        helper.addOnLongClickListener(R.id.tv_customer_address_card_view);
    }


    /**
     * Type -2 follows the distance card but also shows the distance to the pickup point and forces
     * the customer address to 14dp text. It shows the shop phone icon that bindShopInfo hides, and
     * it leaves the order number hidden.
     */
    private void bindNearShopOrder(BaseViewHolder helper, OrderDetail item) {
        bindOrderHeader(helper, item);
        //距取货点
        helper.setText(R.id.tv_reservation_card_view, item.getOrderInfo().getNear_shop_distance());
        //距收货点
        helper.setText(R.id.tv_delivery_distance_card_view, item.getOrderInfo().getDelivery_distance());
        //商家信息
        bindShopInfo(helper, item);
        //收货地址
        helper.setText(R.id.tv_customer_address_card_view, item.getCustomerInfo().getCustomer_addr());
        ((TextView) helper.getView(R.id.tv_customer_address_card_view)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        //商家电话
        helper.setGone(R.id.iv_phone_tag_card_view, true);
        helper.addOnClickListener(R.id.iv_phone_tag_card_view);
        helper.addOnClickListener(R.id.navigation_img);
        helper.addOnClickListener(R.id.shop_navigation_img);
        helper.addOnClickListener(R.id.tv_customer_address_card_view);
        helper.addOnLongClickListener(R.id.tv_shop_addr_card_view);
    }

    /**
     * Type 4 skips bindOrderHeader and sets its own fields. It writes the delivery description,
     * not the brief one, into tv_order_list_temp as HTML, puts the income into tv_estimate_income,
     * and registers navigation and mark clicks.
     */
    private void bindDeliveryInfo(BaseViewHolder helper, OrderDetail item) {
        //订单说明
        ((TextView) helper.getView(R.id.tv_order_list_temp)).setText(Html.fromHtml(item.getOrderInfo().getOrder_delivery_desc()));
        //预估收入
        helper.setText(R.id.tv_estimate_income, item.getOrderInfo().getCourier_income());
        //订单号
        helper.setText(R.id.order_remark, item.getOrderInfo().getOrder_sn());
        //店铺名称
        helper.setText(R.id.tv_shop_title_card_view, item.getShopInfo().getShop_name());
        //收货地址
        helper.setText(R.id.tv_customer_address_card_view, item.getCustomerInfo().getCustomer_addr());
        //导航
        helper.addOnClickListener(R.id.navigation_img, R.id.iv_mark_sign);
    }
}
