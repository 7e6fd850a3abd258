/*
 * Copies a Charge's month, amount, time and title into an adapter row whose item type is 1 when
 * selected and 0 otherwise.
 */
package com.ralleria.courier.charge.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralleria.courier.sdk.model.me.Charge;

public class ChargeItem extends Charge implements MultiItemEntity {
    private boolean selected = false;

    public ChargeItem(Charge charge) {
        setMonth(charge.getMonth());
        setAmount(charge.getAmount());
        setTime(charge.getTime());
        setTitle(charge.getTitle());
    }

    /**
     * Creates a row that holds only a selection state, with none of the charge fields copied.
     */
    public ChargeItem(boolean selected) {
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return selected ? 1 : 0;
    }
}
