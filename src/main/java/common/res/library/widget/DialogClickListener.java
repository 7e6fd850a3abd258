package common.res.library.widget;

/**
 * Gets the dialog whose button was clicked. Call dismiss here if the dialog should close.
 */
public interface DialogClickListener {

    /**
     * button clicked
     *
     * @param dialog dialog
     */
    void onButtonClick(CommonDialog dialog);

}
