/*
 * Binds settlement transactions to rows showing a title, a reference line, the creation time, the
 * amount and an optional adjusted amount. The status text is coloured green when the status is
 * settled and red otherwise. The reference line and the adjusted amount are registered as child
 * click targets, so taps on them reach the adapter's child click listener rather than the row
 * click.
 */
package com.ralleria.courier.ui.me.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.settlementv2.Transaction;

public class TransferListAdapter extends BaseQuickAdapter<Transaction, TransferListAdapter.IncomeViewHolder> {


    public TransferListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(IncomeViewHolder helper, Transaction item) {
        helper.setText(R.id.id_shop_name_tv, item.title);
        // Adjustment transactions show the localized Adjustment label instead of their remark;
        // item.type must not be null, or equals throws.
        helper.setText(R.id.id_order_no_tv, item.type.equals("adjustment") ? mContext.getString(R.string.Adjustment) : item.remark);
        helper.setText(R.id.id_order_time_tv, item.create_time);
        helper.setText(R.id.id_order_price_tv, item.amount);
        helper.setText(R.id.id_adjust_price_tv, item.amount_adjust);
        // amount_adjust_visible decides whether the adjusted amount appears at all; when hidden,
        // the view is gone and takes no space.
        helper.setGone(R.id.id_adjust_price_tv, item.amount_adjust_visible);

        helper.setText(R.id.id_order_status_tv, item.status_text);
        // Only the exact status "settled" is green, and every other value is red; item.status must
        // not be null.
        if (item.status.equals("settled")) {
            helper.setTextColor(R.id.id_order_status_tv, mContext.getColor(R.color.apTextGreenDark));
        } else {
            helper.setTextColor(R.id.id_order_status_tv, mContext.getColor(R.color.apTextRed));
        }
        helper.addOnClickListener(R.id.id_order_no_tv);
        helper.addOnClickListener(R.id.id_adjust_price_tv);
    }

    public TransferListAdapter(int layoutResId, boolean flag) {
        super(layoutResId);
    }

    public class IncomeViewHolder extends BaseViewHolder {

        public IncomeViewHolder(View view) {
            super(view);

        }
    }


}
