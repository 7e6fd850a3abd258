/*
 * Four counts for the order lists plus work_state. All are ints, so any missing value reads as 0,
 * which is not the online value 1.
 */
package com.ralleria.courier.sdk.model.order;

/**
 * Order counts per list and the work state (1 online).
 */
public class OrderStatistics {
    private int wait_accept;
    private int wait_pickup;
    private int wait_arrive;
    private int completed;
    private int work_state;

    public int getWait_accept() { return wait_accept; }

    public int getWait_pickup() { return wait_pickup; }

    public int getWait_arrive() { return wait_arrive; }

    public int getCompleted() { return completed; }

    public int getWork_state() { return work_state; }
}
