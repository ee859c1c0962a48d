/*
 * Builds an AppConfig from the key/value map that PropertiesUtil loads from pmdev.properties.
 * Three integers from the app's manifest meta-data are added as strings under CW_APPID, CW_Channel
 * and clientVersion.
 */
package com.cw.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ConfigLoader {

    private static ConfigLoader instance;

    private ConfigLoader() {

    }

    public static ConfigLoader getInstance() {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public AppConfig loadConfig(Context activity) {
        Map<String, String> map = com.cw.sdk.PropertiesUtil.load(activity, "pmdev.properties");
        try {
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // An app without meta-data gets an empty Bundle, so the defaults 1, 54 and 1 apply.
            // For example, no APP_ID entry yields "1".
            Bundle metaData = appInfo.metaData != null ? appInfo.metaData : new Bundle();
            String APP_ID = "" + metaData.getInt("APP_ID", 1);
            String Channel_Id = "" + metaData.getInt("CHANNEL_ID", 54);
            String clientVersion = "" + metaData.getInt("CLIENT_VERSION", 1);
            // When PropertiesUtil returns null, nothing is added and AppConfig receives the null
            // map.
            if (map != null) {
                map.put("CW_APPID", APP_ID);
                map.put("CW_Channel", Channel_Id);
                map.put("clientVersion", clientVersion);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the properties are returned without the three meta-data
            // entries.
            e.printStackTrace();
        }
        return new AppConfig(map);
    }
}
