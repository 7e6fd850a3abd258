/*
 * Shows the outcome of a wallet recharge identified by an order number and asks
 * WalletRechargePresenter for its status. start packs the order number, session, amount, pay time
 * and a query flag into the intent; handleIntent reads them back and closes the screen when the
 * order number is empty. The query flag decides when the status is fetched: true, the default,
 * fetches once in initListeners, and false fetches on every onResume. showResultWaiting and
 * showResultSuccess implement ProfileActionView and switch the status area between its two states,
 * and tapping the loading view repeats the query.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralleria.courier.R;
import com.ralleria.courier.constants.AppConstants;
import com.ralleria.courier.contract.ProfileActionView;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.me.presenter.WalletRechargePresenter;
import com.ralleria.courier.utils.CustomerPrefs;
import com.ralleria.courier.utils.ToastUtils;

public class RechargeResultActivity extends BaseActivity implements ProfileActionView {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.recharge_status_img)
	ImageView rechargeStatusImg;
	@BindView(R.id.recharge_status)
	TextView rechargeStatus;
	@BindView(R.id.recharge_account)
	TextView rechargeAccount;
	@BindView(R.id.recharge_order)
	TextView rechargeOrder;
	@BindView(R.id.recharge_time)
	TextView rechargeTime;
	@BindView(R.id.recharge_amount)
	TextView rechargeAmount;

	private String orderNo;

	private String amount;

	private String payTime;

	/**
	 * isQueryStatus true fetches the status once, when listeners are set up; false fetches it on
	 * each resume instead.
	 */
	public static void start(Context context, String orderNo, String session, String amount, String payTime, boolean isQueryStatus) {
		Intent intent = new Intent();
		intent.setClass(context, RechargeResultActivity.class);
		intent.putExtra(AppConstants.dateRechargeOrder, orderNo);
		intent.putExtra(AppConstants.dateRechargeSession, session);
		intent.putExtra(AppConstants.dateRechargeAmount, amount);
		intent.putExtra(AppConstants.dateRechargeTime, payTime);
		intent.putExtra(AppConstants.dateRechargeQuery, isQueryStatus);
		context.startActivity(intent);
	}

	WalletRechargePresenter presenter;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The presenter is attached before handleIntent runs, so a screen that finishes on a bad
		// intent still has a presenter for onDestroy to detach.
		presenter = new WalletRechargePresenter();
		presenter.attach(this);
		if (toolbar != null) {
			toolbar.setTitle("");
			setSupportActionBar(toolbar);
			getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		handleIntent(getIntent());
	}


	/**
	 * Values come from getIntent() rather than the parameter, so onNewIntent must call setIntent
	 * first for the new values to be read.
	 */
	private void handleIntent(Intent intent) {
		if (intent != null) {
			orderNo = getIntent().getStringExtra(AppConstants.dateRechargeOrder);
			getIntent().getStringExtra(AppConstants.dateRechargeSession);
			amount = getIntent().getStringExtra(AppConstants.dateRechargeAmount);
			payTime = getIntent().getStringExtra(AppConstants.dateRechargeTime);
		}
		// An empty or missing order number cannot be queried, so the user gets an error toast and
		// the screen finishes.
		if (TextUtils.isEmpty(orderNo)) {
			ToastUtils.showToast(this, getString(R.string.pay_error_info), 5);
			finish();
		}
	}

	@Override
	protected void initListeners() {
		rechargeAmount.setText(amount);
		rechargeTime.setText(payTime);
		rechargeOrder.setText(orderNo);
		// The account line shows the courier name stored in CustomerPrefs, not a value from the
		// intent.
		rechargeAccount.setText(CustomerPrefs.getString(this, "courier_name"));
		// A missing flag counts as true here and also in onResume, so exactly one of the two fetch
		// paths runs for any intent.
		if (getIntent() != null && getIntent().getBooleanExtra(AppConstants.dateRechargeQuery, true)) {
			presenter.loadWalletRecharge(orderNo);
		}
	}

	@Override
	public void showResultWaiting() {
		// While waiting, the loading view is shown, and onClick treats a tap on it as a retry.
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		findViewById(R.id.recharge_status_layout).setVisibility(View.VISIBLE);
		rechargeStatus.setText(getString(R.string.recharge_result_wait));
		rechargeStatusImg.setImageResource(R.drawable.ic_saving_big);
	}

	@Override
	public void showResultSuccess() {
		// Success hides the loading view and the status layout again, so no more retries can be
		// tapped.
		findViewById(R.id.loading).setVisibility(View.GONE);
		findViewById(R.id.recharge_status_layout).setVisibility(View.GONE);
		rechargeStatus.setText(getString(R.string.recharge_result_success));
		rechargeStatusImg.setImageResource(R.drawable.ic_saved_big);
	}

	@OnClick({R.id.loading, R.id.recharge_result_bottom_contact})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.loading:
				presenter.loadWalletRecharge(orderNo);
				break;
			case R.id.recharge_result_bottom_contact:
				ContactServiceActivity.start(getActivity());
				break;
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge_result;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detach();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Must precede handleIntent, which reads getIntent(); initListeners then redraws the
		// fields and may fetch again.
		setIntent(intent);
		handleIntent(intent);
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getIntent() != null && !getIntent().getBooleanExtra(AppConstants.dateRechargeQuery, true)) {
			// With the flag false, the status is fetched again each time the screen returns to the
			// foreground.
			presenter.loadWalletRecharge(orderNo);
		}
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
