/*
 * Fragment base that sets up an optional empty-text view and an optional SmartRefreshLayout with a
 * Material header, routes pull-to-refresh to refresh, and then calls loadData.
 */
package com.ralleria.courier.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralleria.courier.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class RefreshFragment extends BaseFragment implements Refreshable {
    TextView emptyView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void initViews() {
        // getView is already set here, because BaseFragment calls initViews from onViewCreated;
        // the empty view starts visible with getEmptyText.
        emptyView = getView().findViewById(R.id.tv_empty);
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getEmptyText());
        }
        refreshLayout = getRefreshLayout();
        if (refreshLayout != null) {
            MaterialHeader radiusHeader = new MaterialHeader(getContext());
            refreshLayout.setRefreshHeader(radiusHeader);

            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    RefreshFragment.this.refresh();
                }
            });
        }
        // loadData runs inside initViews, before BaseFragment creates the presenter and calls
        // initData.
        loadData();
    }

    protected abstract void loadData();

    public abstract String getEmptyText();

}
