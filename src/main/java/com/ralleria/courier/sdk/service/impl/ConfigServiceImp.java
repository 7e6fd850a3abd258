/*
 * Each method asks the shared client for its HttpService, calls the method of the same name with
 * the arguments in the order received, and gives the resulting call and the subscriber to
 * client.toFlowable. Nothing is stored or returned, so results reach callers only through the
 * subscriber.
 */
package com.ralleria.courier.sdk.service.impl;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.config.CityCode;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.sdk.model.config.UpdateConfig;
import com.ralleria.courier.sdk.model.map.LocationTip;
import com.ralleria.courier.sdk.model.map.MapData;
import com.ralleria.courier.sdk.service.BaseServiceClient;
import com.ralleria.courier.sdk.service.ConfigService;
import java.util.HashMap;

/**
 * ConfigService over the client's HttpService.
 */
public class ConfigServiceImp implements ConfigService {
    /**
     * The only state, set once by the constructor; a null client fails on the first call, at
     * client.getService().
     */
    private BaseServiceClient client;

    public ConfigServiceImp(BaseServiceClient client) {
        this.client = client;
    }

    @Override
    public void getUpdateInfo(BaseProgressSubscriber<Result<UpdateConfig>> subscriber) {
        // getService is called anew on every request, so if the client starts returning a
        // different service, the next call uses it.
        client.toFlowable(client.getService().getUpdateInfo(), subscriber);
    }

    @Override
    public void getConfigs(BaseProgressSubscriber<Result<Configs>> subscriber) {
        client.toFlowable(client.getService().getConfigs(), subscriber);
    }

    @Override
    public void uploadDeviceToken(BaseProgressSubscriber<Result> subscriber, String token) {
        // The token is passed through unchanged, and no check for null or empty happens here.
        client.toFlowable(client.getService().uploadDeviceToken(token), subscriber);
    }

    @Override
    public void uploadApps(BaseProgressSubscriber<Result> subscriber, String appIds) {
        client.toFlowable(client.getService().uploadApps(appIds), subscriber);
    }

    @Override
    public void getGreenIdParam(BaseProgressSubscriber<Result<HashMap<String, String>>> subscriber) {
        client.toFlowable(client.getService().getGreenIdParam(), subscriber);
    }

    @Override
    public void sendSmsCode(BaseProgressSubscriber<Result> subscriber, String mobile, String type, String countryCode) {
        // The three strings are forwarded in the order received, so a swap by the caller still
        // compiles and reaches the request.
        client.toFlowable(client.getService().sendSmsCode(mobile, type, countryCode), subscriber);
    }

    @Override
    public void getCountryList(BaseProgressSubscriber<Result<CityCode>> subscriber) {
        client.toFlowable(client.getService().getCountryList(), subscriber);
    }

    @Override
    public void getHotspotMapData(BaseProgressSubscriber<Results<MapData>> subscriber) {
        client.toFlowable(client.getService().getHotspotMapData(), subscriber);
    }

    @Override
    public void getLocationTip(BaseProgressSubscriber<Result<LocationTip>> subscriber, String countryName) {
        // countryName is forwarded as is.
        client.toFlowable(client.getService().getLocationTip(countryName), subscriber);
    }
}
