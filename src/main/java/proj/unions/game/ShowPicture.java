/*
 * Waits one second on the main looper without touching the layout, then switches MainActivity to
 * the resource-update page. The delayed callback ignores its cmd and data.
 */
package proj.unions.game;

import android.widget.RelativeLayout;

import org.json.JSONObject;

import proj.unions.general.OnMyCallBack;
import proj.unions.general.SuperTools;
import proj.unions.general.Template_Page;

/**
 * Shows the page's picture for a moment, then goes on to the resource update.
 */
public class ShowPicture extends Template_Page {
    @Override
    public void onCreate(MainActivity activity, RelativeLayout layout, OnMyCallBack callback) {
        SuperTools.delayAction(1000, new OnMyCallBack() {
            @Override
            public void onReceive(String cmd, int cmdFrom, JSONObject data) {
                MainActivity.switchStatus(MainActivity.S_UpdateRes);
            }
        });
    }
}
