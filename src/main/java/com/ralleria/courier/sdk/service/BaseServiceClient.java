/*
 * Defines what a service client exposes: its base URL and HTTP service, the OAuth and local
 * providers, and toFlowable, which takes a request's Flowable and the subscriber that should
 * receive its response.
 */
package com.ralleria.courier.sdk.service;

import com.ralleria.courier.sdk.http.HttpService;
import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.local.LocalProvider;
import com.ralleria.courier.sdk.oauth.OAuthProvider;

import io.reactivex.rxjava3.core.Flowable;

public interface BaseServiceClient {

    String getBaseUrl();

    HttpService getService();

    void setBaseUrl(String baseUrl);

    void cleanGlobalUrl();

    OAuthProvider getOAuthProvider();

    LocalProvider getLocalProvider();

    /**
     * @param flowable   - 请求响应
     * @param subscriber - 响应回调
     */
    <T> void toFlowable(Flowable<T> flowable, BaseProgressSubscriber<T> subscriber);

}
