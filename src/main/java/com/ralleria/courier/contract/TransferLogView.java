package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.transfer.TransferLog;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for transfer logs, shown page by page with a last-page flag.
 */
public interface TransferLogView extends ActivityProvider {
    void showTransferLogs(List<TransferLog> transferLogs, int total, boolean isLastPage);
    void showEmpty();
}
