package com.ralleria.courier.utils;

import android.content.Context;

import com.ralleria.courier.R;

import java.text.DecimalFormat;

public class ResourceStringUtil {

  static {
    new DecimalFormat("0.00");
  }

  /**
   * Returns an empty string instead of throwing when context is null.
   */
  public static String getStringOrEmpty(Context context) {
    return context == null ? "" : context.getString(R.string.string_or_empty);
  }

}
