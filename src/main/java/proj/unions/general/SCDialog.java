/*
 * Builds a non-cancelable dialog with a title, message and two buttons whose clicks go to an
 * OnMyClickedListener, but does not show it.
 */
package proj.unions.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class SCDialog {
    /**
     * A dialog whose confirm button calls onPositive and cancel button onNegative.
     */
    public static AlertDialog create(Activity activity, String title, String message, String confirm, String cancel, final OnMyClickedListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both handlers pass null, so listeners must not rely on the JSON
                        // argument. The dialog closes itself after either click.
                        listener.onPositive(null);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative(null);
                    }
                }).create();
    }
}
