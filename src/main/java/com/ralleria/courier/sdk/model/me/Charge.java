/*
 * Unlike most models here, every field has a setter, so a charge can be built or edited in code as
 * well as read. All values are Strings, including amount.
 */
package com.ralleria.courier.sdk.model.me;

/**
 * A charge to the courier's balance.
 */
public class Charge {
    private String month;
    private String amount;
    private String time;
    private String title;

    public String getMonth() { return month; }

    public void setMonth(String month) { this.month = month; }

    public String getAmount() { return amount; }

    public void setAmount(String amount) { this.amount = amount; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }
}
