/*
 * Logs a Facebook level-achieved app event carrying the level last stored through setLevel.
 */
package com.cw.sdk.plugin;

import android.os.Bundle;

import com.cw.sdk.SdkContext;
import com.facebook.appevents.AppEventsLogger;

public class TrackPlugin {
    private static final TrackPlugin instance = new TrackPlugin();
    /**
     * Starts at 0, so a milestone logged before setLevel reports level "0".
     */
    private int level;

    public static TrackPlugin getInstance() {
        return instance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void onLevelMilestone() {
        Bundle params = new Bundle();
        params.putString("fb_level", "" + level);
        // A new logger is made for each event, from whatever activity SdkContext holds at that
        // moment.
        AppEventsLogger.newLogger(SdkContext.getInstance().getActivity()).logEvent("fb_mobile_level_achieved", params);
    }
}
