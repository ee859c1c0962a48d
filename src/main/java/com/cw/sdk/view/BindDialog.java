/*
 * Lets a logged-in user attach another login type to their account. The constructor keeps every
 * login type except the one at index current, and show lists them. A pick runs that type's channel
 * login, then posts userID, bindType, account and token to the bind URL on a worker thread. The
 * server's message, or an unreachable notice, then appears in a dialog on the main thread.
 */
package com.cw.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.cw.sdk.CwSdkManager;
import com.cw.sdk.R;
import com.cw.sdk.SdkContext;
import com.cw.sdk.login.LoginCallback;
import com.cw.sdk.login.LoginChannelFactory;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.util.HttpUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Offers the login types other than the current one; the chosen channel logs in and its account
 * is bound to the logged-in user on the server, whose message is shown.
 */
public class BindDialog {
    private final Activity activity;
    private final List<String> bindTypes = new ArrayList<>();
    private AlertDialog dialog;

    public BindDialog(Activity activity, UserResult userInfo, List<String> loginTypes, int current) {
        this.activity = activity;
        // Filters by position, not by name: with types [guest, facebook] and current 0, only
        // facebook is offered.
        for (int i = 0; i < loginTypes.size(); i++) {
            if (i != current) {
                bindTypes.add(loginTypes.get(i));
            }
        }
    }

    public void show() {
        // The builder's show returns the created dialog, which dismiss later closes, so dismiss
        // needs show to have run.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.cw_bind_title)
                .setItems(bindTypes.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // which is the tapped row, and it lines up with bindTypes because the item
                        // array was built from that list.
                        bind(bindTypes.get(which));
                    }
                }).show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bind(final String bindType) {
        LoginChannelFactory.get(bindType).login(activity, new LoginCallback() {
            @Override
            public void onSuccess(final UserResult result) {
                // The post runs off the main thread, and the result dialog is posted back to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<>();
                        // Uses the user from the last successful auth check in SdkContext, so a
                        // completed login must come first.
                        map.put("userID", "" + SdkContext.getInstance().getUser().getUserId());
                        map.put("bindType", bindType);
                        map.put("account", result.getAccount());
                        map.put("token", result.getToken());
                        String response = HttpUtil.post(CwSdkManager.getInstance().getBindAccountUrl(), map);
                        // This fallback text stays whenever the reply is null, is not JSON or has
                        // no message.
                        String answer = activity.getString(R.string.cw_server_unreachable);
                        try {
                            answer = new JSONObject(response).getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final String message = answer;
                        SdkContext.getInstance().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.cw_dialog_confirm, null).show();
                            }
                        });
                    }
                }).start();
            }

            // A failed or cancelled channel login ends the bind without any message.
            @Override
            public void onFailed(String message) {
            }
        });
    }
}
