/*
 * All public Strings. A location must be split on its comma and parsed before it can be used as
 * coordinates.
 */
package com.ralleria.courier.sdk.model.order;

/**
 * An open order on the map; locations are "lat,lng".
 */
public class UnCompleteOrder {
    public String order_no;
    public String shop_location;
    public String customer_location;
    public String heat_map_label;
    public String shop_img;
    public String shop_addr;
    public String shop_label;
    public String customer_addr;
}
