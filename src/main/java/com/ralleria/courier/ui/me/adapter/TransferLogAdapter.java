/*
 * Renders transfer logs as title rows and info rows; each row's view type is the ordinal of its
 * TransferLog.ITEM_TYPE. Only info rows get data: period, amount, status text, and a detail area
 * that is shown only for logs whose status is "done".
 */
package com.ralleria.courier.ui.me.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.transfer.TransferLog;

import java.util.List;

public class TransferLogAdapter extends BaseMultiItemQuickAdapter<TransferLog, TransferLogAdapter.TransferLogViewHolder> {


    public TransferLogAdapter(List<TransferLog> data) {
        super(data);
        // Types are keyed by enum ordinal, so reordering the ITEM_TYPE constants changes these
        // ids, and items must report the same ordinals.
        addItemType(TransferLog.ITEM_TYPE.TYPE_TITLE.ordinal(), R.layout.item_transfer_title);
        addItemType(TransferLog.ITEM_TYPE.TYPE_INFO.ordinal(), R.layout.item_transfer_log);
    }

    @Override
    protected void convert(TransferLogViewHolder helper, TransferLog item) {
        // Title rows fall through with no data bound.
        if (helper.getItemViewType() == TransferLog.ITEM_TYPE.TYPE_INFO.ordinal()) {
            helper.setText(R.id.transfer_date_tv, item.getPeriod());
            helper.setText(R.id.transfer_amount_tv, item.getAmount());
            helper.setText(R.id.transfer_status_tv, item.getStatus_text());

            // setVisible makes the detail area invisible rather than gone, so info rows keep the
            // same height. getStatus() must not be null.
            helper.setVisible(R.id.detail_layout, item.getStatus().equals("done"));
            helper.addOnClickListener(R.id.detail_layout);
        }

    }

    public class TransferLogViewHolder extends BaseViewHolder {

        public TransferLogViewHolder(View view) {
            super(view);

        }
    }


}
