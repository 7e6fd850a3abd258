/*
 * Both lookups turn a null code into an empty string first, because a switch on a null String
 * throws NullPointerException. Names are read from string resources through App.getInstance(), so
 * the app instance must exist; the notification titles are fixed literals that do not follow
 * resource localisation.
 */
package com.ralleria.courier.ui.me.adapter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;

/**
 * Names and texts per normalized language code: "zh"/"cn", "en", "ja".
 */
public class LanguageConfigUtil {

    /**
     * The language's own name; empty for any other code.
     */
    public static String getlanguageName(String code) {
        // Codes are matched exactly, so "EN" or "zh-CN" fall to the default.
        switch (code == null ? "" : code) {
            case "zh":
            case "cn":
                return App.getInstance().getString(R.string.languageCN);
            case "en":
                return App.getInstance().getString(R.string.languageEN);
            case "ja":
                return App.getInstance().getString(R.string.languageJP);
            default:
                return "";
        }
    }

    /**
     * Title of the location service's notification; English for any other code.
     */
    public static String getNotice(String lang) {
        switch (lang == null ? "" : lang) {
            case "zh":
            case "cn":
                return "正在上报位置";
            case "ja":
                return "位置情報を送信中";
            default:
                return "Sharing your location";
        }
    }
}
