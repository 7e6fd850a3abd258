/*
 * Asynchronous calls: each method returns void and hands its answer to the BaseProgressSubscriber,
 * typed as Result or Results around the model.
 */
package com.ralleria.courier.sdk.service;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.config.CityCode;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.sdk.model.config.UpdateConfig;
import com.ralleria.courier.sdk.model.map.LocationTip;
import com.ralleria.courier.sdk.model.map.MapData;
import java.util.HashMap;

/**
 * App configuration, updates, push token, countries, SMS codes, identity check and the heat map.
 */
public interface ConfigService extends BaseService {
    void getUpdateInfo(BaseProgressSubscriber<Result<UpdateConfig>> subscriber);

    void getConfigs(BaseProgressSubscriber<Result<Configs>> subscriber);

    /**
     * Upload calls expect a bare Result, so the subscriber sees no payload type.
     */
    void uploadDeviceToken(BaseProgressSubscriber<Result> subscriber, String token);

    void uploadApps(BaseProgressSubscriber<Result> subscriber, String appIds);

    /**
     * The parameters come back as a string-to-string HashMap rather than as a model class.
     */
    void getGreenIdParam(BaseProgressSubscriber<Result<HashMap<String, String>>> subscriber);

    /**
     * Three strings in the order mobile, type, countryCode; the compiler cannot catch a swap.
     */
    void sendSmsCode(BaseProgressSubscriber<Result> subscriber, String mobile, String type, String countryCode);

    void getCountryList(BaseProgressSubscriber<Result<CityCode>> subscriber);

    void getHotspotMapData(BaseProgressSubscriber<Results<MapData>> subscriber);

    void getLocationTip(BaseProgressSubscriber<Result<LocationTip>> subscriber, String countryName);
}
