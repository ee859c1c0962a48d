/*
 * Alert dialog that shows a notice's title and content, with a single confirm button that only
 * closes it.
 */
package com.cw.sdk.view.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cw.sdk.R;

public class NoticeDialog extends AlertDialog {
    public NoticeDialog(Activity activity, NoticeResponse.Data data) {
        super(activity);
        setTitle(data.title);
        setMessage(data.content);
        // The cast selects the listener overload of setButton; a null listener leaves the button
        // closing the dialog and doing nothing else.
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cw_dialog_confirm), (OnClickListener) null);
    }
}
