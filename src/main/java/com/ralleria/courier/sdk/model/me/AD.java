/*
 * A plain holder with public fields and no behaviour; any field left unset is null.
 */
package com.ralleria.courier.sdk.model.me;

/**
 * A banner: image, and the link it opens.
 */
public class AD {
    public String image;
    public String url;
    public String name;
}
