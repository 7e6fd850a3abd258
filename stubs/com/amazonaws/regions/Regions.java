// Stand-in for the AWS SDK: region names.
package com.amazonaws.regions;

public enum Regions {
    /**
     * Only two regions, unlike the SDK's full list, so fromName throws for any other name.
     */
    AP_NORTHEAST_1("ap-northeast-1"), US_EAST_1("us-east-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Regions fromName(String regionName) {
        for (Regions r : values()) if (r.name.equals(regionName)) return r;
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
