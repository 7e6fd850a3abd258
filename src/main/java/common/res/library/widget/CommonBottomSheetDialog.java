/*
 * Bottom sheet dialog that, when a view tagged 1 is clicked, passes itself to a callback and then
 * cancels itself. After showing, it asks its behavior to expand fully.
 */
package common.res.library.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import common.res.library.callback.BottomSheetCallback;

/**
 * Bottom sheet dialog that expands fully once shown.
 */
public class CommonBottomSheetDialog<T extends BottomSheetCallback> extends BottomSheetDialog implements View.OnClickListener {

    private AppCompatTextView anchorView;
    private BottomSheetBehavior behavior;
    private BottomSheetClickListener callback;

    @Override
    public void onClick(View v) {
        // The tag must be an Integer; a null tag or a tag of another type throws here. Ids other
        // than 1 are ignored.
        int id = (int)v.getTag();
        if (id == 1) {
            if (callback != null) {
                callback.onButtonClick(this);
            }
            this.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        try {
            super.show();
            if (this.anchorView != null) {
                // Posting runs the expand on a later UI-thread pass, after show returns; behavior
                // must be set whenever anchorView is, and errors inside the posted task are not
                // caught by this try.
                anchorView.post(new Runnable() {
                    @Override
                    public void run() {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected CommonBottomSheetDialog(Context context) {
        super(context);
    }

}
