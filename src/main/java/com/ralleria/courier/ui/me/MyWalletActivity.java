/*
 * Shows the courier's wallet: a balance summary, a paged transaction list, and a top-up button. A
 * WalletPresenter does the loading and calls back through the WalletView methods here. A
 * pull-to-refresh, which onResume also triggers, reloads the summary and page 1. Load-more asks
 * for the page after the last one delivered. The last summary supplies the recharge amounts that
 * the top-up button sends, and the help URL that the bank-failure dialog opens. A launch or new
 * intent whose data URI carries an order id opens RechargeResultActivity directly and switches off
 * the pending-order check that onResume otherwise runs.
 */
package com.ralleria.courier.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralleria.courier.R;
import com.ralleria.courier.constants.CashierHelper;
import com.ralleria.courier.contract.WalletView;
import com.ralleria.courier.sdk.model.wallet.WalletDetail;
import com.ralleria.courier.sdk.model.wallet.WalletSummary;
import com.ralleria.courier.ui.base.BaseActivity;
import com.ralleria.courier.ui.base.SimpleBackPage;
import com.ralleria.courier.ui.me.presenter.WalletPresenter;
import com.ralleria.courier.ui.me.adapter.WalletListAdapter;
import com.ralleria.courier.utils.DialogUtil;
import com.ralleria.courier.utils.ToastUtils;
import com.ralleria.courier.utils.PageNavigator;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MyWalletActivity extends BaseActivity implements WalletView {

    @BindView(R.id.back)
    TextView mBack;

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.log)
    TextView mLog;

    @BindView(R.id.wallet_tip)
    TextView mWalletTip;

    @BindView(R.id.wallet_top_up)
    TextView mTopUp;

    @BindView(R.id.total_fee)
    TextView mTotalFee;

    @BindView(R.id.wallet_un_settlement_fee)
    CardView mWalletUnableFeeLayout;

    @BindView(R.id.wallet_un_settlement)
    TextView mWalletUnableFee;

    @BindView(R.id.list)
    RecyclerView mList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.list_log)
    TextView mListLog;

    @BindView(R.id.settlement_dec)
    TextView mWalletDec;

    private WalletPresenter walletPresenter;

    private WalletListAdapter walletListAdapter;

    /**
     * Last page number delivered to showWalletDetails, not the last one requested. After a failed
     * load it stays the same, so the next load-more asks for that page again.
     */
    private int pageIndex = 1;
    /**
     * The next four fields are copied from the latest summary and passed unchanged to recharge.
     * rechargeAmount stays 0 until a summary arrives, which sends the top-up click to the toast
     * branch.
     */
    private float rechargeAmount = 0;
    private float settlementAmount = 0;
    private float depositAmount = 0;
    private String rechargeAmountText = "";
    // 判断是否需要请求接口
    private boolean shouldLoadWallet = true;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses ACTION_VIEW with uri as the intent data, which handleRechargeIntent inspects for a
     * recharge order id.
     */
    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(context, MyWalletActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitle.setText(getString(R.string.title_wallet));
        mBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_white, 0, 0, 0);
        mBack.setVisibility(View.VISIBLE);

        mLog.setText(getString(R.string.wallet_log));
        mLog.setVisibility(View.VISIBLE);

        // The presenter is attached before handleRechargeIntent and before the refresh listener
        // exists, since every later callback and onResume use it.
        walletPresenter = new WalletPresenter();
        walletPresenter.attach(this);
        handleRechargeIntent(getIntent());

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // Reloads the summary and restarts the list at page 1; showWalletDetails then replaces the
        // list contents rather than appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                walletPresenter.loadWallet();
                walletPresenter.loadWalletList(1);
            }
        });

        walletListAdapter = new WalletListAdapter(R.layout.adapter_item_wallet_list);
        // Load-more is tied to mList, so reaching its end requests the page after the one last
        // delivered.
        walletListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                walletPresenter.loadWalletList(pageIndex + 1);
            }
        }, mList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(layoutManager);
        mList.setAdapter(walletListAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @OnClick(R.id.log)
    void transferLog() {
        PageNavigator.showSimpleBack(this, SimpleBackPage.TRANSFER_LOG_LIST);
    }

    @OnClick(R.id.wallet_top_up)
    void walletTopUp() {
        // Example: a summary with a recharge amount of 50 makes this call recharge(50,
        // settlementAmount, depositAmount, rechargeAmountText). With no summary yet, the amount is
        // still 0 and only a toast appears.
        if (rechargeAmount > 0) {
            walletPresenter.recharge(rechargeAmount, settlementAmount, depositAmount, rechargeAmountText);
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.wallet_plz_input), 5);
        }
    }

    @Override
    public void endRefresh() {
        // Stops the pull spinner and puts the list footer into its failed state. pageIndex is not
        // advanced, so a retry asks for the same page.
        refreshLayout.finishRefresh();
        walletListAdapter.loadMoreFail();
    }

    @Override
    public void showWalletSummary(WalletSummary walletSummary) {
        refreshLayout.finishRefresh();
        // 钱包余额
        mTotalFee.setText(walletSummary.getSettlement_summary().getBalance());
        mTotalFee.setText(walletSummary.getSettlement_summary().getBalance());
        mWalletDec.setText(walletSummary.getSettlement_summary().getDesc());
        mWalletDec.setVisibility(walletSummary.getSettlement_summary().isDesc_visible() ? View.VISIBLE : View.GONE);
        // 钱包提示提醒
        mWalletTip.setText(walletSummary.getSettlement_summary().getTips());
        mWalletTip.setVisibility(walletSummary.getSettlement_summary().isTips_visible() ? View.VISIBLE : View.GONE);
        // 按钮是否显示
        mTopUp.setVisibility(walletSummary.getSettlement_summary().isRecharge_button_visible() ? View.VISIBLE : View.GONE);
        // 充值金额
        mTopUp.setText(String.format(getString(R.string.wallet_phone), walletSummary.getSettlement_summary().getRecharge_amount_text()));
        // Both values are stored on the presenter; the help URL is later read by showBankFail's
        // dialog button.
        walletPresenter.setAmountInput(walletSummary.pack_name);
        walletPresenter.setHelpUrl(walletSummary.downurl);
        //定于金额
        rechargeAmount = walletSummary.getSettlement_summary().getRecharge_amount();
        rechargeAmountText = walletSummary.getSettlement_summary().getRecharge_amount_text();
        settlementAmount = walletSummary.getSettlement_summary().recharge_settlement_amount;
        depositAmount = walletSummary.getSettlement_summary().recharge_deposit_amount;
        // 保证金余额
        mWalletUnableFee.setText(walletSummary.getDeposit_summary().getBalance());
        // The deposit card is hidden entirely when the deposit summary is not visible.
        mWalletUnableFeeLayout.setVisibility(walletSummary.getDeposit_summary().visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showWalletDetails(List<WalletDetail> walletDetails, int pageIndex, boolean isHasMore) {
        refreshLayout.finishRefresh();
        // The parameter shadows the field; this records the page that actually arrived.
        this.pageIndex = pageIndex;
        // 流水列表
        if (pageIndex == 1) {
            if (walletDetails != null && !walletDetails.isEmpty()) {
                mListLog.setVisibility(View.VISIBLE);
            } else {
                mListLog.setVisibility(View.INVISIBLE);
            }
            walletListAdapter.setNewData(walletDetails);
        } else {
            walletListAdapter.addData(walletDetails);
        }
        // loadMoreComplete keeps load-more armed for the next page; loadMoreEnd shows the end
        // state and stops further requests.
        if (isHasMore) {
            walletListAdapter.loadMoreComplete();
        } else {
            walletListAdapter.loadMoreEnd();
        }
    }

    @Override
    public void enablePendingOrderCheck() {
        // Re-arms the pending-order query that onResume runs. In this class, only
        // handleRechargeIntent turns it off.
        shouldLoadWallet = true;
    }

    @Override
    public void showPendingRecharge(String orderId, String txnNo, String amount, String date) {
        // Passes false as the last argument; the URI path and the success dialog pass true.
        RechargeResultActivity.start(this, orderId, txnNo, amount, date, false);
    }

    @Override
    public void showRechargeSuccess(String orderNo, String session, String amount, String payTime) {
        Dialog dialog = DialogUtil.createTwoButtonDialog(getActivity(), getString(R.string.recharge_success),
                null, getString(R.string.recharge_detail),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RechargeResultActivity.start(getActivity(), orderNo, session, amount, payTime, true);
                    }
                }, true);
        // Not shown if the activity is finishing, since a dialog cannot attach to a window that is
        // going away. The null check covers DialogUtil returning no dialog.
        if (!isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void showBankFail() {
        Dialog dialog = DialogUtil.createTwoButtonDialog(getActivity(), getString(R.string.bank_fail),
                null, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the help URL set on the presenter by the last showWalletSummary.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(walletPresenter.getHelpUrl())));
                    }
                }, false);
        if (!isFinishing() && dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData created the presenter.
        if (walletPresenter != null) {
            walletPresenter.detach();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs before the following onResume, so a new recharge URI clears
        // shouldLoadWallet before onResume reads it.
        handleRechargeIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the listener set in initData, so every return to this screen reloads
        // the summary and page 1.
        refreshLayout.autoRefresh();
        // Once a recharge uri has been handled, the pending-order check stays off until
        // enablePendingOrderCheck sets the flag again.
        if (shouldLoadWallet) {
            walletPresenter.loadRechargePendingOrder();
        }
    }

    private void handleRechargeIntent(Intent intent) {
        Uri uri = intent.getData();
        // A plain start carries no data and leaves shouldLoadWallet as it was.
        if (uri == null) {
            return;
        }

        // getBooleanQueryParameter returns false when the key is absent, or when its value is
        // "false" or "0" in any letter case. So an order id of 0 stops here, while any other value
        // moves on to the emptiness check.
        if (!uri.getBooleanQueryParameter(CashierHelper.orderIdKey, false)) {
            return;
        }

        String orderId = uri.getQueryParameter(CashierHelper.orderIdKey);
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        // Cleared before the result page starts, so the onResume that follows does not also query
        // the pending order.
        shouldLoadWallet = false;
        // Any txn, amount or date parameter missing from the URI reaches RechargeResultActivity as
        // null.
        RechargeResultActivity.start(
                this,
                orderId,
                uri.getQueryParameter(CashierHelper.txnNoKey),
                uri.getQueryParameter(CashierHelper.amountKey),
                uri.getQueryParameter(CashierHelper.dateKey),
                true
        );
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
