/*
 * Exposes the client, the token store and the listener, plus getToken, which may throw
 * ServiceException or NetworkException.
 */
package com.ralleria.courier.sdk.oauth;

import com.ralleria.courier.sdk.exception.NetworkException;
import com.ralleria.courier.sdk.exception.ServiceException;
import com.ralleria.courier.sdk.service.BaseServiceClient;

/**
 * The client, token store and listener the HTTP layer signs and refreshes with.
 */
public interface OAuthProvider {
    /**
     * The accessors take no arguments, so one provider serves exactly one client, one store and
     * one listener.
     */
    OAuthClient getOAuthClient();

    OAuthContext getOAuthContext();

    OAuthLifeCycleListener getOAuthLifeCycleListener();

    /**
     * @return the stored access token; throws ServiceException when none is stored
     */
    String getToken(BaseServiceClient client) throws ServiceException, NetworkException;
}
