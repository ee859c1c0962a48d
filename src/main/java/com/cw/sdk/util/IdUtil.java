/*
 * Returns a device id kept in SDK storage, making and saving a random UUID the first time none is
 * stored.
 */
package com.cw.sdk.util;

import android.text.TextUtils;

import java.util.UUID;

public class IdUtil {
    /**
     * The device's id: a UUID made on first use and kept in storage.
     */
    public static String getDefaultId() {
        String id = StorageUtil.get("deviceId");
        // An empty stored string counts as missing too, and gets replaced.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            StorageUtil.save(id, "deviceId");
        }
        return id;
    }
}
