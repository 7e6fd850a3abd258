/*
 * Every money value is a String and only complete_order_count is a number. Only today has a
 * setter, so the day shown can be changed while everything else stays read-only.
 */
package com.ralleria.courier.sdk.model.me;

/**
 * One day's income and its parts; pre_day and next_day name the neighbouring days, if any.
 */
public class Income {
    private String today;
    private String pre_day;
    private String next_day;
    private String income;
    /**
     * An int, so an unset count reads as 0, while the unset Strings read as null.
     */
    private int complete_order_count;
    private String delivery_fee;
    /**
     * The two modify fees are kept apart from delivery_fee, and each has its own getter.
     */
    private String modify_order_fee;
    private String modify_delivery_fee;
    private String manage_fee;
    private String third_delivery_amount;

    public String getToday() { return today; }

    public void setToday(String today) { this.today = today; }

    public String getPre_day() { return pre_day; }

    public String getNext_day() { return next_day; }

    public String getIncome() { return income; }

    public int getComplete_order_count() { return complete_order_count; }

    public String getDelivery_fee() { return delivery_fee; }

    public String getModify_order_fee() { return modify_order_fee; }

    public String getModify_delivery_fee() { return modify_delivery_fee; }

    public String getManage_fee() { return manage_fee; }

    public String getThird_delivery_amount() { return third_delivery_amount; }
}
