/*
 * Binds wallet entries to rows of title, amount, creation time and remark, showing the remark line
 * only when the remark is non-empty.
 */
package com.ralleria.courier.ui.me.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.wallet.WalletDetail;

public class WalletListAdapter extends BaseQuickAdapter<WalletDetail, BaseViewHolder> {


    public WalletListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletDetail item) {
        helper.setText(R.id.id_title_tv, item.title);
        helper.setText(R.id.id_amout_tv, item.amount);
        helper.setText(R.id.id_time_tv, item.create_time);
        helper.setText(R.id.id_no_tv, item.remark);
        // The line is gone rather than invisible, so entries without a remark are shorter;
        // TextUtils.isEmpty treats null as empty.
        helper.setGone(R.id.id_no_tv, !TextUtils.isEmpty(item.remark));



    }

}
