/*
 * Shows one day's settlement summary and a paged list of that day's transactions. A
 * DailyTransactionPresenter, attached in initData, does the loading: pull-to-refresh loads page 1
 * and the adapter's load-more loads the page after the last one shown, both for the date field.
 * The presenter calls back showDailySummary, the only place that changes date, and
 * showTransactions, which replaces or appends list data and records the page. Taps on a row's
 * adjust-price or order-number views open a popup tip or a remark dialog.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.contract.TransactionListView;
import com.ralleria.courier.sdk.model.settlementv2.DailyTransaction;
import com.ralleria.courier.sdk.model.settlementv2.Transaction;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.me.adapter.TransferListAdapter;
import com.ralleria.courier.ui.me.presenter.DailyTransactionPresenter;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.DisplayUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.ralleria.courier.widget.DefaultBottomDialog;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class IncomeActivityV2 extends BaseActivity implements TransactionListView {
    DailyTransactionPresenter presenter;
    @BindView(R.id.back)
    TextView mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.date_choose)
    TextView mDateChoose;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.total_income)
    TextView mTotalIncome;
    @BindView(R.id.fee_rang)
    TextView mFeeRang;

    @BindView(R.id.fee_des)
    TextView mFeeDes;
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.list_title)
    TextView mListTitle;

    /**
     * Dotted date string that refresh, load-more and the day buttons send to the presenter. It
     * starts as today and afterwards changes only when a summary arrives.
     */
    String date = "";
    TransferListAdapter adapter;
    PopupWindow detailPopup;
    DefaultBottomDialog remarkDialog;
    /**
     * Last page loaded into the list. Load-more asks for page + 1, so showTransactions updates
     * this on every response.
     */
    int page = 1;

    private void initPopupWindow() {
        View remarkView = LayoutInflater.from(this).inflate(R.layout.popupwindow_settlement_remark, null, false);
        // Width and height are WRAP_CONTENT and the last argument makes the popup focusable. A
        // background drawable is set together with outside touchable so that taps outside can
        // dismiss it.
        detailPopup = new PopupWindow(remarkView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        detailPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        detailPopup.setOutsideTouchable(true);
        detailPopup.setTouchable(true);
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // The content view is measured here, before it is ever shown, so showPopupTip can read its
        // measured width and height to place it.
        remarkView.measure(DisplayUtil.makeMeasureSpec(detailPopup.getWidth()), DisplayUtil.makeMeasureSpec(detailPopup.getHeight()));
    }

    /**
     * One dialog is created on first use and then reused, with its title and content replaced on
     * each call. It is not shown once the activity is finishing.
     */
    private void showRemarkDialog(String title,String content) {
        if (remarkDialog == null) {
            remarkDialog = new DefaultBottomDialog(this);
        }
        remarkDialog.setContent(title, content);
        if (!isFinishing()) {
            remarkDialog.show();
        }
    }

    private void showPopupTip(View v, String content) {
        // Nothing is shown if initPopupWindow has not run yet or if the activity is finishing.
        if (detailPopup == null || isFinishing()) {
            return;
        }
        // Centres the popup over the anchor. A 200px popup on an 80px anchor gives xoff -60, a
        // shift to the left; a popup narrower than the anchor shifts right.
        int xoff = (v.getWidth() - detailPopup.getContentView().getMeasuredWidth()) / 2;
        // showAsDropDown places the popup below the anchor, so lifting it by its own height plus
        // the anchor's height puts it just above the anchor. For example, a 100px popup on a 40px
        // anchor gives yoff -140.
        int yoff = -(detailPopup.getContentView().getMeasuredHeight() + v.getHeight());
        TextView mTipContent = detailPopup.getContentView().findViewById(R.id.tip_text);
        mTipContent.setText(content);

        try {
            // Any exception from showing the popup is printed rather than thrown, and the tap goes
            // on.
            PopupWindowCompat.showAsDropDown(detailPopup, v, xoff, yoff, Gravity.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that starts this activity from any Context with an explicit intent that
     * carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IncomeActivityV2.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_v2;
    }

    @Override
    protected void initViews(Bundle bundle) {
    }

    @Override
    protected void initData(Bundle bundle) {
        presenter = new DailyTransactionPresenter();
        presenter.attach(this);
        mTitle.setText(getString(R.string.settlement_today));
        mBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0);
        mDateChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_order_calendar, 0);
        mBack.setVisibility(View.VISIBLE);
        mDateChoose.setVisibility(View.VISIBLE);
        date = DateUtil.getCurrentDateDotted();
        mDate.setText(DateUtil.getCurrentDateDotted());
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always goes back to page 1 of the current date, and the response
                // replaces the list.
                presenter.loadPage(date, 1);
            }
        });

        initPopupWindow();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        adapter = new TransferListAdapter(R.layout.item_daily_transaction);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the last one shown. Because showTransactions stores each
                // response's page, the next request moves forward.
                presenter.loadPage(date, page + 1);
            }
        }, mList);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A position outside the adapter's data makes get throw
                    // IndexOutOfBoundsException; the catch below prints it and the tap is ignored.
                    Transaction transaction = (Transaction) adapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.id_adjust_price_tv:
                            showPopupTip(view, transaction.amount_adjust_tip);
                            break;
                        case R.id.id_order_no_tv:
                            // Only adjustment transactions open the remark dialog. A tap on the
                            // order number of any other type does nothing.
                            if (transaction.type.equals("adjustment")) {
                                showRemarkDialog(getString(R.string.settlement_remark),transaction.remark);
                            }
                            break;
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        mList.setLayoutManager(mLayoutManager);
        mList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        smartRefreshLayout.autoRefresh();
    }

    public void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so month index 0 becomes 1, giving an unpadded
                // dotted year.month.day string.
                String theDate = (year + "." + (month + 1) + "." + day);
                if (TextUtils.isEmpty(theDate)) {
                    ToastUtils.showToast(IncomeActivityV2.this, getString(R.string.qbuy_choose_time_tip), 2);
                    return;
                }
                // Page 1 is requested for the chosen day. The date field itself only switches when
                // showDailySummary reports the new day.
                presenter.fetchDailyTransactions(theDate, 1, true);
            }
        }, DateUtil.getYear(), DateUtil.getMonthOfYear() - 1, DateUtil.getDayOfMonth());
        datePickerDialog.show();
    }

    @Override
    public void showTransactions(List<Transaction> transactions, int page, boolean hasMore) {
        smartRefreshLayout.finishRefresh();
        this.page = page;
        // Page 1 replaces the list and shows the list title only when it has rows. Later pages are
        // appended.
        if (page == 1) {
            if (transactions == null || transactions.isEmpty()) {
                mListTitle.setVisibility(View.INVISIBLE);
            } else {
                mListTitle.setVisibility(View.VISIBLE);
            }
            adapter.setNewData(transactions);
        } else {
            adapter.addData(transactions);
        }
        // loadMoreEnd marks the list as fully loaded so the adapter stops asking for more.
        // loadMoreComplete lets it request again when the user reaches the bottom.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void endRefresh() {
        smartRefreshLayout.finishRefresh();
    }


    @OnClick({R.id.back, R.id.before_day, R.id.after_day, R.id.date_choose})
    void onClick(View view) {
        // The day buttons pass the current date and leave it to the presenter to step to the
        // adjacent day. date is updated when the summary for that day comes back.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.date_choose:
                showDatePicker();
                break;
            case R.id.after_day:
                //下一天
                presenter.loadNextDay(date);
                break;
            case R.id.before_day:
                //上一天
                presenter.loadPreviousDay(date);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is created in initData, so it can still be null if the activity is destroyed
        // before that.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showDailySummary(DailyTransaction.DailySummary dailySummary, String requestedDate) {
        smartRefreshLayout.finishRefresh();
        // A null summary leaves date and the header as they were; the spinner has already been
        // stopped above.
        if (dailySummary == null) {
            return;
        }
        //更新日历时间
        mDate.setText(dailySummary.work_date_text);
        // date takes the requested date rather than the displayed work_date_text, so later
        // refreshes and day steps send the same form the presenter was asked with.
        date = requestedDate;
        mTotalIncome.setText(dailySummary.total_amount);
        mFeeRang.setText(dailySummary.statistics_range_text);
        mFeeDes.setText(dailySummary.delivery_fee_desc);
    }
}
