/*
 * Three notice calls answered through the subscriber; the list is paged by page and size.
 */
package com.ralleria.courier.sdk.service;

import com.ralleria.courier.sdk.http.provider.BaseProgressSubscriber;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.notice.Notice;

/**
 * Notices: list, latest and read marks.
 */
public interface NoticeService extends BaseService {
    void getNoticeList(BaseProgressSubscriber<Results<Notice>> subscriber, int page, int size);

    /**
     * A notice is marked read by its int id.
     */
    void readNotice(BaseProgressSubscriber<Result> subscriber, int id);

    void getNewNotice(BaseProgressSubscriber<Result<Notice>> subscriber);
}
