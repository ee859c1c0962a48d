/*
 * Switches straight to the game page from inside onCreate, so this page never draws anything or
 * uses its callback.
 */
package proj.unions.game;

import android.widget.RelativeLayout;

import proj.unions.general.OnMyCallBack;
import proj.unions.general.Template_Page;

/**
 * There are no resources to update here: goes on to the game.
 */
public class UpdateRes extends Template_Page {
    @Override
    public void onCreate(MainActivity activity, RelativeLayout layout, OnMyCallBack callback) {
        MainActivity.switchStatus(MainActivity.S_Game);
    }
}
