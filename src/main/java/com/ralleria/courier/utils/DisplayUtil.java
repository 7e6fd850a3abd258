/*
 * Converts dp to pixels, and turns a layout size into a MeasureSpec.
 */
package com.ralleria.courier.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralleria.courier.App;

public class DisplayUtil {

  public static int dpToPx(Context context, float dp) {
    // A null context falls back to the App instance's resources.
    final float scale = (context == null ? App.getInstance() : context).getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
    // 2.625 gives 26.25 + 0.5, which casts to 26.
    return (int) (dp * scale + 0.5f);
  }

  public static int makeMeasureSpec(int size) {
    // WRAP_CONTENT becomes UNSPECIFIED; every other size becomes EXACTLY.
    int mode = size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
    return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
  }

}
