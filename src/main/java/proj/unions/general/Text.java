/*
 * Resolves resource names to strings of the current activity's package.
 */
package proj.unions.general;

import android.app.Activity;

public class Text {
    /**
     * The string resource of that name.
     */
    public static String getKey(String key) {
        Activity activity = SuperTools.getInstance().getCurActivity();
        // An unknown name gives identifier 0, which getString rejects with an exception.
        return activity.getString(activity.getResources().getIdentifier(key, "string", activity.getPackageName()));
    }
}
