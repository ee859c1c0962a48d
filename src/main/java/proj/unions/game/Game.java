/*
 * Reached from the resource-update page. Its onCreate adds nothing to the layout and never uses
 * the callback.
 */
package proj.unions.game;

import android.widget.RelativeLayout;

import proj.unions.general.OnMyCallBack;
import proj.unions.general.Template_Page;

/**
 * The game's page: MainActivity starts the engine and the game draws itself.
 */
public class Game extends Template_Page {
    @Override
    public void onCreate(MainActivity activity, RelativeLayout layout, OnMyCallBack callback) {
    }
}
