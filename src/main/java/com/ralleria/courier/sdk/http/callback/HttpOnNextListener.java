/*
 * Callback typed by the parsed body; BaseProgressSubscriber only forwards to it while its guard is
 * alive.
 */
package com.ralleria.courier.sdk.http.callback;

/**
 * Receives a request's parsed body, whatever its code, or its failure.
 */
public interface HttpOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
