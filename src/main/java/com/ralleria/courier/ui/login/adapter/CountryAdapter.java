/*
 * Binds each Country into a list row that shows its name followed by its abbreviation in
 * parentheses, and marks at most one row as selected. The selected index is held here and set by
 * callers. Each row compares it with its holder's adapter position as it binds, and -1 means no
 * row is marked.
 */
package com.ralleria.courier.ui.login.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralleria.courier.R;
import com.ralleria.courier.sdk.model.config.Country;

public class CountryAdapter extends BaseQuickAdapter<Country, CountryAdapter.CountryViewHolder> {

    private int selectedPosition = -1;

    public CountryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(CountryViewHolder helper, Country item) {
        helper.setVisible(R.id.country_selected, helper.getAdapterPosition() == selectedPosition);
        helper.setText(R.id.country_name, item.getName() + "(" + item.getAbbr() + ")");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only the stored index changes here. Rows already on screen show the new mark only after
        // the caller makes them bind again.
        this.selectedPosition = selectedPosition;
    }

    public class CountryViewHolder extends BaseViewHolder {

        public CountryViewHolder(View view) {
            super(view);
        }
    }
}
