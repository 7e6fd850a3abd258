/*
 * change is an int, so each score change is whole and can be negative; the time and reason are
 * text.
 */
package com.ralleria.courier.sdk.model.rating;

/**
 * A change of the courier's score and its reason.
 */
public class Assess {
    private String change_time;
    private int change;
    private String reason;

    public String getChange_time() { return change_time; }

    public int getChange() { return change; }

    public String getReason() { return reason; }
}
