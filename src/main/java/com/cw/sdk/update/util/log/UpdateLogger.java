/*
 * Writes debug messages to Logcat under the fixed tag CWSDK.
 */
package com.cw.sdk.update.util.log;

import android.util.Log;

public class UpdateLogger {
    public static void log(String msg) {
        Log.d("CWSDK", msg);
    }
}
