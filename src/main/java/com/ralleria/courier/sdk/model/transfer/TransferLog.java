/*
 * Private fields with getters for one transfer, plus MultiItemEntity so that a multi-type list
 * adapter can place it; the item type never depends on the data.
 */
package com.ralleria.courier.sdk.model.transfer;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A transfer to the courier for a period; status "done" is paid. Server rows are info rows.
 */
public class TransferLog implements MultiItemEntity {
    /**
     * getItemType returns an ordinal, so the order of these constants matters: TYPE_TITLE is 0 and
     * TYPE_INFO is 1, and reordering them would change the type every row reports.
     */
    public enum ITEM_TYPE { TYPE_TITLE, TYPE_INFO }

    private String period;
    private String amount;
    private String status_text;
    private String status = "";

    public String getPeriod() { return period; }

    public String getAmount() { return amount; }

    public String getStatus_text() { return status_text; }

    public String getStatus() { return status; }

    @Override
    public int getItemType() { return ITEM_TYPE.TYPE_INFO.ordinal(); }
}
