/*
 * Checked exception with only a message constructor; callers must catch or declare it.
 */
package com.ralleria.courier.sdk.exception;

/**
 * The server or the SDK refused a request, e.g. no token is stored.
 */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
