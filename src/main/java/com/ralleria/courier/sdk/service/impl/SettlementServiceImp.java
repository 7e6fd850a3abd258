/*
 * Implements SettlementService by building each HttpService call from the shared client, with the
 * arguments in the order received, and handing it to client.toFlowable with the subscriber. It
 * holds only the client, adds no caching or checks, and returns nothing, so callers learn every
 * result only from the subscriber.
 */
package com.ralleria.courier.sdk.service.impl;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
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
import com.ralleria.courier.sdk.service.BaseServiceClient;
import com.ralleria.courier.sdk.service.SettlementService;

/**
 * SettlementService over the client's HttpService.
 */
public class SettlementServiceImp implements SettlementService {
    /**
     * Set once in the constructor; all fifteen methods go through it.
     */
    private BaseServiceClient client;

    public SettlementServiceImp(BaseServiceClient client) {
        this.client = client;
    }

    @Override
    public void getDetailV2(BaseProgressSubscriber<Result<SettlementDetailResult>> subscriber) {
        // The V2 detail and flow calls take no arguments.
        client.toFlowable(client.getService().getDetailV2(), subscriber);
    }

    @Override
    public void getFlowV2(BaseProgressSubscriber<Result<Settlement>> subscriber) {
        client.toFlowable(client.getService().getFlowV2(), subscriber);
    }

    @Override
    public void getSummary(BaseProgressSubscriber<Result<Summary>> subscriber) {
        client.toFlowable(client.getService().getSummary(), subscriber);
    }

    @Override
    public void getPendingTransactions(BaseProgressSubscriber<Result<PendingTransaction>> subscriber, int page, int size) {
        // page and size are forwarded without range checks, so a zero or negative value reaches
        // the request unchanged.
        client.toFlowable(client.getService().getPendingTransactions(page, size), subscriber);
    }

    @Override
    public void getDailyTransactions(BaseProgressSubscriber<Result<DailyTransaction>> subscriber, String date, int page, int size) {
        // date is a free-form string passed before page and size; no format is checked here.
        client.toFlowable(client.getService().getDailyTransactions(date, page, size), subscriber);
    }

    @Override
    public void getWallet(BaseProgressSubscriber<Result<WalletSummary>> subscriber) {
        // One WalletSummary comes back, and its getters expose the settlement and deposit parts.
        client.toFlowable(client.getService().getWallet(), subscriber);
    }

    @Override
    public void getWalletList(BaseProgressSubscriber<Results<WalletDetail>> subscriber, int page, int size) {
        client.toFlowable(client.getService().getWalletList(page, size), subscriber);
    }

    @Override
    public void getRechargePendingOrder(BaseProgressSubscriber<Result<RechargePendingOrder>> subscriber) {
        // No arguments; the unpaid top-up comes back as one RechargePendingOrder.
        client.toFlowable(client.getService().getRechargePendingOrder(), subscriber);
    }

    @Override
    public void walletRecharge(BaseProgressSubscriber<Result<WalletRecharge>> subscriber, float amount, float subTotal, float onlineCharge) {
        // amount, subTotal and onlineCharge are all floats, in that order, so swapping two still
        // compiles. A float keeps only about seven significant digits, so 12345.67, for example,
        // is stored close to that value but not exactly.
        client.toFlowable(client.getService().walletRecharge(amount, subTotal, onlineCharge), subscriber);
    }

    @Override
    public void queryWalletRecharge(BaseProgressSubscriber<Result<WalletRecharge>> subscriber, String amount) {
        // Here the amount is a string, unlike the floats of walletRecharge.
        client.toFlowable(client.getService().queryWalletRecharge(amount), subscriber);
    }

    @Override
    public void getTransferLogList(BaseProgressSubscriber<Results<TransferLog>> subscriber, int page, int size) {
        // Each TransferLog row reports the info item type from getItemType.
        client.toFlowable(client.getService().getTransferLogList(page, size), subscriber);
    }

    @Override
    public void sendTransfer(BaseProgressSubscriber<Result> subscriber, int amount) {
        // The transfer amount is an int, so any fraction has to be dropped before the call.
        client.toFlowable(client.getService().sendTransfer(amount), subscriber);
    }

    @Override
    public void getRating(BaseProgressSubscriber<Result<RatingInfo>> subscriber) {
        // getRating takes no paging; the two list calls below do.
        client.toFlowable(client.getService().getRating(), subscriber);
    }

    @Override
    public void getRatingList(BaseProgressSubscriber<Results<RatingList>> subscriber, int page, int size) {
        client.toFlowable(client.getService().getRatingList(page, size), subscriber);
    }

    @Override
    public void getAssessList(BaseProgressSubscriber<Results<Assess>> subscriber, int page, int size) {
        // Paged like the others, with page first and then size.
        client.toFlowable(client.getService().getAssessList(page, size), subscriber);
    }
}
