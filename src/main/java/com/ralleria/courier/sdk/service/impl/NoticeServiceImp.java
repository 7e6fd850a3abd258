/*
 * Forwards each notice call to the client's HttpService and hands the call, with the subscriber,
 * to client.toFlowable.
 */
package com.ralleria.courier.sdk.service.impl;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.sdk.service.BaseServiceClient;
import com.ralleria.courier.sdk.service.NoticeService;

/**
 * NoticeService over the client's HttpService.
 */
public class NoticeServiceImp implements NoticeService {
    /**
     * Set only in the constructor; every method depends on it.
     */
    private BaseServiceClient client;

    public NoticeServiceImp(BaseServiceClient client) {
        this.client = client;
    }

    @Override
    public void getNoticeList(BaseProgressSubscriber<Results<Notice>> subscriber, int page, int size) {
        // page and size go through unchanged, so no range or zero check happens here.
        client.toFlowable(client.getService().getNoticeList(page, size), subscriber);
    }

    @Override
    public void readNotice(BaseProgressSubscriber<Result> subscriber, int id) {
        // id is forwarded without any check.
        client.toFlowable(client.getService().readNotice(id), subscriber);
    }

    @Override
    public void getNewNotice(BaseProgressSubscriber<Result<Notice>> subscriber) {
        // No arguments; the latest notice arrives as a Result<Notice>.
        client.toFlowable(client.getService().getNewNotice(), subscriber);
    }
}
