/*
 * Two nested static holders split the data: ScoreStat for scores and DeliveryStat for counts, each
 * reached through its own getter.
 */
package com.ralleria.courier.sdk.model.rating;

/**
 * The courier's scores and delivery counts.
 */
public class RatingInfo {
    private ScoreStat score_stat;
    private DeliveryStat delivery_stat;

    public ScoreStat getScore_stat() { return score_stat; }

    public DeliveryStat getDelivery_stat() { return delivery_stat; }

    /**
     * The score types are mixed: total_score and appraisal_score are text, the merchant and
     * customer scores are floats, and total_change is an int.
     */
    public static class ScoreStat {
        private String total_score;
        private int total_change;
        private String appraisal_score;
        private float merchant_score;
        private float customer_score;

        public String getTotal_score() { return total_score; }

        public int getTotal_change() { return total_change; }

        public String getAppraisal_score() { return appraisal_score; }

        public float getMerchant_score() { return merchant_score; }

        public float getCustomer_score() { return customer_score; }
    }

    /**
     * All counts are ints, so one missing from the data reads as 0.
     */
    public static class DeliveryStat {
        private int complete;
        private int timeout;
        private int refuse;
        private int special;

        public int getComplete() { return complete; }

        public int getTimeout() { return timeout; }

        public int getRefuse() { return refuse; }

        public int getSpecial() { return special; }
    }
}
