/*
 * Applies the saved app language to a context's resources and pushes its language code to
 * ContactUtil. When no language is saved yet, resolveLanguage picks one and it is stored first. A
 * supported code passes through unchanged. Otherwise the device's first system locale is matched
 * by language against the supported locales, with "en" as the fallback. getInstance lazily creates
 * one shared instance using double-checked locking.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;

import java.util.HashMap;
import java.util.Locale;

public class AppInit {

    private static AppInit instance;

    /**
     * The keys are app codes, not always ISO codes. "cn" stands for simplified Chinese, whose
     * Locale language is "zh".
     */
    private static HashMap<String, Locale> localeMap = new HashMap<String, Locale>(3) {{
            put("en", Locale.ENGLISH);
            put("cn", Locale.SIMPLIFIED_CHINESE);
            put("ja", Locale.JAPANESE);
            put("ms", new Locale("ms"));
    }};

    private static boolean isSupportedLanguage(String language) {
        return localeMap.containsKey(language);
    }

    private static String resolveLanguage(String language) {
        if(isSupportedLanguage(language)) {
            return language;
        }
        if(ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).size() > 0) {
            Locale deviceLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            // Compares by Locale language only. For example, a device in zh-TW has language "zh",
            // which matches SIMPLIFIED_CHINESE and returns "cn". No two entries share a language,
            // so iteration order does not change the result.
            for (String supportedLanguage : localeMap.keySet()) {
                if (TextUtils.equals(localeMap.get(supportedLanguage).getLanguage(), deviceLocale.getLanguage())) {
                    return supportedLanguage;
                }
            }
        }
        return "en";
    }

    public static AppInit getInstance() {
        if (instance == null) {
            synchronized (AppInit.class) {
                if (instance == null) {
                    instance = new AppInit();
                }
            }
        }

        return instance;
    }

    public void applyLanguage(Context context){
        String new_language = CustomerPrefs.getString(context, "app_language_pref_key");
        if(TextUtils.isEmpty(new_language)){
            // An empty code never matches a key, so the choice always comes from the device locale
            // or "en".
            new_language = resolveLanguage("");
            LanguageUtil.saveLanguage(context, new_language);
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // getLocale maps any stored code that is not supported to English.
        Locale targetLocal = LanguageUtil.getLocale(new_language);
        configuration.setLocale(targetLocal);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Passes the Locale's own language, so a stored "cn" is sent as "zh".
        ContactUtil.setLanguage(context, targetLocal.getLanguage());
    }

}
