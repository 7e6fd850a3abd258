/*
 * Callback for a dialog button; it receives the dialog so the handler can act on it.
 */
package common.res.library.widget;

/**
 * Click on a CommonBottomSheetDialog button.
 */
public interface BottomSheetClickListener {
    void onButtonClick(CommonBottomSheetDialog dialog);
}
