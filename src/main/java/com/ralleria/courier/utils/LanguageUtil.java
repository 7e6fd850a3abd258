/*
 * Maps app language codes to Locales, with English for anything unsupported. It applies the
 * current app language, read from the App instance's local context, to a Configuration or to a
 * Context wrapper. saveLanguage writes the choice both to preferences and to that local context.
 * Below API 24 the wrap methods return the context unchanged, so only applyLocale affects older
 * devices.
 */
package com.ralleria.courier.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import com.ralleria.courier.App;
import com.ralleria.courier.R;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {

  private static HashMap<String, Locale> localeMap = new HashMap<String, Locale>(3) {{
    put("en", Locale.ENGLISH);
    put("cn", Locale.SIMPLIFIED_CHINESE);
    put("ja", Locale.JAPANESE);
    put("ms", new Locale("ms"));
  }};

  public static Configuration applyLocale(Configuration configuration) {
    // Returns a null configuration as it is; any other configuration is changed in place and
    // returned.
    if (configuration == null) return configuration;
    String language = App.getInstance().getLocalContext().load().getLanguage();
    Locale locale = getLocale(language);
    // setLocale is only available from API 17; older versions assign the public locale field
    // instead.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLocale(locale);
    } else {
      configuration.locale = locale;
    }

    return configuration;
  }

  public static Context wrapWithCurrentLanguage(Context context) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      String language = App.getInstance().getLocalContext().load().getLanguage();
      return createLocalizedContext(context, language);
    }
    return context;
  }

  public static Context wrapWithLanguage(Context context, String language) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      return createLocalizedContext(context, language);
    }
    return context;
  }

  public static void saveLanguage(Context context, String language) {
    CustomerPrefs.putString(context, context.getString(R.string.app_language_pref_key), language);
    // Updates the in-memory language as well, so that applyLocale and wrapWithCurrentLanguage pick
    // it up without reloading preferences.
    App.getInstance().getLocalContext().setLanguage(language);
  }

  public static Locale getLocale(String language) {
    if (isSupportedLanguage(language)) {
      return localeMap.get(language);
    }
    return Locale.ENGLISH;
  }


  public static String normalizeLanguage(String language) {
    // For example, "fr" becomes "en", while "cn" stays "cn".
    return isSupportedLanguage(language) ? language : "en";
  }

  private static boolean isSupportedLanguage(String language) {
    return localeMap.containsKey(language);
  }

  @TargetApi(android.os.Build.VERSION_CODES.N)
  private static Context createLocalizedContext(Context context, String language) {
    Locale locale = getLocale(language);
    Configuration configuration = context.getResources().getConfiguration();
    configuration.setLocale(locale);
    // A single-entry LocaleList makes the app language the only locale for resource lookup in the
    // new context.
    configuration.setLocales(new LocaleList(locale));
    return context.createConfigurationContext(configuration);
  }
}
