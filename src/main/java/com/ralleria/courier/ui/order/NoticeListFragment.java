/*
 * Shows notices in a paged list with pull-to-refresh and load-more, fed by `NoticePresenter`
 * through the `NoticeListView` callbacks. Refresh and the first load request page 1, and load-more
 * requests the page after `pageIndex`. `showNotices` records each delivered page there, replacing
 * the list for page 1 and appending otherwise. Tapping a notice hands it to the presenter and
 * marks it read on screen.
 */
package com.ralleria.courier.ui.order;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.NoticeListView;
import com.ralleria.courier.sdk.model.notice.Notice;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.order.adapter.NoticeListAdapter;
import com.ralleria.courier.ui.order.presenter.NoticePresenter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class NoticeListFragment extends BaseFragment implements NoticeListView {
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.m_notice_list)
    RecyclerView mNoticeList;
    NoticeListAdapter noticeAdapter;
    NoticePresenter presenter;
    /**
     * Last page delivered to `showNotices`. After page 2 arrives it holds 2, so the next load-more
     * asks for page 3; a refresh sets it back to 1 when page 1 comes back.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_layout;
    }

    @Override
    protected void initData() {
        presenter.loadNotices(1);
    }

    @Override
    protected BasePresenter createLifecycleHelper() {
        // The presenter is assigned here; `initData` and every listener set in `initViews` call
        // it, so they rely on this having run first.
        presenter = new NoticePresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNotices(1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_list_divider_line_8));
        noticeAdapter = new NoticeListAdapter(R.layout.item_notice,getContext());
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadNotices(pageIndex + 1);
            }
        }, mNoticeList);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Notice notice = (Notice) adapter.getData().get(position);
                // Hands the notice to the presenter, then marks the same item read locally and
                // redraws only that row, so the read state shows without a reload.
                presenter.openNotice(notice);
                ((Notice) adapter.getData().get(position)).setIs_read(true);
                adapter.notifyItemChanged(position);
            }
        });
        mNoticeList.setLayoutManager(layoutManager);
        mNoticeList.addItemDecoration(dividerItemDecoration);
        mNoticeList.setAdapter(noticeAdapter);

    }

    @Override
    public void showNotices(List<Notice> list, int page, boolean hasMore) {
        // The refresh spinner is stopped for every page, load-more pages included.
        smartRefreshLayout.finishRefresh();
        pageIndex = page;
        if(page == 1){
            noticeAdapter.setNewData(list);
        }else{
            noticeAdapter.addData(list);
        }
        // When `hasMore` is false the adapter is told no further pages exist, so it stops
        // requesting more.
        if (hasMore) {
            noticeAdapter.loadMoreComplete();
        }else{
            noticeAdapter.loadMoreEnd();
        }
    }

    @Override
    public void endRefresh() {
        // Stops the refresh spinner without touching the list or `pageIndex`.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
}
