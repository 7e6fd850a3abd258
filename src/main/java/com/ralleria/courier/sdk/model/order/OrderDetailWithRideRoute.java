/*
 * Pairs the ride's order list with its route. A RoutePoint names its order by order_id, not by
 * reference, so linking a stop to an order means comparing that id.
 */
package com.ralleria.courier.sdk.model.order;

import java.util.List;

/**
 * The orders of a ride and the stops of its route in order.
 */
public class OrderDetailWithRideRoute {
    private List<OrderDetail> order_list;
    private List<RoutePoint> ride_route;

    public List<OrderDetail> getOrderList() { return order_list; }

    public List<RoutePoint> getRideRoute() { return ride_route; }

    /** A stop: job_type "1" picks up the order, visit tells whether it is done. */
    public static class RoutePoint {
        private String order_id;
        /**
         * job_type is a String, so it is compared with "1" as text, not with the number 1.
         */
        private String job_type;
        private double latitude;
        private double longitude;
        /**
         * A primitive boolean, so a stop left unset reads as not visited.
         */
        private boolean visit;

        public String getOrderId() { return order_id; }

        public String getJobType() { return job_type; }

        public double getLatitude() { return latitude; }

        public double getLongitude() { return longitude; }

        public boolean isVisit() { return visit; }
    }
}
