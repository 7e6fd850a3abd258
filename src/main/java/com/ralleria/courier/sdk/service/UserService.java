/*
 * Courier account calls answered through the subscriber; loginByCode is the one that yields an
 * OAuthToken, which DefaultOAuthContext can store for later calls.
 */
package com.ralleria.courier.sdk.service;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.me.AD;
import com.ralleria.courier.sdk.model.me.Balance;
import com.ralleria.courier.sdk.model.me.Charge;
import com.ralleria.courier.sdk.model.me.Income;
import com.ralleria.courier.sdk.model.me.IncomeInfo;
import com.ralleria.courier.sdk.model.me.MeOption;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.sdk.oauth.OAuthToken;
import okhttp3.MultipartBody;

/**
 * The courier: login, profile, avatar, earnings, uploads and location reports.
 */
public interface UserService extends BaseService {
    /**
     * Four strings in the order mobile, password, countryCode, deviceToken; a swap still compiles.
     */
    void loginByCode(BaseProgressSubscriber<Result<OAuthToken>> subscriber, String mobile, String password, String countryCode, String deviceToken);

    void getUserInfo(BaseProgressSubscriber<Result<UserInfo>> subscriber);

    void logout(BaseProgressSubscriber<Result> subscriber);

    void uploadDeliveryIcon(BaseProgressSubscriber<Result> subscriber, String iconUrl);

    void getAds(BaseProgressSubscriber<Results<AD>> subscriber);

    void getMeOption(BaseProgressSubscriber<Results<MeOption>> subscriber);

    void getBalance(BaseProgressSubscriber<Result<Balance>> subscriber);

    void getChargeList(BaseProgressSubscriber<Results<Charge>> subscriber, int page, int size);

    /**
     * day is passed as a string, and no format is checked here.
     */
    void getIncomeByDay(BaseProgressSubscriber<Result<Income>> subscriber, String day);

    /**
     * type comes first, then page and size.
     */
    void getIncomeListByDay(BaseProgressSubscriber<Results<IncomeInfo>> subscriber, String type, int page, int size);

    /**
     * Same MultipartBody upload signature as OrderService.uploadFile.
     */
    void uploadFile(BaseProgressSubscriber<Result> subscriber, MultipartBody body);

    /**
     * locations is a single string and inBackground an int, not a boolean.
     */
    void postLocations(BaseProgressSubscriber<Result> subscriber, String locations, int inBackground);
}
