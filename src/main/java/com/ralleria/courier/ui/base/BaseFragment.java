/*
 * Base fragment that inflates getLayoutId and binds views with ButterKnife. In onViewCreated it
 * runs initViews, replaces the presenter from createLifecycleHelper, then runs initData. It keeps
 * the host activity from onAttach and offers the same loading dialog helpers as BaseActivity.
 */
package com.ralleria.courier.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ralleria.courier.sdk.loading.LoadingHelper;

import java.lang.ref.WeakReference;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base fragment: inflates the layout, binds views and detaches the presenter from
 * createLifecycleHelper when a new view replaces it and on detach.
 */
public abstract class BaseFragment extends Fragment implements DialogInterface.OnCancelListener {
    private BasePresenter lifecycleHelper;
    protected Activity activity;
    protected LoadingHelper loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect, so the view is returned unattached for
        // the fragment manager to add.
        View rootView = inflater.inflate(getLayoutId(), null, true);

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        // The cast requires the host context to be an Activity.
        this.activity = (Activity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (lifecycleHelper != null) {
            lifecycleHelper.detach();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        // A presenter from an earlier view is detached before a new one is made, so at most one
        // stays attached.
        if (lifecycleHelper != null) {
            lifecycleHelper.detach();
        }
        lifecycleHelper = createLifecycleHelper();
        // initData runs after the presenter exists, while initViews runs before it.
        initData();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract BasePresenter createLifecycleHelper();

    protected abstract void initViews();

    public boolean isLazyLoadEnabled() {
        return true;
    }

    public boolean isCacheEnabled() {
        return false;
    }


    public void dismissLoading() {
        // Only a dialog still showing is dismissed, and its reference is then cleared.
        if ((loadingDialog != null) && loadingDialog.isLoading()) {
            loadingDialog.dismissLoading();
            loadingDialog = null;
        }
    }

    public void showLoadingDialog() {
        showLoadingWithMessage(null);
    }

    public void showLoadingWithMessage(String message) {
        // getActivity is null once the fragment is detached, so this is to be called while the
        // fragment is attached.
        loadingDialog = new LoadingHelper(new WeakReference<>(getActivity()));
        loadingDialog.showLoading(message, this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * The host activity hands the result of the fragment's own request here; EasyPermissions then
     * runs the fragment's @AfterPermissionGranted method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
