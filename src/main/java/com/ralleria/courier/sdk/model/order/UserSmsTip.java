/*
 * Holds only the server's reply text, ret_msg, read through its getter.
 */
package com.ralleria.courier.sdk.model.order;

/**
 * The answer to an SMS-confirmed request.
 */
public class UserSmsTip {
    private String ret_msg;

    public String getRet_msg() { return ret_msg; }
}
