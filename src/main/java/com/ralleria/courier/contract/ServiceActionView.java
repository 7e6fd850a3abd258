package com.ralleria.courier.contract;

import com.ralleria.courier.ui.base.ActivityProvider;

/**
 * Contract for the shop invoice: its image URL, plain messages, and a saved submission.
 */
public interface ServiceActionView extends ActivityProvider {
    void showInvoiceImage(String url);
    void showMessage(String msg);
    void showInvoiceSaved();
}
