/*
 * Inherits code, message and data and adds the next flag; getData returns the page's list.
 */
package com.ralleria.courier.sdk.model.base;

import java.util.List;

/**
 * One page of a list: the list is the data, next tells whether another page follows.
 */
public class Results<T> extends Result<List<T>> {
    private boolean next;

    public boolean isNext() { return next; }
}
