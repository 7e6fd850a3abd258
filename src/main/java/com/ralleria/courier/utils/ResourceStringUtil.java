package com.ralleria.courier.utils;

import android.content.Context;

import com.ralleria.courier.R;

/**
 * Returns the string_or_empty resource text, or an empty string when the context is null.
 */
public class ResourceStringUtil {

  public static String getStringOrEmpty(Context context) {
    return context == null ? "" : context.getString(R.string.string_or_empty);
  }

}
