// Stand-in for the Cocos2d-x engine's activity: no renderer, only the frame layout that the game's views go in.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_HOME_KEY_LONG = "recentapps";
    private static Context sContext;
    private FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /** Starts the engine: its frame layout becomes the content view. */
    public void continuteOnCreate() {
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void addViewToFrameLayout(View view) {
        mFrameLayout.addView(view);
    }

    /** Closes the engine's UI over the game; this stand-in draws none. */
    public void closeOverUI() {
    }

    protected void onReceiveHomeKeyEvent(String reason) {
    }
}
