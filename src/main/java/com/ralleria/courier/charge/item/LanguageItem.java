/*
 * Data holder with getters only; both fields are filled by reflection from the parsed file, so
 * their names must match the file's keys.
 */
package com.ralleria.courier.charge.item;

/**
 * One row of the language list, parsed by Gson from the raw languages file.
 */
public class LanguageItem {
    /** App language code, e.g. "en" or "cn". */
    private String language;
    /** Name shown in the list. */
    private String des;

    public String getLanguage() {
        return language;
    }

    public String getDes() {
        return des;
    }
}
