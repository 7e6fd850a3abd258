/*
 * Each constant pairs a fixed numeric id with an Android package name. The package is what gets
 * looked up on the phone, and the id is what gets reported.
 */
package com.ralleria.courier.sdk.model.config;

/**
 * Other apps whose presence on the phone is reported by id; an empty package is skipped.
 */
public enum AppsConfigUtil {
    GOOGLE_MAPS(1, "com.google.android.apps.maps"),
    WAZE(2, "com.waze"),
    CUSTOMER(3, "com.example.customer"),
    WECHAT(4, "com.tencent.mm"),
    FACEBOOK(5, "com.facebook.katana");

    /**
     * The ids run from 1 to 5 in declaration order. They are separate from ordinal(), which starts
     * at 0.
     */
    private final int id;
    private final String appPackage;

    AppsConfigUtil(int id, String appPackage) {
        this.id = id;
        this.appPackage = appPackage;
    }

    public int getId() { return id; }

    public String getAppPackage() { return appPackage; }
}
