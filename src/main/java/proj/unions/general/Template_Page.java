/*
 * Base type for MainActivity's pages. Each page receives the activity, its layout and a callback
 * in onCreate.
 */
package proj.unions.general;

import android.widget.RelativeLayout;

import proj.unions.game.MainActivity;

/**
 * A page of MainActivity: builds itself on the page's layout.
 */
public abstract class Template_Page {
    public abstract void onCreate(MainActivity activity, RelativeLayout layout, OnMyCallBack callback);
}
