/*
 * Two longs with getters only; check lastsendtime against 0 before treating it as a time.
 */
package com.ralleria.courier.sdk.model.order;

/**
 * The SMS code timer and the last send time in seconds (0 when none was sent).
 */
public class SmsRecord {
    private long timer;
    private long lastsendtime;

    public long getTimer() { return timer; }

    public long getLastsendtime() { return lastsendtime; }
}
