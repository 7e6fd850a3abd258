/*
 * Shows a paged, pull-to-refresh list of assessments loaded by AssessListPresenter. The presenter
 * is created in createLifecycleHelper and asks for page 1 in initData and on every
 * pull-to-refresh. Load-more asks for pageIndex + 1. Replies come back through showAssessList,
 * which replaces the items for page 1 and appends them for any later page. endRefresh stops the
 * refresh indicator and marks load-more as failed.
 */
package com.ralleria.courier.ui.rating;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.App;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.AssessListView;
import com.ralleria.courier.model.rating.AssessInfo;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BaseView;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.rating.presenter.AssessListPresenter;
import com.ralleria.courier.ui.rating.adapter.AssessAdapter;
import com.ralleria.courier.ui.web.WebActivity;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AssessFragment extends BaseFragment implements AssessListView, BaseView {
    AssessListPresenter presenter;
    AssessAdapter adapter;
    /**
     * This is the last page shown, taken from each reply instead of being raised when a request is
     * sent. A failed load-more therefore asks for the same next page again.
     */
    int pageIndex = 1;

    @Override
    protected void initData() {
        presenter.loadAssessList(1);
    }

    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new AssessListPresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_assess;
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadAssessList(1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_driver_line);
        dividerItemDecoration.setDrawable(dividerDrawable);
        // The adapter starts empty; the first page 1 reply fills it.
        adapter = new AssessAdapter(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadAssessList(pageIndex + 1);
            }
        }, mList);
        mList.setLayoutManager(layoutManager);
        mList.addItemDecoration(dividerItemDecoration);
        mList.setAdapter(adapter);
    }

    @Override
    public void showAssessList(List<AssessInfo> list, int pageIndex, boolean hasMore) {
        refreshLayout.finishRefresh();
        // The page number comes from the reply. For example, a page 3 reply appends its items and
        // sets pageIndex to 3, so the next load-more asks for 4. A page 1 reply from
        // pull-to-refresh replaces every loaded page.
        this.pageIndex = pageIndex;
        if (pageIndex == 1) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // loadMoreEnd marks the end of the list so load-more stops asking. loadMoreComplete lets
        // the next scroll to the end ask again.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void endRefresh() {
        refreshLayout.finishRefresh();
        // Marking load-more as failed keeps pageIndex unchanged, so a retry asks for the same
        // page.
        adapter.loadMoreFail();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showGradeExplain() {
        // The grade explanation page is the base URL joined directly with "courier/grade_explain".
        WebActivity.start(getContext(), App.getInstance().getBaseUrl() + "courier/grade_explain");
    }
}
