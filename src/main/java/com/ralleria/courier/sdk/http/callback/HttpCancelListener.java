/*
 * Callback with no arguments; it carries no request identity, so each request needs its own
 * listener.
 */
package com.ralleria.courier.sdk.http.callback;

/**
 * Told when the user cancels a request's loading dialog.
 */
public interface HttpCancelListener {
    void onCancel();
}
