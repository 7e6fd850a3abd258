/*
 * Plain holder for one title and value pair; value starts as an empty string while title starts
 * null.
 */
package com.ralleria.courier.sdk.model.settlement;

/**
 * A titled value of a settlement.
 */
public class SettlementDetailV2 {
    public String title;
    public String value = "";
}
