/*
 * Fills each settlement flow row with the order id (through a formatted string resource), the shop
 * name, the time and the amount. The amount's colour depends on its sign.
 */
package com.ralleria.courier.ui.settlement.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.settlement.SettlementFlow;

public class SettlementAdapter  extends BaseQuickAdapter<SettlementFlow, BaseViewHolder> {

    public SettlementAdapter(int layoutResId, Context context, boolean isOnline) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementFlow item) {

        helper.setText(R.id.txv_settlement_flow_order_id, mContext.getString(R.string.settlement_order_id, String.valueOf(item.order_id)));
        helper.setText(R.id.txv_settlement_flow_shop_name, item.order_shop_name);
        helper.setText(R.id.txv_settlement_flow_time, item.order_time);
        helper.setText(R.id.txv_settlement_flow_cost, item.settlement_amount);
        // The check looks for a minus sign anywhere in the text. For example, "-12.50" is drawn in
        // the accent colour, and "12.50" is drawn in the normal dark content colour.
        if (item.settlement_amount.contains("-")) {
            helper.setTextColor(R.id.txv_settlement_flow_cost, mContext.getColor(R.color.accent));
        } else {
            helper.setTextColor(R.id.txv_settlement_flow_cost, mContext.getColor(R.color.dark_content_font_color));
        }

    }


}
