/*
 * Read-only; the balance is kept as a String, not as a number.
 */
package com.ralleria.courier.sdk.model.me;

/**
 * The courier's balance, as the text to show.
 */
public class Balance {
    private String balance;

    public String getBalance() { return balance; }
}
