/*
 * Reads the client key and secret from system properties, falling back to built-in values, and
 * signs a request by hashing its values. sign neither sorts the values nor separates them, so the
 * caller must sort; ["ab","c"] and ["a","bc"] give the same sign.
 */
package com.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

/**
 * Client key, secret and request sign. Key and secret are the system properties
 * "courier.appKey"/"courier.appSecret" (defaults below).
 */
public class CourierUtil {
    public String getAppKey() {
        return System.getProperty("courier.appKey", "courier-dev-key");
    }

    public String getAppSecret() {
        return System.getProperty("courier.appSecret", "courier-dev-secret");
    }

    /**
     * SHA-256, as lowercase hex, of the (already sorted) values joined without separator.
     */
    public String sign(List<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            text.append(value);
        }
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so each byte adds two characters and a sign is always
                // 64 characters long.
                hex.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new RuntimeException(e);
        }
        return hex.toString();
    }
}
