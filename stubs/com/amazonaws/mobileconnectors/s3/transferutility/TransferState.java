// Stand-in for AWS S3 TransferUtility: transfer states.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    /**
     * Only four states, while the SDK also has paused, canceled, network-wait and other states.
     */
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
