/*
 * Alert dialog made through its Builder, which collects texts, listeners and a mode and passes
 * them to the constructor. Nothing is inflated until onCreate, which sizes the window, loads the
 * layout and then runs bindViews and bindData to show or hide each part from the stored values.
 * Mode 0 uses a short cancel and confirm pair, and mode 1 uses long confirm, next and cancel
 * buttons. Each button carries an integer tag that onClick maps to the confirm, next or cancel
 * listener. A click never closes the dialog here, so listeners must dismiss it.
 */
package common.res.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import common.res.library.R;

/**
 * Dialog with optional icon, title, message and input field.
 * Mode 0 shows a cancel/confirm pair, mode 1 shows long confirm, next and cancel buttons.
 */
public class CommonDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Values copied from the Builder; bindData reads them when onCreate runs.
     */
    private String icon;
    private String title;
    private String message;
    private boolean editable;

    private String confirmText;
    private String nextText;
    private String cancelText;
    /**
     * 0 picks the short pair of buttons and 1 picks the long buttons; any other value hides the
     * action layout but still takes the short-button branch in bindData.
     */
    private int mode;

    private boolean cancelable;

    /**
     * These references stay null until bindViews runs from onCreate.
     */
    private AppCompatImageView iconView;
    private AppCompatTextView titleView;
    private AppCompatTextView messageView;
    private AppCompatEditText editText;
    private BaseButton cancelButton;
    private BaseButton confirmButton;

    private BaseButton longCancelButton;
    private BaseButton longNextButton;
    private BaseButton longConfirmButton;
    private View actionLayout;

    private DialogClickListener confirmListener;
    private DialogClickListener nextListener;
    private DialogClickListener cancelListener;

    /**
     * Common dialog view
     *
     * @param context context
     */
    protected CommonDialog(@NonNull Context context, int mode, String icon, String title, String message, boolean editable, String confirmText, String nextText, String cancelText, DialogClickListener confirmListener, DialogClickListener nextListener, DialogClickListener cancelListener, boolean cancelable) {
        super(context);
        this.mode = mode;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.editable = editable;
        this.confirmText = confirmText;
        this.nextText = nextText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
        this.nextListener = nextListener;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
    }

    /**
     * True shows the short-button layout and hides all three long buttons. False only hides that
     * layout and leaves the long buttons as they are, for bindData to show. The input field's
     * visibility follows editable either way.
     */
    private void setActionsVisible(boolean visible) {
        if (visible) {
            actionLayout.setVisibility(View.VISIBLE);
            longConfirmButton.setVisibility(View.GONE);
            longNextButton.setVisibility(View.GONE);
            longCancelButton.setVisibility(View.GONE);
        } else {
            actionLayout.setVisibility(View.GONE);
        }
        editText.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    private void bindViews() {
        // Each id must exist in dialog_common_layout; otherwise the field is null and bindData
        // throws on it.
        this.iconView = findViewById(R.id.common_dialog_icon);
        this.titleView = findViewById(R.id.common_dialog_title);
        this.messageView = findViewById(R.id.common_dialog_msg);
        this.editText = findViewById(R.id.common_dialog_edit);
        this.cancelButton = findViewById(R.id.common_dialog_cancel);
        this.confirmButton = findViewById(R.id.common_dialog_confirm);
        this.longCancelButton = findViewById(R.id.common_dialog_long_cancel);
        this.longNextButton = findViewById(R.id.common_dialog_long_next);
        this.longConfirmButton = findViewById(R.id.common_dialog_long_confirm);
        this.actionLayout = findViewById(R.id.common_dialog_layout_action);
        this.bindData();
    }

    private void bindData() {
        // Each part is hidden when its text is null or empty, so Builder fields left unset leave
        // no empty space.
        this.iconView.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
        this.titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        this.titleView.setText(title);
        this.messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        this.messageView.setText(message);
        this.setActionsVisible(mode == 0);
        // Custom texts replace the layout's defaults only when they are non-empty. Long confirm
        // and long next become visible only when their listener is set, and long cancel keeps the
        // visibility from the layout.
        if (mode == 1) {
            if (!TextUtils.isEmpty(confirmText)) {
                this.longConfirmButton.setText(confirmText);
            }
            if (!TextUtils.isEmpty(nextText)) {
                this.longNextButton.setText(nextText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                this.longCancelButton.setText(cancelText);
            }
            if (confirmListener != null) {
                this.longConfirmButton.setVisibility(View.VISIBLE);
            }
            if (nextListener != null) {
                this.longNextButton.setVisibility(View.VISIBLE);
            }
            // Tags 1 to 3 mark the long buttons and tags 4 and 5 the short ones; onClick relies on
            // these numbers, so they must stay in step with its cases.
            this.longConfirmButton.setTag(1);
            this.longNextButton.setTag(2);
            this.longCancelButton.setTag(3);
            this.longConfirmButton.setOnClickListener(this);
            this.longNextButton.setOnClickListener(this);
            this.longCancelButton.setOnClickListener(this);
        } else {
            if (!TextUtils.isEmpty(cancelText)) {
                this.cancelButton.setText(cancelText);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                this.confirmButton.setText(confirmText);
            }
            this.cancelButton.setTag(4);
            this.confirmButton.setTag(5);
            this.cancelButton.setOnClickListener(this);
            this.confirmButton.setOnClickListener(this);
        }
        // Applies the Builder's flag, true by default, which controls whether the back key can
        // cancel the dialog.
        this.setCancelable(cancelable);
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from the superclass are printed and swallowed, so a failed dismiss never
            // reaches the caller.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the short confirm button gives tag 5, which runs confirmListener just
        // as long confirm's tag 1 does. If the listener is missing, the tap does nothing.
        int id = (int)v.getTag();
        switch (id) {
            case 1:
            case 5:
                if (confirmListener != null) {
                    confirmListener.onButtonClick(this);
                }
                break;
            case 2:
                if (nextListener != null) {
                    nextListener.onButtonClick(this);
                }
                break;
            case 3:
            case 4:
                if (cancelListener != null) {
                    cancelListener.onButtonClick(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        // A transparent window background lets the layout draw its own background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Integer math sets the width to 270/375 of the display width; a display 1080 px wide
        // gives 1080 * 270 / 375 = 777 px after truncation.
        params.width = display.getWidth() * 270 / 375;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // Binding comes last because the views exist only after setContentView has run.
        this.bindViews();
    }

    @Override
    public void show() {
        try {
            // As with dismiss, a failure to show is only printed.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the dialog's settings; text and listener fields left unset stay null, and editable
     * stays false.
     */
    public static class Builder {

        private Context context;
        private String icon;
        private String title;
        private String message;
        private boolean editable;

        private int style;
        private boolean cancelable;

        private String confirmText;
        private String nextText;
        private String cancelText;

        private DialogClickListener confirmListener;
        private DialogClickListener nextListener;
        private DialogClickListener cancelListener;

        public Builder(@NonNull Context context, int style) {
            this.context = context;
            // style becomes the dialog's mode, and cancelable starts as true.
            this.style = style;
            this.cancelable = true;
        }

        public CommonDialog build() {
            // Each call creates a new dialog from the current values, so later Builder changes
            // don't affect dialogs already built.
            return new CommonDialog(context, style, icon, title, message, editable, confirmText, nextText, cancelText, confirmListener, nextListener, cancelListener, cancelable);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmListener(DialogClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setCancelListener(DialogClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

    }

}
