/*
 * Adapts an Assess into a typed list row: getItemType returns the ordinal of TYPE_TITLE or
 * TYPE_INFO, which a multi-type list adapter uses to pick the layout, and the other getters
 * forward to the wrapped Assess.
 */
package com.ralleria.courier.model.rating;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralleria.courier.sdk.model.rating.Assess;

/**
 * A row of the score-change list: the title row, or an info row over an Assess.
 */
public class AssessInfo implements MultiItemEntity {
    public enum ITEM_TYPE { TYPE_TITLE, TYPE_INFO }

    private final boolean title;
    private Assess assess;

    /**
     * Title rows carry no Assess, so the forwarding getters must only be called on info rows.
     */
    public AssessInfo(boolean title) {
        this.title = title;
    }

    public AssessInfo(boolean title, Assess assess) {
        this.title = title;
        this.assess = assess;
    }

    public String getChange_time() { return assess.getChange_time(); }

    public int getChange() { return assess.getChange(); }

    public String getReason() { return assess.getReason(); }

    /**
     * Ordinals are 0 for a title and 1 for an info row; reordering the enum changes the types the
     * adapter sees.
     */
    @Override
    public int getItemType() { return (title ? ITEM_TYPE.TYPE_TITLE : ITEM_TYPE.TYPE_INFO).ordinal(); }
}
