package com.ralleria.courier.contract;

import com.ralleria.courier.sdk.model.transfer.TransferLog;
import com.ralleria.courier.ui.base.ActivityProvider;

import java.util.List;

/**
 * Contract for transfer logs, shown page by page with a more-pages flag.
 */
public interface TransferLogView extends ActivityProvider {
    void showTransferLogs(List<TransferLog> transferLogs, int page, boolean hasMore);
    void endRefresh();
}
