/*
 * Serializable, with setters on most fields, so a notice can be changed in place and passed on
 * whole; for example, setIs_read marks it read.
 */
package com.ralleria.courier.sdk.model.notice;

import java.io.Serializable;

/**
 * A notice page: force_open 1 opens it by itself, closable after close_count_down seconds.
 */
public class Notice implements Serializable {
    private int id;
    private String title;
    private String url;
    private boolean is_read;
    /**
     * An int compared with 1 rather than a boolean; the unset default of 0 does not match.
     */
    private int force_open;
    /**
     * A float, so a countdown such as 2.5 seconds keeps its fraction.
     */
    private float close_count_down;
    /**
     * create_time has a getter but no setter, unlike the fields above it.
     */
    private String create_time;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public boolean isIs_read() { return is_read; }

    public void setIs_read(boolean is_read) { this.is_read = is_read; }

    public int getForce_open() { return force_open; }

    public void setForce_open(int force_open) { this.force_open = force_open; }

    public float getClose_count_down() { return close_count_down; }

    public void setClose_count_down(float close_count_down) { this.close_count_down = close_count_down; }

    public String getCreate_time() { return create_time; }
}
