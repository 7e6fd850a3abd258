/*
 * Checked exception with only a message constructor and no cause.
 */
package com.ralleria.courier.sdk.exception;

/**
 * A request could not reach the server.
 */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
