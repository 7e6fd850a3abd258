/*
 * Forwards every OrderService call to the HttpService method of the same name, keeping the
 * argument order, and passes the built call with the subscriber to client.toFlowable. The class
 * keeps no state beyond the client, so one instance can serve any number of calls. It never
 * validates ids, flags or amounts, leaving any check to the code it calls.
 */
package com.ralleria.courier.sdk.service.impl;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.order.OrderDetail;
import com.ralleria.courier.sdk.model.order.OrderDetailWithRideRoute;
import com.ralleria.courier.sdk.model.order.OrderStatistics;
import com.ralleria.courier.sdk.model.order.SmsRecord;
import com.ralleria.courier.sdk.model.order.UnCompleteOrder;
import com.ralleria.courier.sdk.model.order.UserSmsTip;
import com.ralleria.courier.sdk.service.BaseServiceClient;
import com.ralleria.courier.sdk.service.OrderService;
import okhttp3.MultipartBody;
import retrofit2.Response;

/**
 * OrderService over the client's HttpService.
 */
public class OrderServiceImp implements OrderService {
    /**
     * Given in the constructor and never replaced; a null client makes every method throw at
     * client.getService().
     */
    private BaseServiceClient client;

    public OrderServiceImp(BaseServiceClient client) {
        this.client = client;
    }

    @Override
    public void acceptOrder(BaseProgressSubscriber<Result> subscriber, String orderId, String deliveryFee, int isBigOrder) {
        // deliveryFee stays a string and isBigOrder an int on the way through; nothing parses or
        // converts them.
        client.toFlowable(client.getService().acceptOrder(orderId, deliveryFee, isBigOrder), subscriber);
    }

    @Override
    public void arriveShop(BaseProgressSubscriber<Result> subscriber, String orderNo, int flag) {
        // flag is forwarded as is, here and in the other status calls.
        client.toFlowable(client.getService().arriveShop(orderNo, flag), subscriber);
    }

    @Override
    public void completeOrder(BaseProgressSubscriber<Result> subscriber, String orderNo, int flag) {
        client.toFlowable(client.getService().completeOrder(orderNo, flag), subscriber);
    }

    @Override
    public void startDelivery(BaseProgressSubscriber<Result> subscriber, String orderNo, int nfcUsed, String nfcOrderType, int flag) {
        // Four arguments follow the subscriber, forwarded in the order orderNo, nfcUsed,
        // nfcOrderType, flag. Because ints and strings alternate, the compiler catches some swaps,
        // but not orderNo with nfcOrderType or nfcUsed with flag.
        client.toFlowable(client.getService().startDelivery(orderNo, nfcUsed, nfcOrderType, flag), subscriber);
    }

    @Override
    public void refuseOrder(BaseProgressSubscriber<Result> subscriber, String orderNo, String reason, int flag) {
        // reason may be any string, empty included; it is not checked.
        client.toFlowable(client.getService().refuseOrder(orderNo, reason, flag), subscriber);
    }

    @Override
    public void postGoodsNotReady(BaseProgressSubscriber<Result> subscriber, String orderNo, String code) {
        client.toFlowable(client.getService().postGoodsNotReady(orderNo, code), subscriber);
    }

    @Override
    public void getOrderDetailById(BaseProgressSubscriber<Result<OrderDetail>> subscriber, String orderId) {
        client.toFlowable(client.getService().getOrderDetailById(orderId), subscriber);
    }

    @Override
    public void getOrderDetailWithRideRoute(BaseProgressSubscriber<Result<OrderDetailWithRideRoute>> subscriber, String batchId) {
        // Looks up by batchId rather than by an order id.
        client.toFlowable(client.getService().getOrderDetailWithRideRoute(batchId), subscriber);
    }

    @Override
    public void getOrderList(BaseProgressSubscriber<Response<Results<OrderDetail>>> subscriber, int orderPage, int page, int size) {
        // The subscriber type keeps the Retrofit Response, so the HTTP status and headers reach it
        // along with the parsed Results.
        client.toFlowable(client.getService().getOrderList(orderPage, page, size), subscriber);
    }

    @Override
    public void getOrderStatistics(BaseProgressSubscriber<Result<OrderStatistics>> subscriber) {
        client.toFlowable(client.getService().getOrderStatistics(), subscriber);
    }

    @Override
    public void getUnCompleteOrder(BaseProgressSubscriber<Results<UnCompleteOrder>> subscriber) {
        // No arguments; the unfinished orders come back as Results.
        client.toFlowable(client.getService().getUnCompleteOrder(), subscriber);
    }

    @Override
    public void querySmsRecord(BaseProgressSubscriber<Result<SmsRecord>> subscriber, String orderId, String mobile) {
        // orderId comes before mobile here, but sendUserSms below takes mobile first; both are
        // strings, so a mixed-up call compiles.
        client.toFlowable(client.getService().querySmsRecord(orderId, mobile), subscriber);
    }

    @Override
    public void sendUserSms(BaseProgressSubscriber<Result<UserSmsTip>> subscriber, String mobile, String orderId) {
        client.toFlowable(client.getService().sendUserSms(mobile, orderId), subscriber);
    }

    @Override
    public void uploadFile(BaseProgressSubscriber<Result> subscriber, MultipartBody body) {
        // The multipart body is built by the caller and handed on without changes.
        client.toFlowable(client.getService().uploadFile(body), subscriber);
    }

    @Override
    public void uploadOrderShopInvoice(BaseProgressSubscriber<Result> subscriber, String orderId, String imageUrl) {
        client.toFlowable(client.getService().uploadOrderShopInvoice(orderId, imageUrl), subscriber);
    }

    @Override
    public void uploadOrderCustomerImages(BaseProgressSubscriber<Result> subscriber, String orderId, String images) {
        // images travels as one string, not as a list.
        client.toFlowable(client.getService().uploadOrderCustomerImages(orderId, images), subscriber);
    }

    @Override
    public void workStateChange(BaseProgressSubscriber<Result> subscriber, int state) {
        // state is an int code forwarded as is.
        client.toFlowable(client.getService().workStateChange(state), subscriber);
    }
}
