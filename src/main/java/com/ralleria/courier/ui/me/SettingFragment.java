/*
 * Wires three rows to a SettingsPresenter and answers ActivityProvider with its host activity.
 * createLifecycleHelper both creates and attaches the presenter, so onClick needs it to have run
 * before the rows can be clicked; the actual work lives in the presenter.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.view.View;

import com.ralleria.courier.R;
import com.ralleria.courier.contract.BaseInfoView;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseView;
import com.ralleria.courier.ui.me.presenter.SettingsPresenter;

/**
 * The settings page: notification settings, a test notification and log out.
 */
public class SettingFragment extends BaseFragment implements BaseInfoView, BaseView, View.OnClickListener {
    SettingsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // The returned presenter is the one the base class receives; the field keeps a typed
        // reference for the click handler.
        presenter = new SettingsPresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        getView().findViewById(R.id.setting_notification).setOnClickListener(this);
        getView().findViewById(R.id.setting_test_notification).setOnClickListener(this);
        getView().findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three rows are ignored.
        switch (view.getId()) {
            case R.id.setting_notification:
                presenter.openNotificationSettings();
                break;
            case R.id.setting_test_notification:
                presenter.sendTestNotification();
                break;
            case R.id.setting_logout:
                presenter.logout();
                break;
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
