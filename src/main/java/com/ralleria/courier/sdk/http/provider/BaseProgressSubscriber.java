/*
 * RxJava subscriber that forwards onNext and onError to a listener, filtered by a liveness check
 * on a weakly held guard so a finished screen's listener is skipped. onComplete does nothing, so
 * listeners only ever hear bodies and errors. The OAuth provider is only stored here and is left
 * to subclasses through the protected field.
 */
package com.ralleria.courier.sdk.http.provider;

import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.oauth.OAuthProvider;

import java.lang.ref.WeakReference;

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

/**
 * Hands every body (whatever its code) and every failure to the listener, unless the guard is
 * set null or collected; a null guard never stops callbacks.
 */
public class BaseProgressSubscriber<T> extends DisposableSubscriber<T> {
    protected HttpOnNextListener<T> listener;
    protected OAuthProvider oauthProvider;
    /**
     * Held weakly so the subscriber does not keep the guarded object in memory.
     */
    private WeakReference<NullObject> guard;

    public BaseProgressSubscriber(HttpOnNextListener<T> listener, WeakReference<NullObject> guard) {
        this.listener = listener;
        this.guard = guard;
    }

    public void setOauthProvider(OAuthProvider oauthProvider) {
        this.oauthProvider = oauthProvider;
    }

    protected boolean isAlive() {
        // Alive when no guard was given, or when its object is still reachable and isNull() is
        // false; an object that has been collected, or one reporting isNull() as true, drops all
        // later callbacks.
        return guard == null || (guard.get() != null && !guard.get().isNull());
    }

    @Override
    public void onNext(T t) {
        if (isAlive()) {
            listener.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isAlive()) {
            listener.onError(e);
        }
    }

    @Override
    public void onComplete() {
    }
}
