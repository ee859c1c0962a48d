/*
 * Reads a properties file from the app's assets into a plain string map.
 */
package com.cw.sdk;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesUtil {
    /**
     * The asset properties file as a map, or null when it can't be read.
     */
    public static Map<String, String> load(Context context, String name) {
        // try-with-resources closes the asset stream on both the success path and the failure
        // path.
        try (InputStream in = context.getAssets().open(name)) {
            Properties properties = new Properties();
            properties.load(in);
            Map<String, String> map = new HashMap<>();
            // A key repeated in the file keeps its last value, because Properties.load overwrites
            // earlier entries.
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
