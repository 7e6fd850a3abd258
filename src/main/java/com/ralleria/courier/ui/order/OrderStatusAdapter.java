/*
 * Binds the rows of a courier's order list to several row layouts, choosing the layout by each
 * order's item type through the BaseRecyclerViewAdapterHelper multi-item adapter. The constructor
 * maps item types to layouts, and types 1, 9 and 7 get different layouts when compactMode is set.
 * convert then sends each row to a bind method for its type. Those methods share helpers for shop
 * info, customer address, order number, order-type visibility and action buttons. They register
 * child clicks that the hosting screen handles through the adapter's child click and long-click
 * listeners. Group rows (types 5, 8 and 10) embed a nested RecyclerView, driven by a new compact
 * instance of this same adapter over the group's orders.
 */
package com.ralleria.courier.ui.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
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
import com.ralleria.courier.ui.order.presenter.OrderListPresenter;
import com.ralleria.courier.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusAdapter extends BaseMultiItemQuickAdapter<OrderDetail, BaseViewHolder> {
    /**
     * Set once in the constructor. When true, types 1 and 9 share the progress layout and type 7
     * uses the compact income layout. Nested group lists always pass true.
     */
    private boolean compactMode = false;

    public OrderStatusAdapter(List<OrderDetail> data, boolean compactMode) {
        super(data);
        this.compactMode = compactMode;
        if (compactMode) {
            this.addItemType(1, R.layout.item_order_status_progress);
            this.addItemType(9, R.layout.item_order_status_progress);
            this.addItemType(7, R.layout.item_order_status_progress_courier_income);
        } else {
            this.addItemType(1, R.layout.item_order_status_income_detail);
            this.addItemType(9, R.layout.item_order_status_group_detail);
            this.addItemType(7, R.layout.item_order_status_courier_income);
        }

        // Types 2, 3, 4, 5, 8 and 10 get the same layout in both modes. No layout is registered
        // here for type 6 or for any type outside these.
        this.addItemType(2, R.layout.item_order_status_pick_up);
        this.addItemType(3, R.layout.item_order_status_card_delivery);
        this.addItemType(4, R.layout.item_order_status_extract);
        this.addItemType(5, R.layout.item_order_status_batch);
        this.addItemType(10, R.layout.item_order_status_batch_progress);
        this.addItemType(8, R.layout.item_order_status_batch_compact);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetail item) {
        // Each case must match a type registered in the constructor, because each bind method
        // looks up view ids found in that type's layout. Types without a case fall to default and
        // get no binding.
        switch (item.getItemType()) {
            case 1:
                bindShopIncomeSummary(helper, item);
                break;
            case 2:
                bindPickUpStatus(helper, item);
                break;
            case 3:
                bindDeliveryCard(helper, item);
                break;
            case 4:
                bindStatusInfo(helper, item);
                break;
            case 5:
                bindGroupedOrders(helper, item);
                break;
            case 7:
                bindCourierIncome(helper, item);
                break;
            case 8:
                bindGroupedOrdersCompact(helper, item);
                break;
            case 9:
                bindShopIncomeDetail(helper, item);
                break;
            case 10:
                bindGroupedOrdersSimple(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a type 4 row with status text, shop name, delivery address, an order-type badge and a
     * primary action labelled finish. It also binds the shared order number and action wiring.
     */
    private void bindStatusInfo(BaseViewHolder helper, OrderDetail item) {
        //状态信息
        helper.setText(R.id.txt_status_msg, Html.fromHtml(item.getOrderInfo().getOrder_delivery_desc()));
        helper.setText(R.id.txt_income_detail, "");

        helper.setText(R.id.txt_shop_name, item.getShopInfo().getShop_name());
        helper.setText(R.id.txt_addr_delivery, item.getCustomerInfo().getCustomer_addr());

        // Order type 2 gets the preorder badge. Every other value, including 0 or an unknown code,
        // gets the normal-order styling.
        if (item.getOrderInfo().getOrder_type() == 2) {
            helper.setText(R.id.txt_order_type, mContext.getString(R.string.preorder));
            helper.setTextColor(R.id.txt_order_type, Color.parseColor("#7C9DF8"));
            helper.setBackgroundRes(R.id.txt_order_type, R.drawable.shape_order_type_preorder);
        } else {
            helper.setText(R.id.txt_order_type, mContext.getString(R.string.normal_order));
            helper.setTextColor(R.id.txt_order_type, Color.parseColor("#85D171"));
            helper.setBackgroundRes(R.id.txt_order_type, R.drawable.shape_order_type_formal);
        }

        helper.setBackgroundRes(R.id.btn_primary_action, R.drawable.shape_main_action_yellow);
        helper.setTextColor(R.id.txt_primary_action, mContext.getColor(R.color.colorButtonPrimaryText));
        helper.setText(R.id.txt_primary_action, R.string.finish);
        String goDeliveryMsg = mContext.getString(R.string.shop_get_deliver_fee)
                + formatRedText(item.getOrderInfo().getCourier_income());
        // This row shows only the primary action. The secondary button is hidden, although
        // bindCommonActions below still registers a click for it.
        helper.setGone(R.id.btn_secondary_action, false);

        // setGone shows the view when its flag is true. So the light overlay is visible while the
        // order is open and is removed once isOrder_closed returns true.
        helper.setGone(R.id.view_light_overlay, !item.getOrderInfo().isOrder_closed());

        bindOrderNoAndDesc(helper, item.getOrderInfo().getOrder_no(), item.getOrderInfo().getOrder_brief_desc());
        bindCommonActions(helper);
    }

    /**
     * Binds a type 3 row for an order on its way to the customer. It shows status text, the order
     * sn in red, the fee paid by the customer and the customer address block with its optional
     * tag, remark and translated remark. It also sets up the delivery actions.
     */
    private void bindDeliveryCard(BaseViewHolder helper, OrderDetail item) {
        long pastTime = item.getOrderInfo().getPast_delivery_timestamp() - OrderListPresenter.serverTime / 1000;
        long minutes = pastTime / 60;

        //状态信息
        helper.setText(R.id.txt_status_msg, Html.fromHtml(item.getOrderInfo().getOrder_delivery_desc()));
        helper.setTextColor(R.id.txt_income_detail, mContext.getColor(R.color.light_red));
        helper.setText(R.id.txt_income_detail, item.getOrderInfo().getOrder_sn());

        // delivery_fee is a format string filled with the customer's payment. Pick-up and income
        // rows use id_shop_pay_to_delivery with the amount paid to the shop instead.
        helper.setText(R.id.txt_pay_to_delivery, mContext.getString(R.string.delivery_fee, item.getOrderInfo().getPay_from_customer()));

        bindCustomerAddress(helper, item);
        helper.setText(R.id.txt_addr_label, item.getCustomerInfo().getAddr_tag());
        helper.setText(R.id.txt_addr_remark, item.getCustomerInfo().getAddr_remark());
        // The tag and remark lines are shown only when their text is non-empty. TextUtils.isEmpty
        // treats null as empty, so a missing field hides its line instead of leaving a blank one.
        helper.setGone(R.id.txt_addr_label, !TextUtils.isEmpty(item.getCustomerInfo().getAddr_tag()));
        helper.setGone(R.id.txt_addr_remark, !TextUtils.isEmpty(item.getCustomerInfo().getAddr_remark()));
        boolean showRemarkTranslate = !TextUtils.isEmpty(item.getCustomerInfo().getAddr_remark_translate());
        helper.setText(R.id.txt_addr_remark_trans, item.getCustomerInfo().getAddr_remark_translate());
        // The translated-remark container and its text are toggled together, so an empty
        // translation leaves no empty frame.
        helper.setGone(R.id.layout_addr_remark_trans, showRemarkTranslate);
        helper.setGone(R.id.txt_addr_remark_trans, showRemarkTranslate);

        // Runs after the fee text is set. For order type 2 both the fee line and the type badge
        // are shown; for any other type both are gone.
        bindOrderTypeVisibility(helper, item);
        bindOrderNoAndDesc(helper, item.getOrderInfo().getOrder_no(), item.getOrderInfo().getOrder_brief_desc());
        // bindCommonActions hides the extra action button, so it must run before that button is
        // made visible further down. Swapping the order would leave the button hidden.
        bindCommonActions(helper);

        // The hosting screen receives taps on the shop id and the order sn views through the
        // adapter's child click listener, keyed by these view ids.
        helper.addOnClickListener(R.id.txt_shop_id);
        helper.addOnClickListener(R.id.txt_income_detail);

        //长按由适配器监听处理，点按等同于点击整个条目
        ClickDelegate deliveryAddrClick = new ClickDelegate(helper.itemView);
        helper.addOnLongClickListener(R.id.txt_addr_delivery);
        // A new delegate is created on every bind and holds this holder's itemView. A tap
        // therefore reaches the row that currently displays this order.
        helper.getView(R.id.txt_addr_delivery).setOnClickListener(deliveryAddrClick);

        helper.setText(R.id.txt_primary_action, mContext.getString(R.string.deliver_done));

        helper.setText(R.id.txt_secondary_action, mContext.getString(R.string.leave_at_place));
        // Made visible only after bindCommonActions has hidden it. Its click is registered so the
        // host can handle the extra action.
        helper.setGone(R.id.btn_extra_action, true);
        helper.addOnClickListener(R.id.btn_extra_action);
    }

    /**
     * Shared by several row types. It sets only the address text and never changes visibility.
     */
    private void bindCustomerAddress(BaseViewHolder helper, OrderDetail item) {
        helper.setText(R.id.txt_addr_delivery, item.getCustomerInfo().getCustomer_addr());
    }

    /**
     * Toggles the fee line and the order-type badge together: both are visible only when the order
     * type is 2. bindStatusInfo styles its own badge and does not call this.
     */
    private void bindOrderTypeVisibility(BaseViewHolder helper, OrderDetail item) {
        helper.setGone(R.id.txt_pay_to_delivery, item.getOrderInfo().getOrder_type() == 2);
        helper.setGone(R.id.txt_order_type, item.getOrderInfo().getOrder_type() == 2);
    }

    /**
     * Binds a type 2 row for an order awaiting pick-up. It shows status text, the order sn in red,
     * the amount paid to the shop and both shop and customer addresses. The primary action's label
     * depends on whether the courier has reached the shop.
     */
    private void bindPickUpStatus(BaseViewHolder helper, OrderDetail item) {
        long pastTime = item.getOrderInfo().getPast_pick_up_timestamp() - OrderListPresenter.serverTime / 1000;
        long minutes = pastTime / 60;
        //状态信息
        helper.setText(R.id.txt_status_msg, Html.fromHtml(item.getOrderInfo().getOrder_delivery_desc()));
        helper.setTextColor(R.id.txt_income_detail, mContext.getColor(R.color.light_red));
        helper.setText(R.id.txt_income_detail, item.getOrderInfo().getOrder_sn());
        helper.setText(R.id.txt_pay_to_delivery, mContext.getString(R.string.id_shop_pay_to_delivery, item.getOrderInfo().getPay_to_shop()));

        bindShopInfo(helper, item);

        bindCustomerAddress(helper, item);

        bindOrderTypeVisibility(helper, item);

        long responseTime = item.getOrderInfo().getResponse_time();
        if (responseTime > 0) {
            String acceptTimeStr = DateUtil.formatTimestamp(item.getOrderInfo().getResponse_time(), "HH:mm");
        }

        bindOrderNoAndDesc(helper, item.getOrderInfo().getOrder_no(), item.getOrderInfo().getOrder_brief_desc());
        bindCommonActions(helper);

        helper.addOnClickListener(R.id.txt_shop_id);
        helper.addOnClickListener(R.id.txt_income_detail);

        //长按由适配器监听处理，点按等同于点击整个条目
        ClickDelegate shopNameClick = new ClickDelegate(helper.itemView);
        helper.addOnLongClickListener(R.id.txt_shop_name);
        helper.addOnLongClickListener(R.id.txt_addr_shop);

        // The shop name and shop address share one delegate. A tap on either acts as a tap on the
        // row, while long presses go to the adapter's long-click listener.
        helper.getView(R.id.txt_shop_name).setOnClickListener(shopNameClick);
        helper.getView(R.id.txt_addr_shop).setOnClickListener(shopNameClick);

        String shopOperationStr = mContext.getString(R.string.arrive_shop);
        long arriveShopTime = item.getOrderInfo().getCourier_arrive_shop_timestamp();

        // arrive_shop must contain a '#'. The part before it is used while
        // getCourier_arrive_shop_timestamp is 0, and the part after it once any arrival time is
        // recorded. For a resource X#Y, the label is X before arrival and Y after. Without a '#',
        // index 1 throws ArrayIndexOutOfBoundsException once the courier has arrived.
        String primaryStr = arriveShopTime == 0
                ? shopOperationStr.split("#")[0]
                : shopOperationStr.split("#")[1];

        helper.setText(R.id.txt_primary_action,primaryStr);
        helper.setText(R.id.txt_secondary_action, mContext.getString(R.string.leave_at_place));
        // The secondary label is set, but the button itself is hidden on pick-up rows.
        helper.setGone(R.id.btn_secondary_action, false);
        helper.setGone(R.id.btn_extra_action, true);
        helper.addOnClickListener(R.id.btn_extra_action);
    }

    /**
     * Registers primary and secondary button clicks for the host and hides the extra action.
     * Callers that need the extra button must make it visible after this call.
     */
    private void bindCommonActions(BaseViewHolder helper) {
        helper.addOnClickListener(R.id.btn_primary_action);
        helper.addOnClickListener(R.id.btn_secondary_action);
        helper.setGone(R.id.btn_extra_action, false);
    }

    /**
     * Builds the order number line as HTML: the translated label, the number, then a bracketed
     * detail word in its own font color. The whole view is one clickable child, so a tap anywhere
     * on the line reaches the host.
     */
    private void bindOrderNoAndDesc(BaseViewHolder helper, String orderNo, String desc) {
        helper.setText(R.id.txt_order_sn,
                Html.fromHtml(mContext.getString(R.string.order_number) + ": &nbsp "
                        + orderNo + "<font color='#5F76B5'>&nbsp[" + mContext.getString(R.string.detail) + "]</font>"));
        helper.addOnClickListener(R.id.txt_order_sn);

        // A null or empty description hides the view, so rows without a brief description take up
        // no space.
        if (!TextUtils.isEmpty(desc)) {
            helper.setText(R.id.txt_order_desc, desc);
            helper.setGone(R.id.txt_order_desc, true);
        } else {
            helper.setGone(R.id.txt_order_desc, false);
        }
    }

    /**
     * Sets the shop name, shop address and optional shop remark. The remark view is hidden when
     * its text is null or empty.
     */
    private void bindShopInfo(BaseViewHolder helper, OrderDetail item) {
        helper.setText(R.id.txt_shop_name, item.getShopInfo().getShop_name());//shop name

        TextView txtName = helper.getView(R.id.txt_shop_name);
        helper.setText(R.id.txt_addr_shop, item.getShopInfo().getShop_addr());//shop address

        //备注
        helper.setGone(R.id.txt_shop_remark, !TextUtils.isEmpty(item.getShopInfo().getAddr_remark()));
        helper.setText(R.id.txt_shop_remark, item.getShopInfo().getAddr_remark());
    }

    /**
     * 收入明细
     */
    private void bindShopIncomeDetail(BaseViewHolder helper, OrderDetail item) {
        // Used for type 9 rows. Shows the income in blue, the shop payment line, shop and customer
        // info, order-type visibility and the order number. It registers no primary or secondary
        // action clicks.
        helper.setText(R.id.txt_status_msg, Html.fromHtml(item.getOrderInfo().getOrder_delivery_desc()));
        helper.setText(R.id.txt_income_detail, item.getOrderInfo().getCourier_income());
        helper.setTextColor(R.id.txt_income_detail, mContext.getColor(R.color.blue));
        helper.setText(R.id.txt_pay_to_delivery, mContext.getString(R.string.id_shop_pay_to_delivery, item.getOrderInfo().getPay_to_shop()));

        bindShopInfo(helper, item);

        bindCustomerAddress(helper, item);

        bindOrderTypeVisibility(helper, item);

        long responseTime = item.getOrderInfo().getResponse_time();
        if (responseTime > 0) {
            String acceptTimeStr = DateUtil.formatTimestamp(item.getOrderInfo().getResponse_time(), "HH:mm");
        }

        bindOrderNoAndDesc(helper, item.getOrderInfo().getOrder_no(), item.getOrderInfo().getOrder_brief_desc());

        if (compactMode){
        }
    }

    /**
     * 显示收入、商家信息与配送地址
     */
    private void bindCourierIncome(BaseViewHolder helper, OrderDetail item) {
        // Type 7 rows show only the courier income, the shop info and the customer address. No
        // status text, order number or click wiring is bound here.
        helper.setText(R.id.txt_income_detail, item.getOrderInfo().getCourier_income());
        bindShopInfo(helper, item);
        bindCustomerAddress(helper, item);
    }

    /**
     * Binds a type 5 group row: a nested list of the group's orders with a divider, plus the group
     * size in two text views.
     */
    private void bindGroupedOrders(BaseViewHolder helper, OrderDetail item) {

        // getGroup must return a non-null list, because the size call and the loop below would
        // fail on null.
        List<OrderDetail> groupDetail = item.getGroup();

        RecyclerView recyclerView = helper.getView(R.id.layout_group_order);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getDrawable(R.drawable.devider_common));
        // A holder is rebound many times as it is recycled, so the divider is added only when the
        // nested list has none yet. Without this check each rebind would stack another divider.
        // When one already exists, the decoration built above is simply dropped.
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(decoration);
        }
        // A fresh compact adapter is created on every bind. Nested rows therefore use the compact
        // layouts for types 1, 9 and 7, and the shared layouts for the other types.
        OrderStatusAdapter adapter = new OrderStatusAdapter(groupDetail, true);
        recyclerView.setAdapter(adapter);

        // The onItemClick parameter named adapter shadows the local variable and refers to the
        // nested adapter. The detail screen receives the tapped child's order number and the
        // nested item count, which is the group size because no header or footer is added here.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                OrderDetailWithRideRouteActivity.startWithCount(mContext,
                        ((OrderDetail) adapter.getData().get(position)).getOrderInfo().getOrder_no(), adapter.getItemCount());

            }
        });

        // The size is converted to text once and reused. For a group of 3 orders,
        // txt_order_in_total shows 3 and txt_orders shows provide_x_orders formatted with 3.
        String sizeToDisplay = groupDetail.size() + "";
        helper.setText(R.id.txt_order_in_total, sizeToDisplay);
        String provideStr = mContext.getString(R.string.provide_x_orders, sizeToDisplay);
        helper.setText(R.id.txt_orders, provideStr);
        List<String> orderIds = new ArrayList<>();
        for (OrderDetail detail : groupDetail) {
            orderIds.add(detail.getOrderInfo().getOrder_no());
        }
    }

    /**
     * Binds a type 10 group row the same way as bindGroupedOrders, including the click that opens
     * the detail screen. Only the layout registered for the type differs.
     */
    private void bindGroupedOrdersSimple(BaseViewHolder helper, OrderDetail item) {

        List<OrderDetail> groupDetail = item.getGroup();

        RecyclerView recyclerView = helper.getView(R.id.layout_group_order);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getDrawable(R.drawable.devider_common));
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(decoration);
        }
        OrderStatusAdapter adapter = new OrderStatusAdapter(groupDetail, true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

                OrderDetailWithRideRouteActivity.startWithCount(mContext,
                        ((OrderDetail) adapter.getData().get(position)).getOrderInfo().getOrder_no(), adapter.getItemCount());
            }
        });

        String sizeToDisplay = groupDetail.size() + "";
        helper.setText(R.id.txt_order_in_total, sizeToDisplay);
        String provideStr = mContext.getString(R.string.provide_x_orders, sizeToDisplay);
        helper.setText(R.id.txt_orders, provideStr);
        List<String> orderIds = new ArrayList<>();
        for (OrderDetail detail : groupDetail) {
            orderIds.add(detail.getOrderInfo().getOrder_no());
        }
    }

    /**
     * Binds type 1 rows. They use the progress layout in compact mode and the income-detail layout
     * otherwise.
     */
    private void bindShopIncomeSummary(BaseViewHolder helper, OrderDetail item) {
        helper.setText(R.id.txt_status_msg, Html.fromHtml(item.getOrderInfo().getOrder_delivery_desc()));
        helper.setText(R.id.txt_income_detail, item.getOrderInfo().getCourier_income());
        helper.setTextColor(R.id.txt_income_detail, mContext.getColor(R.color.blue));
        helper.setText(R.id.txt_pay_to_delivery, mContext.getString(R.string.id_shop_pay_to_delivery, item.getOrderInfo().getPay_to_shop()));

        bindShopInfo(helper, item);

        bindCustomerAddress(helper, item);

        bindOrderTypeVisibility(helper, item);

        long responseTime = item.getOrderInfo().getResponse_time();
        if (responseTime > 0) {
            String acceptTimeStr = DateUtil.formatTimestamp(item.getOrderInfo().getResponse_time(), "HH:mm");
        }

        bindOrderNoAndDesc(helper, item.getOrderInfo().getOrder_no(), item.getOrderInfo().getOrder_brief_desc());

        if (compactMode){
        }
    }

    /**
     * Binds a type 8 group row like the other group binders, but sets no item click listener on
     * the nested adapter. Taps on nested rows are therefore not routed to the detail screen from
     * here.
     */
    private void bindGroupedOrdersCompact(BaseViewHolder helper, OrderDetail item) {
        List<OrderDetail> groupDetail = item.getGroup();

        RecyclerView recyclerView = helper.getView(R.id.layout_group_order);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(mContext.getDrawable(R.drawable.devider_common));
        if (recyclerView.getItemDecorationCount() < 1) {
            recyclerView.addItemDecoration(decoration);
        }
        OrderStatusAdapter adapter = new OrderStatusAdapter(groupDetail, true);
        recyclerView.setAdapter(adapter);

        String sizeToDisplay = groupDetail.size() + "";
        helper.setText(R.id.txt_order_in_total, sizeToDisplay);
        String provideStr = mContext.getString(R.string.provide_x_orders, sizeToDisplay);
        helper.setText(R.id.txt_orders, provideStr);
        List<String> orderIds = new ArrayList<>();
        for (OrderDetail detail : groupDetail) {
            orderIds.add(detail.getOrderInfo().getOrder_no());
        }
    }

    /**
     * Maps a status code from 1 to 4 to a label, using self to choose between two strings. Status
     * 1 with self gives an empty string, and any other status code returns the empty default. For
     * example, status 3 with self false returns leave_at_place.
     */
    public static String getStatusLabel(Context mContext, int status, boolean self) {
        String label = "";
        switch (status) {
            case 1:
                label = self ? "" : mContext.getString(R.string.courier_arrive_to_shop);
                break;
            case 2:
                label = self ? mContext.getString(R.string.arrive_shop) : mContext.getString(R.string.leave_at_place);
                break;
            case 3:
                label = self ? mContext.getString(R.string.deliver_done) : mContext.getString(R.string.leave_at_place);
                break;
            case 4:
                label = self ? mContext.getString(R.string.finish) : mContext.getString(R.string.order_delivered);
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * Wraps text in a font tag for Html.fromHtml. String concatenation turns a null argument into
     * the literal text null.
     */
    public static String formatRedText(String text) {
        return "<font color='#EC6560'>" + text + "</font>";
    }

    /**
     * Forwards a tap on a child view to the row's root view, running whatever click listener the
     * root has, as if the row itself were tapped. Each instance keeps one itemView for the life of
     * that binding.
     */
    private class ClickDelegate implements View.OnClickListener {
        private View view;

        public ClickDelegate(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            // callOnClick invokes only an attached listener. It returns false and does nothing if
            // the root view has none.
            view.callOnClick();
        }
    }
}
