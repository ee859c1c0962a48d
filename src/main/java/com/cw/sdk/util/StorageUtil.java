/*
 * String key-value storage in the private "cw_sdk" SharedPreferences of the SdkContext activity,
 * which must already be set.
 */
package com.cw.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cw.sdk.SdkContext;

public class StorageUtil {
    private static SharedPreferences preferences() {
        return SdkContext.getInstance().getActivity().getSharedPreferences("cw_sdk", Context.MODE_PRIVATE);
    }

    /**
     * The value comes before the key here, the reverse of SharedPreferences; apply writes to disk
     * in the background.
     */
    public static void save(String value, String key) {
        preferences().edit().putString(key, value).apply();
    }

    public static String get(String key) {
        // Null when the key was never saved.
        return preferences().getString(key, null);
    }
}
