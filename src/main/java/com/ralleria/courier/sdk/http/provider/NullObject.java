/*
 * Holds one flag, false until setNull is called, and read back through isNull.
 */
package com.ralleria.courier.sdk.http.provider;

/**
 * Shared by a screen's requests; once set null (or collected) their callbacks are skipped.
 */
public class NullObject {
    /**
     * Volatile, so a value written on one thread is seen by reads on any other thread.
     */
    private volatile boolean isNull;

    public void setNull(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean isNull() {
        return isNull;
    }
}
