/*
 * Shows the rating summary, the shop and customer star scores and the delivery counts that
 * RatingInfoPresenter loads. initData and pull-to-refresh both call loadRatingInfo. The presenter
 * answers through showRatingInfo, which fills the fields when data is present, or through
 * endRefresh. Tapping all_rating or calling showGradeExplain opens the assessment list through the
 * presenter.
 */
package com.ralleria.courier.ui.rating;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralleria.courier.R;
import com.ralleria.courier.contract.RatingDetailView;
import com.ralleria.courier.sdk.model.rating.RatingInfo;
import com.ralleria.courier.ui.base.BaseFragment;
import com.ralleria.courier.ui.base.BasePresenter;
import com.ralleria.courier.ui.base.BaseView;
import com.ralleria.courier.ui.rating.presenter.RatingInfoPresenter;
import com.ralleria.courier.utils.DateUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class RatingFragment extends BaseFragment implements RatingDetailView, BaseView {
    RatingInfoPresenter presenter;

    @Override
    protected void initData() {
        presenter.loadRatingInfo();
        // The refresh-time line is set here as well as in showRatingInfo, so it shows yesterday's
        // date before the first reply arrives.
        mStats.setText(String.format(getString(R.string.rating_refresh_time), DateUtil.getYesterdayDate()));
    }

    @BindView(R.id.total_number)
    TextView mTotalNum;
    @BindView(R.id.change_count)
    TextView mChangeNum;
    @BindView(R.id.assess_count)
    TextView mAssessNum;
    @BindView(R.id.on_time_count)
    TextView mOnTimeNum;
    @BindView(R.id.shop_star)
    RatingBar mShopStar;
    @BindView(R.id.shop_star_score)
    TextView mShopScore;
    @BindView(R.id.customer_star)
    RatingBar mCustomerStar;
    @BindView(R.id.customer_star_score)
    TextView mCustomerScore;
    @BindView(R.id.complete_count)
    TextView mCompleteCount;
    @BindView(R.id.timeout_count)
    TextView mTimeOutCount;
    @BindView(R.id.reject_count)
    TextView mRejectCount;
    @BindView(R.id.stats)
    TextView mStats;
    @BindView(R.id.special_count)
    TextView mSpecialount;
    @BindView(R.id.mRefresh)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected BasePresenter createLifecycleHelper() {
        presenter = new RatingInfoPresenter();
        presenter.attach(this);
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rating_detail;
    }

    @Override
    public void showRatingInfo(RatingInfo ratingInfo) {
        // These two steps run before the null check, so the date line updates and the refresh
        // indicator stops even when no data came back.
        mStats.setText(String.format(getString(R.string.rating_refresh_time), DateUtil.getYesterdayDate()));
        smartRefreshLayout.finishRefresh();
        // Null info shows a toast and leaves the previous values on screen.
        if (ratingInfo == null) {
            ToastUtils.showToast(getContext(), getString(R.string.rating_error_tip), 2);
            return;
        }
        mTotalNum.setText(String.valueOf(ratingInfo.getScore_stat().getTotal_score()));
        int change = ratingInfo.getScore_stat().getTotal_change();
        // The change is shown as a size, with the colour and icon giving its sign. For example, -3
        // shows "3" in red_10 with the red icon, and +5 shows "5" in green_12 with the green icon.
        // 0 clears the text and hides the view but keeps its space.
        if (change == 0) {
            mChangeNum.setText("");
            mChangeNum.setVisibility(View.INVISIBLE);
        } else if (change > 0) {
            mChangeNum.setVisibility(View.VISIBLE);
            mChangeNum.setText(String.valueOf(change));
            mChangeNum.setTextColor(ContextCompat.getColor(getContext(), R.color.green_12));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.font_icon_entry_green);
            // setCompoundDrawables draws nothing without bounds, so they are set here to the
            // drawable's minimum size.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mChangeNum.setCompoundDrawables(null, null, rightDrawable, null);
        } else {
            mChangeNum.setVisibility(View.VISIBLE);
            mChangeNum.setText(String.valueOf(change * -1));
            mChangeNum.setTextColor(ContextCompat.getColor(getContext(), R.color.red_10));
            Drawable rightDrawable = getResources().getDrawable(R.drawable.font_icon_entry_red);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            mChangeNum.setCompoundDrawables(null, null, rightDrawable, null);
        }
        mAssessNum.setText(String.valueOf(ratingInfo.getScore_stat().getAppraisal_score()));
        // The on-time count is always this fixed text, never a value from ratingInfo.
        mOnTimeNum.setText("没得数据");
        // A score equal to 0 is printed as the int 0; any other value is printed from the score as
        // returned. The star bar below gets the same score either way.
        if (ratingInfo.getScore_stat().getMerchant_score() == 0) {
            mShopScore.setText(String.valueOf(0));
        } else {
            mShopScore.setText(String.valueOf(ratingInfo.getScore_stat().getMerchant_score()));
        }
        mShopStar.setRating(ratingInfo.getScore_stat().getMerchant_score());
        if (ratingInfo.getScore_stat().getCustomer_score() == 0) {
            mCustomerScore.setText(String.valueOf(0));
        } else {
            mCustomerScore.setText(String.valueOf(ratingInfo.getScore_stat().getCustomer_score()));
        }
        mCustomerStar.setRating(ratingInfo.getScore_stat().getCustomer_score());
        // getScore_stat() and getDelivery_stat() are used without null checks, so both must be
        // present whenever ratingInfo itself is non-null.
        mCompleteCount.setText(String.valueOf(ratingInfo.getDelivery_stat().getComplete()));
        mTimeOutCount.setText(String.valueOf(ratingInfo.getDelivery_stat().getTimeout()));
        mRejectCount.setText(String.valueOf(ratingInfo.getDelivery_stat().getRefuse()));
        mSpecialount.setText(String.valueOf(ratingInfo.getDelivery_stat().getSpecial()));
    }

    @Override
    protected void initViews() {
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadRatingInfo();
            }
        });
    }

    /**
     * Only all_rating acts; the other ids are bound but fall through to default and do
     * nothing.
     */
    @OnClick({R.id.complete_count, R.id.timeout_count, R.id.reject_count, R.id.special_count, R.id.rate_rule, R.id.all_rating})
    void actionClick(View view) {
        switch (view.getId()) {
            case R.id.all_rating:
                presenter.openAssessList();
                break;
            default:
                break;
        }
    }

    @Override
    public void endRefresh() {
        // Only stops the refresh indicator; the values already on screen are kept.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showGradeExplain() {
        // Opens the assessment list, the same action as tapping all_rating.
        presenter.openAssessList();
    }


}
