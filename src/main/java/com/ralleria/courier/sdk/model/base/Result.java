/*
 * The fields have no setters or constructor, so only a deserializer writing the fields directly
 * fills them from matching JSON keys.
 */
package com.ralleria.courier.sdk.model.base;

/**
 * The server's answer: {"code":…, "message":…, "data":…}; code 0 means success.
 */
public class Result<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public T getData() { return data; }
}
