/*
 * Load, store and clean of one token; DefaultOAuthContext keeps it in SharedPreferences.
 */
package com.ralleria.courier.sdk.oauth;

/**
 * The token store; load() is null while logged out.
 */
public interface OAuthContext {
    OAuthToken load();

    void store(OAuthToken token);

    void clean();
}
