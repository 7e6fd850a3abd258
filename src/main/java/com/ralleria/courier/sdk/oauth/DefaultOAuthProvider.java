/*
 * Returns the three objects given to its constructor and reads the access token from whatever the
 * context holds at that moment, so a store or clean on that context changes the next getToken
 * result.
 */
package com.ralleria.courier.sdk.oauth;

import com.ralleria.courier.sdk.exception.ServiceException;
import com.ralleria.courier.sdk.service.BaseServiceClient;

/**
 * Holds the OAuth objects and reads the access token from the context.
 */
public class DefaultOAuthProvider implements OAuthProvider {
    private OAuthContext context;
    private OAuthClient client;
    private OAuthLifeCycleListener listener;

    public DefaultOAuthProvider(OAuthContext context, OAuthClient client, OAuthLifeCycleListener listener) {
        this.context = context;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public OAuthClient getOAuthClient() {
        return client;
    }

    @Override
    public OAuthContext getOAuthContext() {
        return context;
    }

    @Override
    public OAuthLifeCycleListener getOAuthLifeCycleListener() {
        return listener;
    }

    /**
     * serviceClient is not used here. A null token means logged out and becomes a
     * ServiceException, while a stored token that lacks access_token yields null instead of an
     * exception.
     */
    @Override
    public String getToken(BaseServiceClient serviceClient) throws ServiceException {
        OAuthToken token = context.load();
        if (token == null) {
            throw new ServiceException("not logged in");
        }
        return token.getAccessToken();
    }
}
