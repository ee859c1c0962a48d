/*
 * One shared helper that takes the current activity from the Cocos2d-x context and derives screen
 * size, scaled coordinates, the app name and private file writes from it. Every method looks the
 * activity up afresh, so results follow whichever activity the engine holds at call time.
 */
package proj.unions.general;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.FileOutputStream;

public class SuperTools {
    private static final SuperTools instance = new SuperTools();

    public static SuperTools getInstance() {
        return instance;
    }

    public Activity getCurActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public int getWidth() {
        return getCurActivity().getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return getCurActivity().getResources().getDisplayMetrics().heightPixels;
    }

    // screen adaptive: design size 1280x720
    public int _tw(int x) {
        // Integer math truncates. On a 1920-wide screen _tw(100) is 100*1920/1280 = 150, and
        // _tw(1) gives 1, not 1.5.
        return x * getWidth() / 1280;
    }

    public int _th(int y) {
        return y * getHeight() / 720;
    }

    public void writeLocalFile(String name, String text) {
        // MODE_PRIVATE replaces any earlier contents of the file. Failures are only printed, never
        // reported to the caller.
        try (FileOutputStream out = getCurActivity().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getApplicationName() {
        return getCurActivity().getApplicationInfo().loadLabel(getCurActivity().getPackageManager()).toString();
    }

    /**
     * Finishes the game and ends its process.
     */
    public void releaseGameRes() {
        getCurActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void delayAction(long ms, final OnMyCallBack callBack) {
        // The callback always runs on the main thread after about ms milliseconds, whichever
        // thread schedules it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.onReceive("delayAction", 0, null);
            }
        }, ms);
    }
}
