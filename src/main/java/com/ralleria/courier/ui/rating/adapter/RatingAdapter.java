/*
 * Binds one RatingList per row: a clickable-order line built from a format string, the shop name,
 * and two parallel rating blocks for customer and merchant. Each block sets a star bar and shows a
 * "not evaluated" marker when the score is zero. Its comment and time texts are hidden when empty.
 * The context passed in is used only to load the order-number format string on every bind.
 */
package com.ralleria.courier.ui.rating.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.rating.RatingList;

public class RatingAdapter extends BaseQuickAdapter<RatingList, RatingAdapter.RatingViewHolder> {
    /**
     * Held only to read the order-number format string from resources in convert.
     */
    private  Context context;
    public RatingAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(RatingViewHolder helper, RatingList rating) {
        // The resource is a format pattern whose placeholder receives the order number via
        // String.format.
        String oredRString = context.getString(R.string.click_for_details_x);
        helper.setText(R.id.merchant_dsp_order_no_tv,String.format(oredRString,rating.getOrder_no() ));
        //店铺名称
        helper.setText(R.id.merchant_name_tv,rating.getShop_name() );
        //customer
        RatingBar customer_rb= helper.getView(R.id.customer_rb);
        customer_rb.setRating(rating.getCustomer_score());
        // A score of exactly 0 counts as not rated and shows the marker, while any other score
        // hides it; the star bar is still set to 0 in that case.
        helper.setVisible(R.id.notEvaluated_customer_iv,rating.getCustomer_score() == 0);
        TextView customerContent_tv= helper.getView(R.id.customerContent_tv);
        TextView customerTime_tv= helper.getView(R.id.customerTime_tv);
        helper.setText(R.id.customerContent_tv,rating.getCustomer_content());
        helper.setText(R.id.customerTime_tv,rating.getCustomer_score_time());
        // Both branches set visibility because holders are recycled: without the else, a row
        // reused from an item with empty content would stay hidden.
        if (TextUtils.isEmpty(rating.getCustomer_content())){
            customerContent_tv.setVisibility(View.GONE);
        }else {
            customerContent_tv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(rating.getCustomer_score_time())){
            customerTime_tv.setVisibility(View.GONE);
        }else {
            customerTime_tv.setVisibility(View.VISIBLE);
        }
        //merchant
        RatingBar merchant_rb= helper.getView(R.id.merchant_rb);
        merchant_rb.setRating(rating.getMerchant_score());
        // Same zero-means-unrated rule as the customer block.
        helper.setVisible(R.id.notEvaluated_merchant_iv,rating.getMerchant_score() == 0);
        TextView merchantContent_tv= helper.getView(R.id.merchantContent_tv);
        TextView merchantTime_tv= helper.getView(R.id.merchantTime_tv);
        helper.setText(R.id.merchantContent_tv,rating.getMerchant_content());
        helper.setText(R.id.merchantTime_tv,rating.getMerchant_score_time());
        // As with the customer block, visibility is set on both paths so recycled rows never keep
        // a stale state.
        if (TextUtils.isEmpty(rating.getMerchant_content())){
            merchantContent_tv.setVisibility(View.GONE);
        }else {
            merchantContent_tv.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(rating.getMerchant_score_time())){
            merchantTime_tv.setVisibility(View.GONE);
        }else {
            merchantTime_tv.setVisibility(View.VISIBLE);
        }

    }

    public class RatingViewHolder extends BaseViewHolder {
        public RatingViewHolder(View view) {
            super(view);
        }
    }
}
