/*
 * summary and detail share the type SettlementDetailV2, so the total is read with the same fields
 * as each line.
 */
package com.ralleria.courier.sdk.model.settlement;

import java.util.List;

/**
 * A settlement's total and its lines.
 */
public class SettlementDetailResult {
    private SettlementDetailV2 summary;
    private List<SettlementDetailV2> detail;

    public SettlementDetailV2 getSummary() { return summary; }

    public List<SettlementDetailV2> getDetail() { return detail; }
}
