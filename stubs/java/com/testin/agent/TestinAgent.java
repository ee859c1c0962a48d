// Stand-in for Testin crash reporting: logs what it receives and reports nothing.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {
    public static void init(Context context, String appKey, String channel) {
        Log.d("TestinAgent", "init " + appKey + " " + channel);
    }

    public static void setLocalDebug(boolean debug) {
        Log.d("TestinAgent", "setLocalDebug " + debug);
    }
}
