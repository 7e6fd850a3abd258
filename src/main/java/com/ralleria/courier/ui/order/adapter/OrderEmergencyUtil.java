/*
 * Maps an order's numeric emergency state (0, 1 or 2) to a color resource and a label, with static
 * lookups by state number.
 */
package com.ralleria.courier.ui.order.adapter;

import com.ralleria.courier.R;

public enum OrderEmergencyUtil {
    Low(0, R.color.order_state_color_low, "普通状态"),
    Middle(1, R.color.order_state_color_middle, "提醒状态"),
    High(2, R.color.order_state_color_high, "紧急状态");

    public int state;
    public int color;
    public String desc;

    OrderEmergencyUtil(int state, int color, String desc) {
        this.state = state;
        this.color = color;
        this.desc = desc;
    }

    /**
     * Linear scan over the three values. A state with no match, such as 5, returns -1 instead of a
     * color resource.
     */
    public static int getColor(int state) {
        for (OrderEmergencyUtil e : OrderEmergencyUtil.values()) {
            if (e.state == state) {
                return e.color;
            }
        }
        return -1;
    }

    /**
     * True only for state 2; every other number, known or not, gives false.
     */
    public static boolean isHighEmergency(int state) {
        if (state == OrderEmergencyUtil.High.state) {
            return true;
        }
        return false;
    }

}
