/*
 * Read-only lookup over a string map of settings, with a numeric view of each value.
 */
package com.cw.sdk;

import java.util.Map;

/**
 * The SDK's settings: pmdev.properties with the manifest meta-data over it.
 */
public class AppConfig {
    private final Map<String, String> map;

    public AppConfig(Map<String, String> map) {
        this.map = map;
    }

    public String getString(String key) {
        // A null map behaves as empty, so every key reads as absent.
        return map == null ? null : map.get(key);
    }

    /**
     * Null when the key is absent.
     */
    public Double getDouble(String key) {
        String value = getString(key);
        // A value that is present but not a number makes Double.valueOf throw
        // NumberFormatException.
        return value == null ? null : Double.valueOf(value);
    }
}
