/*
 * Binds each income record to a row: an order number formatted into a localized template, shop
 * name, order time and delivery fee, then a status label. Settled records get the settled text in
 * dark green and all others the unsettled text in red. Both the text and the colour are set on
 * every bind, so a recycled row never keeps the other state's look.
 */
package com.ralleria.courier.ui.me.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.me.IncomeInfo;

public class IncomeListAdapter extends BaseQuickAdapter<IncomeInfo, IncomeListAdapter.IncomeViewHolder> {

    /**
     * Needed for string and colour resources, since the format template and status texts are read
     * on each bind.
     */
    private Context context;

    public IncomeListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(IncomeViewHolder helper, IncomeInfo item) {
        // The order number is inserted into the income_order_no string with String.format, so that
        // string is expected to hold one placeholder for it.
        helper.setText(R.id.id_order_no_tv, String.format(context.getString(R.string.income_order_no),item.getOrder_no()));
        helper.setText(R.id.id_shop_name_tv, item.getShop_name());
        helper.setText(R.id.id_order_time_tv, item.getOrder_time());
        helper.setText(R.id.id_order_price_tv, item.getDelivery_fee());


        String status;
        if(item.isSettlement()){

            status = context.getString(R.string.income_status_settlement);
            helper.setText(R.id.id_order_status_tv, status);
            helper.setTextColor(R.id.id_order_status_tv, context.getColor(R.color.apTextGreenDark));



        }else {
        status = context.getString(R.string.income_status_no_settlement);
            helper.setText(R.id.id_order_status_tv, status);
            helper.setTextColor(R.id.id_order_status_tv, context.getColor(R.color.apTextRed));

        }
    }

    public class IncomeViewHolder extends BaseViewHolder {

        public IncomeViewHolder(View view) {
            super(view);

        }
    }


}
