/*
 * Drives the profile screen: it loads user info, ads, menu options and the settlement summary into
 * a MeView, opens the pages reached from that screen, and uploads a new delivery icon.
 * loadUserInfo is the main entry point: it sends the user-info request and then at once starts
 * loadAds, and each user-info response also starts loadMeOptions. A successful response stores the
 * user in UserManager, preferences and the app's local context, and keeps completeInfoUrl for
 * openCompleteInfo. Changing the icon runs uploadImage, then submitDeliveryIcon with the uploaded
 * file's returned value, then loadUserInfo again. Every callback checks view again, because the
 * view can detach while a request is pending.
 */
package com.ralleria.courier.ui.me.presenter;

import android.text.TextUtils;

import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.UserManager;
import com.ralleria.courier.contract.MeView;
import com.ralleria.courier.sdk.http.callback.HttpOnNextListener;
import com.ralleria.courier.sdk.http.provider.NullObject;
import com.ralleria.courier.sdk.http.provider.ProSub;
import com.ralleria.courier.sdk.model.base.Result;
import com.ralleria.courier.sdk.model.base.Results;
import com.ralleria.courier.sdk.model.me.AD;
import com.ralleria.courier.sdk.model.me.MeOption;
import com.ralleria.courier.sdk.model.me.UserInfo;
import com.ralleria.courier.sdk.model.settlementv2.Summary;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.me.IncomeActivityV2;
import com.ralleria.courier.ui.me.MyWalletActivity;
import com.ralleria.courier.ui.me.UnSettlementListActivity;
import com.ralleria.courier.ui.web.WebActivity;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.PageNavigator;
import com.ralleria.courier.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MePresenter extends BasePresenter<MeView> {
    /**
     * Starts empty and is set only by a user-info response with code 0 and data present; until
     * then openCompleteInfo shows a toast instead of opening a page.
     */
    String completeInfoUrl = "";

    /**
     * Runs without a loading indicator, and its onError is empty, so a network failure leaves the
     * ads unchanged and shows nothing.
     */
    public void loadAds() {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getUserService().getAds(new ProSub<>(new HttpOnNextListener<Results<AD>>() {
            @Override
            public void onNext(Results<AD> result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    view.showAds(result.getData());
                } else {
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }, view.getActivity(), false, new WeakReference<NullObject>(nullGuard)));
    }

    /**
     * A non-zero code and a network error both call showMeOptions(null), so the view has to accept
     * null as meaning there are no options.
     */
    public void loadMeOptions() {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getUserService().getMeOption(new ProSub<>(new HttpOnNextListener<Results<MeOption>>() {
            @Override
            public void onNext(Results<MeOption> result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    view.showMeOptions(result.getData());
                } else {
                    view.showMeOptions(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.showMeOptions(null);
            }
        }, view.getActivity(), false, new WeakReference<NullObject>(nullGuard)));
    }

    /**
     * Unlike the other loaders, a network error here shows the exception's own message rather than
     * the no-connection string.
     */
    public void loadSummary() {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getSettlementService().getSummary(new ProSub<>(new HttpOnNextListener<Result<Summary>>() {
            @Override
            public void onNext(Result<Summary> result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    view.showSummary(result.getData());
                } else {
                    view.endRefresh();
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.endRefresh();
                ToastUtils.showToast(view.getActivity(), e.getMessage(), 2);
            }
        }, view.getActivity(), false, new WeakReference<NullObject>(nullGuard)));
    }

    /**
     * Only this request's response triggers loadMeOptions, while loadAds is started right after
     * this request is sent, so the ads and user-info requests run at the same time.
     */
    public void loadUserInfo() {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getUserService().getUserInfo(new ProSub<>(new HttpOnNextListener<Result<UserInfo>>() {
            @Override
            public void onNext(Result<UserInfo> result) {
                if (view == null) {
                    return;
                }
                // Called before the code is checked, so options are reloaded for every response
                // that reaches here, whether it succeeded or not, but not after a network error.
                loadMeOptions();
                if (result.getCode() == 0) {
                    UserInfo user = result.getData();
                    // Code 0 with no data returns before anything is stored or shown, and
                    // completeInfoUrl keeps its previous value.
                    if (user == null) {
                        return;
                    }
                    // The user is saved globally and to preferences before showUserInfo runs, so
                    // code reached from the view sees the new values.
                    UserManager.getInstance().setUser(user);
                    CustomerPrefs.putString(view.getActivity(), "courier_zopim_key", user.getZopim_key());
                    CustomerPrefs.putString(view.getActivity(), "courier_service_phone", user.getService_phone());
                    // The whole response object is also stored under "USER_INFO", using the
                    // application context rather than the activity.
                    CustomerPrefs.putObject(App.getInstance().getApplicationContext(), "USER_INFO", result.getData());
                    //开启UI展示
                    view.showUserInfo(user);

                    CustomerPrefs.putString(view.getActivity(), "courier_phone_number", user.getPhone_number());
                    // City id and name are stored as strings through String.valueOf.
                    App.getInstance().getLocalContext().setCityId(String.valueOf(user.getCity_id()));
                    App.getInstance().getLocalContext().setCityName(String.valueOf(user.getCity_name()));

                    //保存当前高速收费界面是否默认打开
                    if (TextUtils.isEmpty(CustomerPrefs.getString(view.getActivity(), "setting_turn_on_high_ways"))) {
                        // The default is written only when no value is stored yet, so a choice the
                        // user makes later is not overwritten; for example, a non-empty highways
                        // value from the server stores "true" the first time, and it stays as
                        // stored on later loads.
                        if (!TextUtils.isEmpty(user.getHighways())) {
                            CustomerPrefs.putString(view.getActivity(), "setting_turn_on_high_ways", "true");
                        } else {
                            CustomerPrefs.putString(view.getActivity(), "setting_turn_on_high_ways", "false");
                        }
                    }
                    //保存当前桥梁收费界面是否默认打开
                    if (TextUtils.isEmpty(CustomerPrefs.getString(view.getActivity(), "setting_turn_on_tolls"))) {
                        // Same first-time default as for highways, based on whether the user's
                        // tolls value is empty.
                        if (!TextUtils.isEmpty(user.getTolls())) {
                            CustomerPrefs.putString(view.getActivity(), "setting_turn_on_tolls", "true");
                        } else {
                            CustomerPrefs.putString(view.getActivity(), "setting_turn_on_tolls", "false");
                        }
                    }
                    // Stored as a path that openCompleteInfo appends to the base URL.
                    completeInfoUrl = user.complete_info_url;
                } else {
                    view.endRefresh();
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.endRefresh();
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 2);
            }
        }, view.getActivity(), false, new WeakReference<NullObject>(nullGuard)));
        // Started once the user-info request has been sent, without waiting for its response.
        loadAds();
    }

    /**
     * These navigation methods call view.getActivity() directly, so they require an attached view.
     */
    public void openAbnormalPage() {
        // The web pages are opened by appending a fixed path to App's base URL.
        WebActivity.start(view.getActivity(), App.getInstance().getBaseUrl() + "app_pages/page_couriers#/abnormal");
    }

    public void openWallet() {
        MyWalletActivity.start(view.getActivity());
    }

    public void openEquipmentReport() {
        WebActivity.start(view.getActivity(), App.getInstance().getBaseUrl() + "courier/equipment/report");
    }

    public void openIncome() {
        IncomeActivityV2.start(view.getActivity());
    }

    public void openInviteNew() {
        WebActivity.start(view.getActivity(), App.getInstance().getBaseUrl() + "courier/invite/new");
    }

    public void openInviteUser() {
        WebActivity.start(view.getActivity(), App.getInstance().getBaseUrl() + "courier/invite/user");
    }

    public void openLanguageSetting() {
        PageNavigator.showSimpleBack(view.getActivity(), SimpleBackPage.LANGUAGE);
    }

    public void openRating() {
        PageNavigator.showSimpleBack(view.getActivity(), SimpleBackPage.RATING);
    }

    public void openSettings() {
        PageNavigator.showSimpleBack(view.getActivity(), SimpleBackPage.SETTING);
    }

    public void openUnsettledList() {
        UnSettlementListActivity.start(view.getActivity());
    }

    /**
     * Depends on an earlier successful loadUserInfo; with no URL stored, the no-connection toast
     * is shown instead.
     */
    public void openCompleteInfo() {
        if (!TextUtils.isEmpty(completeInfoUrl)) {
            WebActivity.start(view.getActivity(), App.getInstance().getBaseUrl() + completeInfoUrl);
        } else {
            ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 5);
        }
    }


    /**
     * Shows the loading indicator, because this step follows an upload the user started.
     */
    public void submitDeliveryIcon(String icon_url) {
        if (view == null) {
            return;
        }
        App.getInstance().getSdkClient().getUserService().uploadDeliveryIcon(new ProSub(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    // User info is reloaded so the screen receives the user data after the icon
                    // change.
                    loadUserInfo();
                    ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.submit_success), 5);
                } else {
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 5);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 5);
            }
        }, view.getActivity(), true, new WeakReference<NullObject>(nullGuard)), icon_url);
    }

    /**
     * A null file returns without a request or a toast.
     */
    public void uploadImage(File imgFile) {
        if (imgFile == null) {
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        String filename = imgFile.getName();
        RequestBody body = RequestBody.create(imgFile, MediaType.parse("image/jpg"));
        // The file is sent as a multipart form part named "file", with its own file name and an
        // image/jpg media type.
        builder.addFormDataPart("file", filename, body);
        App.getInstance().getSdkClient().getUserService().uploadFile(new ProSub<>(new HttpOnNextListener<Result>() {
            @Override
            public void onNext(Result result) {
                if (view == null) {
                    return;
                }
                if (result.getCode() == 0) {
                    // The string form of the returned data is passed on as the icon URL, which
                    // chains the upload into submitDeliveryIcon.
                    submitDeliveryIcon(result.getData().toString());
                } else {
                    ToastUtils.showToast(view.getActivity(), result.getMessage(), 2);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                ToastUtils.showToast(view.getActivity(), view.getActivity().getString(R.string.net_no_connection), 2);
            }
        }, view.getActivity(), true, new WeakReference<NullObject>(nullGuard)), builder.build());
    }

}
