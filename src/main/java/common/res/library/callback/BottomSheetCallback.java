package common.res.library.callback;

/**
 * Marks what a CommonBottomSheetDialog reports to.
 */
public interface BottomSheetCallback {
}
