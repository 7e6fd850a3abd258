/*
 * Shows one day's income breakdown for the courier and lets the user move between days. initData
 * attaches an IncomeDetailPresenter and sets a refresh listener, initListeners starts an automatic
 * refresh, and the presenter answers through showIncome, which stores the returned Income. That
 * stored Income is the shared state: its today value is refetched on pull-to-refresh and its
 * previous and next day values feed the day buttons. The date picker fetches any chosen day
 * directly.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralleria.courier.R;
import com.ralleria.courier.contract.IncomeDetailView;
import com.ralleria.courier.sdk.model.me.Income;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.me.presenter.IncomeDetailPresenter;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Date;

public class IncomeActivity extends BaseActivity implements IncomeDetailView {
    IncomeDetailPresenter presenter;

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
    @BindView(R.id.complete_count)
    TextView mCompleteCount;
    @BindView(R.id.delivery_fee)
    TextView mDeliveryFee;
    @BindView(R.id.order_fee_adjust)
    TextView mOrderFeeAdjust;
    @BindView(R.id.delivery_fee_adjust)
    TextView mDeliveryFeeAdjust;
    @BindView(R.id.manage_fee)
    TextView mManageFee;
    @BindView(R.id.other_fee)
    TextView mOtherFee;
    @BindView(R.id.total_fee)
    TextView mTotalFee;
    @BindView(R.id.before_day)
    TextView mBeforeDay;
    @BindView(R.id.after_day)
    TextView mAfterDay;

    /**
     * Holds the value of DateUtil.currentTimeSeconds() as a string, captured once in initData and
     * used only to seed the first Income.
     */
    String today = "";
    /**
     * Starts null and is replaced in initData by an Income holding only today, so the first
     * refresh has a day to ask for. After that it is whatever showIncome last received, and the
     * click handlers read it without a null check.
     */
    Income income = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initViews(Bundle bundle) {
    }

    @Override
    protected void initData(Bundle bundle) {
        presenter = new IncomeDetailPresenter();
        presenter.attach(this);
        mTitle.setText(getString(R.string.main_me_income));
        mBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0);
        mDateChoose.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_order_calendar, 0);
        mBack.setVisibility(View.VISIBLE);
        mDateChoose.setVisibility(View.VISIBLE);
        today = String.valueOf(DateUtil.currentTimeSeconds());
        income = new Income();
        income.setToday(today);
        mDate.setText(DateUtil.getCurrentDateDotted());
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        // Every pull-to-refresh, including the one started by autoRefresh, refetches the day of
        // the Income currently held, which is not necessarily today.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.fetchIncomeByDay(income.getToday());
            }
        });
    }

    @Override
    protected void initListeners() {
        // This fires the refresh listener set in initData, so that listener and the presenter must
        // already exist when it runs.
        smartRefreshLayout.autoRefresh();
    }

    public void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so month index 0 becomes 1; day and month are
                // not zero-padded.
                String theDate = (year + "-" + (month + 1) + "-" + day);
                Date date = DateUtil.parseDate(theDate, "yyyy-MM-dd");
                // When the parse gives null, the user sees a toast and no request is sent.
                if (date == null) {
                    ToastUtils.showToast(IncomeActivity.this, getString(R.string.qbuy_choose_time_tip), 2);
                    return;
                }
                // Date.getTime is in milliseconds, so it is converted to seconds to match the form
                // used for today.
                presenter.fetchIncomeByDay(String.valueOf(DateUtil.millisToSeconds(date.getTime())));
            }
        }, DateUtil.getYear(), DateUtil.getMonthOfYear() - 1, DateUtil.getDayOfMonth());
        datePickerDialog.show();
    }

    @Override
    public void endRefresh() {
        smartRefreshLayout.finishRefresh();
    }


    @OnClick({R.id.back, R.id.before_day, R.id.after_day,
            R.id.date_choose, R.id.complete_count})
    void onClick(View view) {
        // The previous and next day buttons read their day values from the stored Income, and
        // showIncome hides each button when its value is empty.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.date_choose:
                showDatePicker();
                break;
            case R.id.after_day:
                presenter.loadIncomeByDay(income.getNext_day());
                break;
            case R.id.before_day:
                presenter.reloadIncomeByDay(income.getPre_day());
                break;
            case R.id.complete_count:
                presenter.openIncomeList(income.getToday());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so the flag is already in place while the base
        // class's onCreate runs.
        setLightStatusBarEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created in initData, so it can be null here if the activity is
        // destroyed before that.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showIncome(Income income) {
        smartRefreshLayout.finishRefresh();
        // finishRefresh runs first so the spinner stops even when the response is null. A null
        // response keeps the previous Income and leaves the screen unchanged.
        if (income == null) {
            return;
        }
        this.income = income;
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the date row does
        // not shift when there is no previous or next day.
        mBeforeDay.setVisibility(TextUtils.isEmpty(income.getPre_day()) ? View.INVISIBLE : View.VISIBLE);
        mAfterDay.setVisibility(TextUtils.isEmpty(income.getNext_day()) ? View.INVISIBLE : View.VISIBLE);
        mDate.setText(DateUtil.formatTimestampDotted(income.getToday()));
        mTotalIncome.setText(income.getIncome());
        mCompleteCount.setText(String.format(getString(R.string.income_temp), String.valueOf(income.getComplete_order_count())));
        mDeliveryFee.setText(income.getDelivery_fee());
        mOrderFeeAdjust.setText(income.getModify_order_fee());
        mDeliveryFeeAdjust.setText(income.getModify_delivery_fee());
        mManageFee.setText(income.getManage_fee());
        mOtherFee.setText(income.getThird_delivery_amount());
        // The total row shows the same income value as the headline amount.
        mTotalFee.setText(income.getIncome());
    }
}
