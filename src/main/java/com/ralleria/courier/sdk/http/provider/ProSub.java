/*
 * Wraps the base subscriber's lifecycle with a loading dialog. onStart shows the dialog, and the
 * first onNext or onError hides it. Each event is then passed on to the superclass, so the
 * listener always runs after the dialog has been dismissed.
 */
package com.ralleria.courier.sdk.http.provider;

import android.app.Activity;
import android.content.Context;

import com.ralleria.courier.sdk.http.callback.HttpCancelListener;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.loading.LoadingHelper;

import java.lang.ref.WeakReference;

/**
 * A subscriber that shows a loading dialog over an activity while the request runs; with a cancel
 * listener the dialog can be cancelled, which drops the request.
 */
public class ProSub<T> extends BaseProgressSubscriber<T> {
    private LoadingHelper loading;
    private HttpCancelListener cancelListener;

    public ProSub(HttpOnNextListener<T> listener, Context context, boolean showLoading, WeakReference<NullObject> guard) {
        this(listener, null, context, showLoading, guard);
    }

    public ProSub(HttpOnNextListener<T> listener, HttpCancelListener cancelListener, Context context, boolean showLoading, WeakReference<NullObject> guard) {
        super(listener, guard);
        this.cancelListener = cancelListener;
        // The dialog needs an Activity. A non-activity context, or showLoading false, leaves
        // loading null, and every dialog step below is then skipped.
        if (showLoading && context instanceof Activity) {
            loading = new LoadingHelper(new WeakReference<>((Activity) context));
        }
    }

    @Override
    protected void onStart() {
        if (loading != null) {
            // Without a cancel listener, null is passed in place of a cancel callback, so
            // cancelling the dialog does not dispose the request.
            loading.showLoading(null, cancelListener == null ? null : dialog -> {
                // The request is disposed before the cancel listener hears of it.
                dispose();
                cancelListener.onCancel();
            });
        }
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        // Dismissed before passing the value on, so the dialog is already gone when the listener
        // handles the result.
        dismiss();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    private void dismiss() {
        if (loading != null) {
            loading.dismissLoading();
        }
    }
}
