/*
 * Retrofit interface whose implementation Retrofit generates; paths without a leading slash
 * resolve against the base URL given to the Retrofit builder. Most calls return an RxJava3
 * Flowable emitting a Result wrapper for one object or Results for a list, and a raw Result
 * declares no payload type. Token refresh returns a plain Call that the caller runs itself, and
 * getOrderList keeps the full Response. FormUrlEncoded calls send Field values as a form body,
 * while Query values go into the URL. Login, sending an SMS code, the country list and the update
 * check carry no token flag in their paths.
 */
package com.ralleria.courier.sdk.http;

import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.config.CityCode;
import com.ralleria.courier.sdk.model.config.Configs;
import com.ralleria.courier.sdk.model.config.UpdateConfig;
import com.ralleria.courier.sdk.model.map.LocationTip;
import com.ralleria.courier.sdk.model.map.MapData;
import com.ralleria.courier.sdk.model.me.AD;
import com.ralleria.courier.sdk.model.me.Balance;
import com.ralleria.courier.sdk.model.me.Charge;
import com.ralleria.courier.sdk.model.me.Income;
import com.ralleria.courier.sdk.model.me.IncomeInfo;
import com.ralleria.courier.sdk.model.me.MeOption;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.sdk.model.order.SmsRecord;
import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.sdk.model.order.UserSmsTip;
import com.ralleria.courier.sdk.model.rating.Assess;
import com.ralleria.courier.sdk.model.rating.RatingInfo;
import com.ralleria.courier.sdk.model.rating.RatingList;
import com.ralleria.courier.sdk.model.settlement.Settlement;
import com.ralleria.courier.sdk.model.settlement.SettlementDetailResult;
import com.ralleria.courier.sdk.model.settlementv2.DailyTransaction;
import com.ralleria.courier.sdk.model.settlementv2.PendingTransaction;
import com.ralleria.courier.sdk.model.settlementv2.RechargePendingOrder;
import com.ralleria.courier.sdk.model.settlementv2.Summary;
import com.ralleria.courier.sdk.model.transfer.TransferLog;
import com.ralleria.courier.sdk.model.wallet.WalletDetail;
import com.ralleria.courier.sdk.model.wallet.WalletRecharge;
import com.ralleria.courier.sdk.model.wallet.WalletSummary;
import com.ralleria.courier.sdk.oauth.OAuthToken;

import java.util.HashMap;

import io.reactivex.rxjava3.core.Flowable;
import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's endpoints. "easi=true" in a path makes HttpManager send the access token.
 */
public interface HttpService {
    /**
     * The flag is a Query parameter here, so the caller decides per call whether the token is
     * sent; Retrofit appends it as easi=true or easi=false.
     */
    @FormUrlEncoded
    @POST("oauth/token/refresh")
    Call<Result<OAuthToken>> refreshToken(@Field("refresh_token") String refreshToken, @Query("easi") boolean authenticated);

    // user
    @FormUrlEncoded
    @POST("user/login")
    Flowable<Result<OAuthToken>> loginByCode(@Field("mobile") String mobile, @Field("password") String password, @Field("country_code") String countryCode, @Field("device_token") String deviceToken);

    /**
     * The flag is written into the path string, so these calls always ask for the token.
     */
    @GET("user/profile?easi=true")
    Flowable<Result<UserInfo>> getUserInfo();

    /**
     * Raw Result with no payload type; the same holds for every other Flowable<Result> call.
     */
    @POST("user/logout?easi=true")
    Flowable<Result> logout();

    /**
     * Sends the URL of an image already on the server, not its bytes; files go up through
     * uploadFile.
     */
    @FormUrlEncoded
    @POST("user/avatar?easi=true")
    Flowable<Result> uploadDeliveryIcon(@Field("icon_url") String iconUrl);

    @GET("user/ads?easi=true")
    Flowable<Results<AD>> getAds();

    @GET("user/menu-options?easi=true")
    Flowable<Results<MeOption>> getMeOption();

    @GET("user/balance?easi=true")
    Flowable<Result<Balance>> getBalance();

    /**
     * Paged lists take page and page_size as URL queries; the other paged calls follow the same
     * pattern.
     */
    @GET("user/charges?easi=true")
    Flowable<Results<Charge>> getChargeList(@Query("page") int page, @Query("page_size") int size);

    @GET("user/income/daily?easi=true")
    Flowable<Result<Income>> getIncomeByDay(@Query("day") String day);

    @GET("user/income/records?easi=true")
    Flowable<Results<IncomeInfo>> getIncomeListByDay(@Query("type") String type, @Query("page") int page, @Query("page_size") int size);

    /**
     * Sent as the given multipart body, not form-encoded, so the caller builds the parts.
     */
    @POST("files/upload?easi=true")
    Flowable<Result> uploadFile(@Body MultipartBody body);

    /**
     * All locations go in one string field; in_background is an int flag rather than a boolean.
     */
    @FormUrlEncoded
    @POST("courier/locations?easi=true")
    Flowable<Result> postLocations(@Field("locations") String locations, @Field("in_background") int inBackground);

    // order
    @FormUrlEncoded
    @POST("courier/work-state?easi=true")
    Flowable<Result> workStateChange(@Field("work_state") int state);

    /**
     * Wrapped in Response so the HTTP code and headers reach the caller along with the body; tab
     * selects the order list.
     */
    @GET("orders?easi=true")
    Flowable<Response<Results<OrderDetail>>> getOrderList(@Query("tab") int orderPage, @Query("page") int page, @Query("page_size") int size);

    @GET("orders/statistics?easi=true")
    Flowable<Result<OrderStatistics>> getOrderStatistics();

    @GET("orders/detail?easi=true")
    Flowable<Result<OrderDetail>> getOrderDetailById(@Query("order_id") String orderId);

    @GET("orders/batch/route?easi=true")
    Flowable<Result<OrderDetailWithRideRoute>> getOrderDetailWithRideRoute(@Query("batch_id") String batchId);

    /**
     * Not paged: the whole list comes in one response.
     */
    @GET("orders/uncompleted?easi=true")
    Flowable<Results<UnCompleteOrder>> getUnCompleteOrder();

    /**
     * Accepting names the order by order_id, while arrive, complete, start-delivery, refuse and
     * goods-not-ready use order_no; the fee is sent as a string.
     */
    @FormUrlEncoded
    @POST("orders/accept?easi=true")
    Flowable<Result> acceptOrder(@Field("order_id") String orderId, @Field("delivery_fee") String deliveryFee, @Field("is_big_order") int isBigOrder);

    /**
     * is_combine is an int flag, shared by arrive, complete, start-delivery and refuse.
     */
    @FormUrlEncoded
    @POST("orders/arrive?easi=true")
    Flowable<Result> arriveShop(@Field("order_no") String orderNo, @Field("is_combine") int flag);

    @FormUrlEncoded
    @POST("orders/complete?easi=true")
    Flowable<Result> completeOrder(@Field("order_no") String orderNo, @Field("is_combine") int flag);

    /**
     * nfc_used is an int flag and nfc_order_type a string.
     */
    @FormUrlEncoded
    @POST("orders/start-delivery?easi=true")
    Flowable<Result> startDelivery(@Field("order_no") String orderNo, @Field("nfc_used") int nfcUsed, @Field("nfc_order_type") String nfcOrderType, @Field("is_combine") int flag);

    @FormUrlEncoded
    @POST("orders/refuse?easi=true")
    Flowable<Result> refuseOrder(@Field("order_no") String orderNo, @Field("reason") String reason, @Field("is_combine") int flag);

    /**
     * The reason is sent as a code string, not free text.
     */
    @FormUrlEncoded
    @POST("orders/goods-not-ready?easi=true")
    Flowable<Result> postGoodsNotReady(@Field("order_no") String orderNo, @Field("reason_code") String code);

    @FormUrlEncoded
    @POST("orders/invoice?easi=true")
    Flowable<Result> uploadOrderShopInvoice(@Field("order_id") String orderId, @Field("image_url") String imageUrl);

    /**
     * Several images go in one string field, so the caller joins them into one value.
     */
    @FormUrlEncoded
    @POST("orders/customer-images?easi=true")
    Flowable<Result> uploadOrderCustomerImages(@Field("order_id") String orderId, @Field("images") String images);

    /**
     * Takes order_id before mobile, the reverse of sendUserSms's parameter order.
     */
    @GET("orders/sms/record?easi=true")
    Flowable<Result<SmsRecord>> querySmsRecord(@Query("order_id") String orderId, @Query("mobile") String mobile);

    /**
     * Parameters are mobile then order_id; swapping them still compiles, since both are strings.
     */
    @FormUrlEncoded
    @POST("orders/sms?easi=true")
    Flowable<Result<UserSmsTip>> sendUserSms(@Field("mobile") String mobile, @Field("order_id") String orderId);

    // notice
    @GET("notices?easi=true")
    Flowable<Results<Notice>> getNoticeList(@Query("page") int page, @Query("page_size") int size);

    /**
     * Notices are identified by an int id.
     */
    @FormUrlEncoded
    @POST("notices/read?easi=true")
    Flowable<Result> readNotice(@Field("id") int id);

    @GET("notices/latest?easi=true")
    Flowable<Result<Notice>> getNewNotice();

    // settlement, wallet, rating
    @GET("settlement/detail?easi=true")
    Flowable<Result<SettlementDetailResult>> getDetailV2();

    /**
     * The payload type Settlement differs from getDetailV2's SettlementDetailResult.
     */
    @GET("settlement/flow?easi=true")
    Flowable<Result<Settlement>> getFlowV2();

    @GET("settlement/summary?easi=true")
    Flowable<Result<Summary>> getSummary();

    /**
     * Paged but returns a single Result, so the list sits inside the payload object instead of a
     * Results wrapper.
     */
    @GET("settlement/pending?easi=true")
    Flowable<Result<PendingTransaction>> getPendingTransactions(@Query("page") int page, @Query("page_size") int size);

    /**
     * Adds a date query to the usual paging.
     */
    @GET("settlement/daily?easi=true")
    Flowable<Result<DailyTransaction>> getDailyTransactions(@Query("date") String date, @Query("page") int page, @Query("page_size") int size);

    @GET("wallet/summary?easi=true")
    Flowable<Result<WalletSummary>> getWallet();

    @GET("wallet/records?easi=true")
    Flowable<Results<WalletDetail>> getWalletList(@Query("page") int page, @Query("page_size") int size);

    @GET("wallet/recharges/pending?easi=true")
    Flowable<Result<RechargePendingOrder>> getRechargePendingOrder();

    /**
     * Amounts are floats here, while queryWalletRecharge sends its amount as a string and
     * sendTransfer as an int.
     */
    @FormUrlEncoded
    @POST("wallet/recharges?easi=true")
    Flowable<Result<WalletRecharge>> walletRecharge(@Field("amount") float amount, @Field("sub_total") float subTotal, @Field("online_charge") float onlineCharge);

    @FormUrlEncoded
    @POST("wallet/recharges/query?easi=true")
    Flowable<Result<WalletRecharge>> queryWalletRecharge(@Field("amount") String amount);

    /**
     * Same path as sendTransfer; GET lists transfers, POST creates one.
     */
    @GET("wallet/transfers?easi=true")
    Flowable<Results<TransferLog>> getTransferLogList(@Query("page") int page, @Query("page_size") int size);

    /**
     * The amount is an int.
     */
    @FormUrlEncoded
    @POST("wallet/transfers?easi=true")
    Flowable<Result> sendTransfer(@Field("amount") int amount);

    @GET("rating/summary?easi=true")
    Flowable<Result<RatingInfo>> getRating();

    @GET("rating/records?easi=true")
    Flowable<Results<RatingList>> getRatingList(@Query("page") int page, @Query("page_size") int size);

    /**
     * The Assess items returned here are what AssessInfo wraps as list rows.
     */
    @GET("rating/assessments?easi=true")
    Flowable<Results<Assess>> getAssessList(@Query("page") int page, @Query("page_size") int size);

    // config
    @GET("app/update")
    Flowable<Result<UpdateConfig>> getUpdateInfo();

    /**
     * Configs, like the other flagged calls, require a stored token.
     */
    @GET("app/configs?easi=true")
    Flowable<Result<Configs>> getConfigs();

    /**
     * Registers the push token for the logged-in user.
     */
    @FormUrlEncoded
    @POST("device/push-token?easi=true")
    Flowable<Result> uploadDeviceToken(@Field("token") String token);

    /**
     * App ids go in one string field.
     */
    @FormUrlEncoded
    @POST("device/apps?easi=true")
    Flowable<Result> uploadApps(@Field("app_ids") String appIds);

    /**
     * Returns string parameters as a plain map rather than a typed model.
     */
    @GET("verification/greenid/params?easi=true")
    Flowable<Result<HashMap<String, String>>> getGreenIdParam();

    /**
     * Sent without the token flag, so it works before login.
     */
    @FormUrlEncoded
    @POST("sms/code")
    Flowable<Result> sendSmsCode(@Field("mobile") String mobile, @Field("type") String type, @Field("country_code") String countryCode);

    /**
     * No token flag; the list is available without login.
     */
    @GET("countries")
    Flowable<Result<CityCode>> getCountryList();

    @GET("map/hotspots?easi=true")
    Flowable<Results<MapData>> getHotspotMapData();

    /**
     * Takes the country by name, not by code.
     */
    @GET("map/location-tip?easi=true")
    Flowable<Result<LocationTip>> getLocationTip(@Query("country_name") String countryName);
}
