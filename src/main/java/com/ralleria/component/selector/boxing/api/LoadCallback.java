/*
 * Callback reporting whether an image load finished or failed, with its cause.
 */
package com.ralleria.component.selector.boxing.api;

/** Outcome of a MediaLoader.loadImage call. */
public interface LoadCallback {

    void onSuccess();

    void onFail(Throwable t);
}
