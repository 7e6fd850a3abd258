/*
 * Builds the sheet's content in code: a vertical layout with 16dp padding, holding an 18sp title
 * above a text, with the text pushed down a further 16dp. setContent fills both views and can be
 * called again to replace them.
 */
package com.ralleria.courier.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet with a title and a text.
 */
public class DefaultBottomDialog extends BottomSheetDialog {
    private final TextView title, content;

    public DefaultBottomDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, used for the layout padding and as the gap above the content.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextSize(18);
        content = new TextView(context);
        content.setPadding(0, pad, 0, 0);
        layout.addView(title);
        layout.addView(content);
        setContentView(layout);
    }

    public void setContent(String title, String content) {
        this.title.setText(title);
        this.content.setText(content);
    }
}
