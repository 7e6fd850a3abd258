/*
 * Every UserService call is forwarded the same way: the endpoint's call object comes from
 * client.getService() with the caller's arguments unchanged, and client.toFlowable runs it and
 * reports to the given BaseProgressSubscriber, whose type parameter fixes the Result or Results
 * payload it receives. The class keeps no state beyond the client and does no checking or
 * conversion of its own, so threading, errors and progress all depend on toFlowable and the
 * subscriber. The methods are independent and may be called in any order once the client is set.
 */
package com.ralleria.courier.sdk.service.impl;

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
import com.ralleria.courier.sdk.service.BaseServiceClient;
import com.ralleria.courier.sdk.service.UserService;
import okhttp3.MultipartBody;

/**
 * UserService over the client's HttpService.
 */
public class UserServiceImp implements UserService {
    /**
     * The only collaborator; getService() is read from it on every call, so each request uses
     * whatever service it returns at that moment.
     */
    private BaseServiceClient client;

    public UserServiceImp(BaseServiceClient client) {
        this.client = client;
    }

    @Override
    public void loginByCode(BaseProgressSubscriber<Result<OAuthToken>> subscriber, String mobile, String password, String countryCode, String deviceToken) {
        // The token arrives wrapped in Result<OAuthToken>; the four strings go to the endpoint in
        // this order with no trimming or null checks.
        client.toFlowable(client.getService().loginByCode(mobile, password, countryCode, deviceToken), subscriber);
    }

    @Override
    public void getUserInfo(BaseProgressSubscriber<Result<UserInfo>> subscriber) {
        client.toFlowable(client.getService().getUserInfo(), subscriber);
    }

    @Override
    public void logout(BaseProgressSubscriber<Result> subscriber) {
        // Only the request is sent here; no local state is cleared by this method.
        client.toFlowable(client.getService().logout(), subscriber);
    }

    @Override
    public void uploadDeliveryIcon(BaseProgressSubscriber<Result> subscriber, String iconUrl) {
        client.toFlowable(client.getService().uploadDeliveryIcon(iconUrl), subscriber);
    }

    @Override
    public void getAds(BaseProgressSubscriber<Results<AD>> subscriber) {
        client.toFlowable(client.getService().getAds(), subscriber);
    }

    @Override
    public void getMeOption(BaseProgressSubscriber<Results<MeOption>> subscriber) {
        client.toFlowable(client.getService().getMeOption(), subscriber);
    }

    @Override
    public void getBalance(BaseProgressSubscriber<Result<Balance>> subscriber) {
        client.toFlowable(client.getService().getBalance(), subscriber);
    }

    @Override
    public void getChargeList(BaseProgressSubscriber<Results<Charge>> subscriber, int page, int size) {
        // page and size are passed through as given, so the numbering base and size limits are
        // whatever the endpoint expects.
        client.toFlowable(client.getService().getChargeList(page, size), subscriber);
    }

    @Override
    public void getIncomeByDay(BaseProgressSubscriber<Result<Income>> subscriber, String day) {
        client.toFlowable(client.getService().getIncomeByDay(day), subscriber);
    }

    @Override
    public void getIncomeListByDay(BaseProgressSubscriber<Results<IncomeInfo>> subscriber, String type, int page, int size) {
        client.toFlowable(client.getService().getIncomeListByDay(type, page, size), subscriber);
    }

    @Override
    public void uploadFile(BaseProgressSubscriber<Result> subscriber, MultipartBody body) {
        // The multipart body is handed over as it is, so the caller builds every part.
        client.toFlowable(client.getService().uploadFile(body), subscriber);
    }

    @Override
    public void postLocations(BaseProgressSubscriber<Result> subscriber, String locations, int inBackground) {
        // locations travels as one preformatted string and inBackground as a raw int flag; nothing
        // is encoded here.
        client.toFlowable(client.getService().postLocations(locations, inBackground), subscriber);
    }
}
