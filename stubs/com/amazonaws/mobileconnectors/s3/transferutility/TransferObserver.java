// Stand-in for AWS S3 TransferUtility: one transfer and its listener.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private TransferListener listener;
    private TransferState state = TransferState.WAITING;
    private long bytesTransferred, bytesTotal;

    TransferObserver(int id) {
        this.id = id;
    }

    public int getId() { return id; }
    public TransferState getState() { return state; }
    public long getBytesTransferred() { return bytesTransferred; }
    public long getBytesTotal() { return bytesTotal; }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    public void cleanTransferListener() {
        listener = null;
    }

    /**
     * Listeners are called right away on the calling thread, while the AWS SDK posts these
     * callbacks to the main thread.
     */
    void state(TransferState s) {
        state = s;
        if (listener != null) listener.onStateChanged(id, s);
    }

    void progress(long current, long total) {
        bytesTransferred = current;
        bytesTotal = total;
        if (listener != null) listener.onProgressChanged(id, current, total);
    }

    void error(Exception e) {
        if (listener != null) listener.onError(id, e);
        state(TransferState.FAILED);
    }
}
