/*
 * Tracks one view from attach to detach and owns the RxBus subscriptions opened through request,
 * all held in one CompositeDisposable. attach stores the view under both view and mView before
 * calling onAfterAttach, so subclasses can use the view in that hook; detach clears both fields,
 * flags nullGuard and disposes every tracked subscription.
 */
package com.ralleria.courier.ui.base;

import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.utils.RxBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Holds the view between attach and detach; RxBus subscriptions made by request() end on detach.
 */
public abstract class BasePresenter<V extends ActivityProvider> {
    protected V view;
    protected V mView;
    /**
     * Given to the requests; marked null on detach so their callbacks are dropped.
     */
    protected NullObject nullGuard = new NullObject();
    /**
     * The same object as nullGuard, so either name sees the flag that detach sets.
     */
    protected NullObject mUI = nullGuard;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attach(V view) {
        this.view = view;
        this.mView = view;
        onAfterAttach();
    }

    public void attachView(V view) {
        attach(view);
    }

    public void detach() {
        view = null;
        mView = null;
        nullGuard.setNull(true);
        // clear disposes the tracked subscriptions but leaves the container usable, so request
        // still works after a later attach.
        disposables.clear();
    }

    public void detachView() {
        detach();
    }

    protected void onAfterAttach() {
    }

    public void release() {
    }

    /**
     * Handles the RxBus events of the type on the main thread until detach or clearSubscriptions.
     */
    protected <T> Disposable request(Class<T> eventType, Consumer<? super T> onEvent) {
        Disposable d = RxBus.getInstance().observe(eventType).observeOn(AndroidSchedulers.mainThread()).subscribe(onEvent);
        disposables.add(d);
        return d;
    }

    /**
     * Hands back a subscription made by request(): it is disposed and no longer tracked.
     */
    protected void removeDisposable(Disposable d) {
        disposables.remove(d);
    }

    protected void clearSubscriptions() {
        // Same disposal as in detach, while the view and nullGuard are kept.
        disposables.clear();
    }
}
