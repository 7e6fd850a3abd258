/*
 * Three public strings, all null until set; nothing here checks them.
 */
package com.ralleria.courier.sdk.oauth;

/**
 * The client's key, secret and scopes.
 */
public class OAuthClient {
    public String appKey;
    public String appSecret;
    public String scopes;
}
