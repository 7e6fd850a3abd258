/*
 * One shared instance hands out RxJava's io scheduler and Android's main-thread scheduler.
 * flowableToMain composes both onto any Flowable chain.
 */
package com.ralleria.courier.sdk.http.provider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The io and main-thread schedulers requests run on.
 */
public class SchedulerProvider {
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * Works on io, calls back on the main thread.
     */
    public static <T> FlowableTransformer<T, T> flowableToMain() {
        // subscribeOn moves subscription and upstream work onto io, and observeOn delivers every
        // item, error and completion on the main thread.
        return upstream -> upstream.subscribeOn(INSTANCE.io()).observeOn(INSTANCE.ui());
    }
}
