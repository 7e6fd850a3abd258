/*
 * Bundles the order, shop, customer and goods parts. Through getItemType it also tells a
 * multi-type list adapter which card layout to use for each entry.
 */
package com.ralleria.courier.sdk.model.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An order with its shop, customer and goods. Orders merged by combined_id carry the members as
 * group. The card type is the server's item_type, else 10 for a group, else the order state.
 */
public class OrderDetail implements MultiItemEntity {
    private OrderInfo order_info;
    private ShopInfo shop_info;
    private CustomerInfo customer_info;
    private List<GoodsDetail> goods_detail;
    private String combined_id;
    private List<OrderDetail> group;
    private int item_type;

    public OrderInfo getOrderInfo() { return order_info; }

    public void setOrderInfo(OrderInfo orderInfo) { this.order_info = orderInfo; }

    public ShopInfo getShopInfo() { return shop_info; }

    public CustomerInfo getCustomerInfo() { return customer_info; }

    public List<GoodsDetail> getGoodsDetail() { return goods_detail; }

    public String getCombined_id() { return combined_id; }

    public void setCombined_id(String combined_id) { this.combined_id = combined_id; }

    public List<OrderDetail> getGroup() { return group; }

    public void setGroup(List<OrderDetail> group) { this.group = group; }

    @Override
    public int getItemType() {
        // A nonzero item_type from the data always wins. Zero, the unset default, falls through to
        // the rules below.
        if (item_type != 0) return item_type;
        // For example, item_type 0 with a group gives 10, and item_type 0 with no group and order
        // state 3 gives 3. With no group, order_info must not be null, or this throws a
        // NullPointerException.
        return group != null ? 10 : order_info.getOrder_state();
    }
}
