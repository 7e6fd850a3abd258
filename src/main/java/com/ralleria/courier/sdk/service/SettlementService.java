/*
 * Settlement and wallet calls, all void and answered through the subscriber. The older detail and
 * flow calls, the transaction summary and pages, the wallet, top-ups, transfers and ratings each
 * map to one model type.
 */
package com.ralleria.courier.sdk.service;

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

/**
 * Settlements, wallet, transfers and ratings.
 */
public interface SettlementService extends BaseService {
    /**
     * The V2 detail and flow calls use model types from the settlement package rather than from
     * settlementv2.
     */
    void getDetailV2(BaseProgressSubscriber<Result<SettlementDetailResult>> subscriber);

    void getFlowV2(BaseProgressSubscriber<Result<Settlement>> subscriber);

    void getSummary(BaseProgressSubscriber<Result<Summary>> subscriber);

    /**
     * Paged calls take page then size; getDailyTransactions puts its date string first.
     */
    void getPendingTransactions(BaseProgressSubscriber<Result<PendingTransaction>> subscriber, int page, int size);

    void getDailyTransactions(BaseProgressSubscriber<Result<DailyTransaction>> subscriber, String date, int page, int size);

    void getWallet(BaseProgressSubscriber<Result<WalletSummary>> subscriber);

    void getWalletList(BaseProgressSubscriber<Results<WalletDetail>> subscriber, int page, int size);

    void getRechargePendingOrder(BaseProgressSubscriber<Result<RechargePendingOrder>> subscriber);

    /**
     * Top-up amounts go as floats, while queryWalletRecharge takes its amount as a string and
     * sendTransfer takes an int.
     */
    void walletRecharge(BaseProgressSubscriber<Result<WalletRecharge>> subscriber, float amount, float subTotal, float onlineCharge);

    void queryWalletRecharge(BaseProgressSubscriber<Result<WalletRecharge>> subscriber, String amount);

    /**
     * TransferLog rows report the info item type, so a list of them can feed a multi-type adapter
     * directly.
     */
    void getTransferLogList(BaseProgressSubscriber<Results<TransferLog>> subscriber, int page, int size);

    void sendTransfer(BaseProgressSubscriber<Result> subscriber, int amount);

    /**
     * getRating returns one RatingInfo, while getRatingList and getAssessList are paged.
     */
    void getRating(BaseProgressSubscriber<Result<RatingInfo>> subscriber);

    void getRatingList(BaseProgressSubscriber<Results<RatingList>> subscriber, int page, int size);

    void getAssessList(BaseProgressSubscriber<Results<Assess>> subscriber, int page, int size);
}
