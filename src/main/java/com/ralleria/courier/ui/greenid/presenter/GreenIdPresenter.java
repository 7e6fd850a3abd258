/*
 * Asks the SDK config service for the GreenId parameters and hands them to the attached view. The
 * request goes through a ProSub subscriber that wraps an anonymous listener, the host activity,
 * the caller's show flag and a weak reference to nullGuard.
 */
package com.ralleria.courier.ui.greenid.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.contract.LanguageView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.ui.base.BasePresenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class GreenIdPresenter extends BasePresenter<LanguageView> {
    /**
     * The show flag is passed to ProSub unchanged, and the host activity comes from the attached
     * view.
     */
    public void requestGreenIdParam(boolean show) {
        App.getInstance().getSdkClient().getConfigService().getGreenIdParam(new ProSub<Result<HashMap<String, String>>>(new HttpOnNextListener<Result<HashMap<String, String>>>() {

            @Override
            public void onNext(Result<HashMap<String, String>> result) {
                // Only code 0 reaches the view; any other code and any error end silently.
                if (result.getCode() == 0) {
                    view.showGreenIdParams(result.getData());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        }, view.getHostActivity(), show, new WeakReference<NullObject>(nullGuard)));
    }
}
