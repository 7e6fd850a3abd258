/*
 * A flat record of one order. The state fields decide which list and card it belongs to, money
 * values are Strings, and timestamps are longs holding seconds. Only a few fields have setters, so
 * an order's assignment and state can change locally while everything else stays read-only.
 */
package com.ralleria.courier.sdk.model.order;

import java.util.List;

/**
 * An order's state (1 to accept, 2 to pick up, 3 delivering, 4 done), money and times in
 * seconds.
 */
public class OrderInfo {
    /**
     * These three are public and may be set directly; the fields below are private.
     */
    public int state_of_emergency;
    public int brief_color;
    public String order_merchant_desc;
    private String order_no;
    /**
     * courier_id and assign_type have setters, so the order's assignment can be changed locally
     * without a new fetch.
     */
    private String courier_id;
    private int assign_type;
    /**
     * Settable, so the state can move on locally. OrderDetail.getItemType falls back to this value
     * for the card type when there is no item_type and no group.
     */
    private int order_state;
    private int order_type;
    private String order_delivery_desc;
    private String order_brief_desc;
    private String courier_income;
    private String order_sn;
    private String pay_from_customer;
    private String pay_to_shop;
    private boolean order_closed;
    /**
     * All timestamps are longs that read as 0 when unset, so a stored 0 cannot be told apart from
     * a missing time.
     */
    private long past_delivery_timestamp;
    private long past_pick_up_timestamp;
    private long response_time;
    private long courier_arrive_shop_timestamp;
    private long goods_ready_timestamp;
    private long courier_pickup_timestamp;
    private long order_complete_timestamp;
    private long can_accept_order_timestamp;
    /**
     * Starts as "" rather than null, so it can be used as text without a null check unless the
     * data explicitly sets null.
     */
    private String order_remark = "";
    private String order_remark_translate;
    private String order_amount;
    private String delivery_fee;
    private String modify_order_fee;
    private String delivery_distance;
    private String near_shop_distance;
    private String invoice_img_url;
    /**
     * uplode_image_urls is a list, while uplode_images is a single String that starts as "". The
     * two are held side by side.
     */
    private List<String> uplode_image_urls;
    private String uplode_images = "";

    public String getOrder_no() { return order_no; }

    public void setOrder_no(String order_no) { this.order_no = order_no; }

    public String getCourier_id() { return courier_id; }

    public void setCourier_id(String courier_id) { this.courier_id = courier_id; }

    public int getAssign_type() { return assign_type; }

    public void setAssign_type(int assign_type) { this.assign_type = assign_type; }

    public int getOrder_state() { return order_state; }

    public void setOrder_state(int order_state) { this.order_state = order_state; }

    public int getOrder_type() { return order_type; }

    public String getOrder_delivery_desc() { return order_delivery_desc; }

    public String getOrder_brief_desc() { return order_brief_desc; }

    public String getCourier_income() { return courier_income; }

    public String getOrder_sn() { return order_sn; }

    public String getPay_from_customer() { return pay_from_customer; }

    public String getPay_to_shop() { return pay_to_shop; }

    public boolean isOrder_closed() { return order_closed; }

    public long getPast_delivery_timestamp() { return past_delivery_timestamp; }

    public long getPast_pick_up_timestamp() { return past_pick_up_timestamp; }

    public long getResponse_time() { return response_time; }

    public long getCourier_arrive_shop_timestamp() { return courier_arrive_shop_timestamp; }

    public long getGoods_ready_timestamp() { return goods_ready_timestamp; }

    public long getCourier_pickup_timestamp() { return courier_pickup_timestamp; }

    public long getOrder_complete_timestamp() { return order_complete_timestamp; }

    public long getCan_accept_order_timestamp() { return can_accept_order_timestamp; }

    public String getOrder_remark() { return order_remark; }

    public String getOrder_remark_translate() { return order_remark_translate; }

    public String getOrder_amount() { return order_amount; }

    public String getDelivery_fee() { return delivery_fee; }

    public String getModify_order_fee() { return modify_order_fee; }

    public String getDelivery_distance() { return delivery_distance; }

    public String getNear_shop_distance() { return near_shop_distance; }

    public String getInvoice_img_url() { return invoice_img_url; }

    public List<String> getUplode_image_urls() { return uplode_image_urls; }

    public String getUplode_images() { return uplode_images; }
}
