package com.ralleria.courier.sdk;

import android.content.Context;

import com.ralleria.courier.sdk.http.HttpManager;
import com.ralleria.courier.sdk.local.DefaultLocalProvider;
import com.ralleria.courier.sdk.local.LocalContext;
import com.ralleria.courier.sdk.local.LocalProvider;
import com.ralleria.courier.sdk.oauth.DefaultOAuthProvider;
import com.ralleria.courier.sdk.oauth.OAuthClient;
import com.ralleria.courier.sdk.oauth.OAuthContext;
import com.ralleria.courier.sdk.oauth.OAuthLifeCycleListener;
import com.ralleria.courier.sdk.oauth.OAuthProvider;
import com.ralleria.courier.sdk.service.BaseService;
import com.ralleria.courier.sdk.service.BaseServiceClient;
import com.ralleria.courier.sdk.service.ConfigService;
import com.ralleria.courier.sdk.service.NoticeService;
import com.ralleria.courier.sdk.service.OrderService;
import com.ralleria.courier.sdk.service.SettlementService;
import com.ralleria.courier.sdk.service.UserService;
import com.ralleria.courier.sdk.service.impl.ConfigServiceImp;
import com.ralleria.courier.sdk.service.impl.NoticeServiceImp;
import com.ralleria.courier.sdk.service.impl.OrderServiceImp;
import com.ralleria.courier.sdk.service.impl.SettlementServiceImp;
import com.ralleria.courier.sdk.service.impl.UserServiceImp;
import com.util.CourierUtil;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type Courier sdk.
 */
public class CourierSdk {
    private BaseServiceClient client;
    /**
     * Caches service instances by implementation class name, so each one is built once per SDK
     * instance and then shared.
     */
    private Map<String, Object> services = new ConcurrentHashMap<>();

    /**
     * Instantiates a new Courier sdk.
     *
     * @param appCtx         the app ctx
     * @param oauthClient    the oauth client
     * @param oauthContext   the oauth context
     * @param oauthListener  the oauth listener
     * @param localContext   the local context
     * @param version        the version
     * @param baseUrl        the base url
     * @param hasShowHttpLog the has show http log
     */
    public CourierSdk(Context appCtx, OAuthClient oauthClient, OAuthContext oauthContext, OAuthLifeCycleListener oauthListener, LocalContext localContext, String version, String baseUrl, boolean hasShowHttpLog) {
        // Both OAuth objects are required. Construction fails with a RuntimeException before any
        // provider or HTTP client is built.
        if (oauthContext == null) {
            throw new RuntimeException("Pls provide OAuthContext!!!");
        }
        if (oauthClient == null) {
            throw new RuntimeException("Pls provide OAuthClient!!!");
        }

        CourierUtil util = new CourierUtil();

        // The key and secret on the passed client are always overwritten with CourierUtil's
        // values, so caller-supplied ones are discarded. A null or empty result aborts
        // construction.
        oauthClient.appKey = util.getAppKey();
        oauthClient.appSecret = util.getAppSecret();
        if (oauthClient.appKey == null || oauthClient.appKey.equals("")) {
            throw new RuntimeException("Pls provide ClientId!!!");
        }
        if (oauthClient.appSecret == null || oauthClient.appSecret.equals("")) {
            throw new RuntimeException("Pls provide ClientSecret!!!");
        }
        // Null scopes become an empty string, so later code never sees null here.
        if (oauthClient.scopes == null) {
            oauthClient.scopes = "";
        }

        OAuthProvider oauthProvider = new DefaultOAuthProvider(oauthContext, oauthClient, oauthListener);
        LocalProvider localProvider = new DefaultLocalProvider(localContext);
        // This single HttpManager is handed to every service that getService builds.
        client = new HttpManager(baseUrl, appCtx, oauthProvider, localProvider, version,hasShowHttpLog);

    }

    /**
     * Sets base url.
     *
     * @param baseUrl the base url
     */
    public void setBaseUrl(String baseUrl) {
        client.setBaseUrl(baseUrl);
    }

    /**
     * Gets base url.
     *
     * @return the base url
     */
    public String getBaseUrl() {
        return client.getBaseUrl();
    }

    /**
     * Gets config service.
     *
     * @return the config service
     */
    public ConfigService getConfigService() {
        return getService(ConfigServiceImp.class);
    }

    /**
     * Gets notice service.
     *
     * @return the notice service
     */
    public NoticeService getNoticeService() {
        return getService(NoticeServiceImp.class);
    }

    /**
     * Gets order service.
     *
     * @return the order service
     */
    public OrderService getOrderService() {
        return getService(OrderServiceImp.class);
    }

    /**
     * Gets service.
     *
     * @param <T>          the type parameter
     * @param serviceClass the service class
     * @return the service
     */
    protected <T extends BaseService> T getService(Class<T> serviceClass) {
        // A cache hit returns the stored instance. Two threads racing on a first call can each
        // build one, and the later put replaces the earlier.
        final String key = serviceClass.getName();
        Object service = services.get(key);
        if (service != null) {
            return serviceClass.cast(service);
        }

        try {
            // Implementations need a public constructor taking a BaseServiceClient. If lookup or
            // construction throws, null is returned and nothing is cached, so the next call tries
            // again.
            Constructor<T> constructor = serviceClass.getConstructor(BaseServiceClient.class);
            service = constructor.newInstance(client);
            services.put(key, service);
            return serviceClass.cast(service);
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Gets settlement service.
     *
     * @return the settlement service
     */
    public SettlementService getSettlementService() {
        return getService(SettlementServiceImp.class);
    }

    /**
     * Gets user service.
     *
     * @return the user service
     */
    public UserService getUserService() {
        return getService(UserServiceImp.class);
    }

}
