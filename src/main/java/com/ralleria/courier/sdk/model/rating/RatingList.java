/*
 * Each side of the rating has its own score, text and time. Scores are floats, so they can hold
 * values such as 4.5.
 */
package com.ralleria.courier.sdk.model.rating;

/**
 * The customer's and the shop's rating of one order.
 */
public class RatingList {
    private String order_no;
    private String shop_name;
    /**
     * A float that reads 0 when unset, which cannot be told apart from an actual score of 0.
     */
    private float customer_score;
    private String customer_content;
    private String customer_score_time;
    private float merchant_score;
    private String merchant_content;
    private String merchant_score_time;

    public String getOrder_no() { return order_no; }

    public String getShop_name() { return shop_name; }

    public float getCustomer_score() { return customer_score; }

    public String getCustomer_content() { return customer_content; }

    public String getCustomer_score_time() { return customer_score_time; }

    public float getMerchant_score() { return merchant_score; }

    public String getMerchant_content() { return merchant_content; }

    public String getMerchant_score_time() { return merchant_score_time; }
}
