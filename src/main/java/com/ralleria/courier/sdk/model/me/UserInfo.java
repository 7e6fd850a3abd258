/*
 * Mixes public fields, which any caller may change, with private fields exposed only through
 * getters. It is Serializable, so the whole profile can be written out and read back as one
 * object.
 */
package com.ralleria.courier.sdk.model.me;

import java.io.Serializable;

/**
 * The courier's profile, also cached on the phone.
 */
public class UserInfo implements Serializable {
    public String complete_info_url;
    /**
     * audit_status, status and account_exception are plain ints, so any of them left unset reads
     * as 0.
     */
    public int audit_status;
    public int status;
    public String courier_reg_addr;
    public String evaluation_score_icon;
    public int account_exception;
    /**
     * From here down, fields have getters only, so nothing outside this class can change them once
     * they are filled.
     */
    private String zopim_key;
    private String service_phone;
    private String phone_number;
    /**
     * The city id is an int here, while LocalContext stores the city id as a String.
     */
    private int city_id;
    private String city_name;
    private String highways;
    private String tolls;
    private String udesk;
    private String courier_name;
    private String driving_type;
    private String evaluation_score;
    private String evaluation_score_url;
    /**
     * A primitive boolean, so an unset value reads as false.
     */
    private boolean evaluation_score_clickable;
    private String help_url;
    private String head_icon;
    private String image_left;
    private String image_right;
    /**
     * Money amounts such as today_income, wallet_amount and un_settlement_amount are kept as text,
     * not numbers.
     */
    private String today_income;
    private String wallet_amount;
    private String un_settlement_amount;

    public String getZopim_key() { return zopim_key; }

    public String getService_phone() { return service_phone; }

    public String getPhone_number() { return phone_number; }

    public int getCity_id() { return city_id; }

    public String getCity_name() { return city_name; }

    public String getHighways() { return highways; }

    public String getTolls() { return tolls; }

    public String getUdesk() { return udesk; }

    public String getCourier_name() { return courier_name; }

    public String getDriving_type() { return driving_type; }

    public String getEvaluation_score() { return evaluation_score; }

    public String getEvaluation_score_url() { return evaluation_score_url; }

    public boolean isEvaluation_score_clickable() { return evaluation_score_clickable; }

    public String getHelp_url() { return help_url; }

    public String getHead_icon() { return head_icon; }

    public String getImage_left() { return image_left; }

    public String getImage_right() { return image_right; }

    public String getToday_income() { return today_income; }

    public String getWallet_amount() { return wallet_amount; }

    public String getUn_settlement_amount() { return un_settlement_amount; }
}
