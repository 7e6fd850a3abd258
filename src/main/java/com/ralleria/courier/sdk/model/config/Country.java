/*
 * Identity rests on id alone: code, name and abbr are ignored by equals and hashCode.
 */
package com.ralleria.courier.sdk.model.config;

import java.io.Serializable;

/**
 * A country to log in from; two countries are equal when their ids are.
 */
public class Country implements Serializable {
    private int id;
    private String code;
    private String name;
    private String abbr;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getCode() { return code; }

    public String getName() { return name; }

    public String getAbbr() { return abbr; }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false, and a subclass instance
        // with the same id also counts as equal.
        return o instanceof Country && ((Country) o).id == id;
    }

    @Override
    public int hashCode() { return id; }
}
