/*
 * Order calls, all void and answered through a BaseProgressSubscriber. Most return a bare Result,
 * while the detail, statistics, SMS and unfinished-order calls carry a model. Only getOrderList
 * wraps its Results in a Retrofit Response, so that subscriber also sees the HTTP status and
 * headers.
 */
package com.ralleria.courier.sdk.service;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.sdk.model.order.SmsRecord;
import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.sdk.model.order.UserSmsTip;
import okhttp3.MultipartBody;
import retrofit2.Response;

/**
 * Orders: accepting and moving them through delivery, lists, details, invoices and customer SMS.
 */
public interface OrderService extends BaseService {
    /**
     * deliveryFee travels as a string and isBigOrder as an int, not a boolean.
     */
    void acceptOrder(BaseProgressSubscriber<Result> subscriber, String orderId, String deliveryFee, int isBigOrder);

    void arriveShop(BaseProgressSubscriber<Result> subscriber, String orderNo, int flag);

    void completeOrder(BaseProgressSubscriber<Result> subscriber, String orderNo, int flag);

    /**
     * nfcUsed and flag are ints placed around a string; keep the argument order, since values of
     * equal type let a swap compile.
     */
    void startDelivery(BaseProgressSubscriber<Result> subscriber, String orderNo, int nfcUsed, String nfcOrderType, int flag);

    void refuseOrder(BaseProgressSubscriber<Result> subscriber, String orderNo, String reason, int flag);

    void postGoodsNotReady(BaseProgressSubscriber<Result> subscriber, String orderNo, String code);

    void getOrderDetailById(BaseProgressSubscriber<Result<OrderDetail>> subscriber, String orderId);

    void getOrderDetailWithRideRoute(BaseProgressSubscriber<Result<OrderDetailWithRideRoute>> subscriber, String batchId);

    /**
     * orderPage is separate from page and size, so three ints must be passed in this order.
     */
    void getOrderList(BaseProgressSubscriber<Response<Results<OrderDetail>>> subscriber, int orderPage, int page, int size);

    void getOrderStatistics(BaseProgressSubscriber<Result<OrderStatistics>> subscriber);

    void getUnCompleteOrder(BaseProgressSubscriber<Results<UnCompleteOrder>> subscriber);

    /**
     * Mind the order: querySmsRecord takes orderId then mobile, while sendUserSms takes mobile
     * then orderId.
     */
    void querySmsRecord(BaseProgressSubscriber<Result<SmsRecord>> subscriber, String orderId, String mobile);

    void sendUserSms(BaseProgressSubscriber<Result<UserSmsTip>> subscriber, String mobile, String orderId);

    void uploadFile(BaseProgressSubscriber<Result> subscriber, MultipartBody body);

    void uploadOrderShopInvoice(BaseProgressSubscriber<Result> subscriber, String orderId, String imageUrl);

    void uploadOrderCustomerImages(BaseProgressSubscriber<Result> subscriber, String orderId, String images);

    void workStateChange(BaseProgressSubscriber<Result> subscriber, int state);
}
