/*
 * Holds the base URL, Android context, and OAuth and local providers that concrete service clients
 * share. It hands out the two providers through the BaseServiceClient getters and leaves the URL,
 * service and request methods of that interface to subclasses.
 */
package com.ralleria.courier.sdk.service;

import android.content.Context;

import com.ralleria.courier.sdk.local.LocalProvider;
import com.ralleria.courier.sdk.oauth.OAuthProvider;

public abstract class AbstractBaseServiceClient implements BaseServiceClient {
    protected OAuthProvider oauthProvider;
    protected LocalProvider localProvider;

    protected String baseUrl;
    protected Context context;

    public AbstractBaseServiceClient(String baseUrl, Context context,
                                     OAuthProvider oauthProvider, LocalProvider localProvider) {
        this.baseUrl = baseUrl;
        this.context = context;
        this.oauthProvider = oauthProvider;
        this.localProvider = localProvider;
    }

    @Override
    public LocalProvider getLocalProvider() {
        return localProvider;
    }

    @Override
    public OAuthProvider getOAuthProvider() {
        return oauthProvider;
    }
}
