/*
 * Shared constants: a list page size, two request codes, four error codes and the string keys
 * under which screens pass values in bundles. The fields are static but not final, so any code can
 * reassign them.
 */
package com.ralleria.courier.constants;

public class AppConstants {

    public static int pageSize = 20;
    public static int requestCodeSelect = 1001;
    public static int requestCodeNotice = 1002;
    public static int errorCodeNotLogin = 0X2714; //10004
    public static int errorCodeTokenExpired = 0X2715; //10005
    public static int errorCodeServer = 0X2716; //10006
    public static int errorCodeNetwork = 0X2717; //10007

    /**
     * Each key string is distinct, so values put in one bundle under different keys don't
     * overwrite each other.
     */
    public static String dateIncomeDate = "BUNDLE_DATE_INCOME_DATE";
    public static String dateCountryId = "BUNDLE_DATE_COUNTRY_ID";
    public static String dateCountryData = "BUNDLE_DATE_COUNTRY_DATA";
    public static String dateOrderId = "BUNDLE_DATE_ORDER_ID";
    public static String dateContactOrderId = "BUNDLE_DATE_CONTACT_ORDER_ID";
    public static String dateContactOrderPhone = "BUNDLE_DATE_CONTACT_ORDER_PHONE";
    public static String dateRechargeOrder = "BUNDLE_DATE_RECHARGE_ORDER";
    public static String dateRechargeSession = "BUNDLE_DATE_RECHARGE_SESSION";
    public static String dateRechargeAmount = "BUNDLE_DATE_RECHARGE_AMOUNT";
    public static String dateRechargeTime = "BUNDLE_DATE_RECHARGE_TIME";
    public static String dateRechargeQuery = "BUNDLE_DATE_RECHARGE_QUERY";
}
