/*
 * Three callbacks with no arguments and no return value, one for each way a session ends.
 */
package com.ralleria.courier.sdk.oauth;

/**
 * Told when the session ends on the server's side.
 */
public interface OAuthLifeCycleListener {
    void onAccessTokenInvalid();

    void onRefreshTokenExpired();

    void userBlocked();
}
