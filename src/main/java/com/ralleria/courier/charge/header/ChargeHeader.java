/*
 * Adapter row with no data of its own whose item type is always 0.
 */
package com.ralleria.courier.charge.header;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ChargeHeader implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
