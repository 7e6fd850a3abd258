/*
 * Fetches the country list through the SDK config service and hands it to the CountryListView. The
 * type argument is not part of the request; it is kept by the callback and passed back to
 * showCountryList together with the data, and the last argument there is always false. On failure
 * the view's refresh is ended and a toast is shown instead.
 */
package com.ralleria.courier.ui.login.presenter;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.CountryListView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.config.CityCode;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class CountryCodePresenter extends BasePresenter<CountryListView> {

    /**
     * type reaches the view only through this closure, and getCountryList never receives it.
     */
    public void loadCountryCodes(final int type) {
        App.getInstance().getSdkClient().getConfigService().getCountryList(
                new ProSub<>(new HttpOnNextListener<Result<CityCode>>() {
                    @Override
                    public void onNext(Result<CityCode> result) {
                        // Code 0 is success, and type goes back to the view unchanged. A non-zero
                        // code and a network error both end in endRefresh plus a toast.
                        if (result.getCode() == 0) {
                            mView.showCountryList(result.getData().getCityCodes(), type, false);
                        } else {
                            mView.endRefresh();
                            ToastUtils.showToast(mView.getViewContext(), result.getMessage(), 2);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.endRefresh();
                        ToastUtils.showToast(mView.getViewContext(), mView.getViewContext().getString(R.string.network_err_tips), 2);
                    }

                }, mView.getViewContext(), true, new WeakReference<NullObject>(mUI)));
    }
}
