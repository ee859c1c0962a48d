/*
 * Builds a sign-in screen from a JSON list of login types and runs the chosen type's channel. The
 * chosen type and the successful UserResult are also kept in static fields, so other code can read
 * them after the activity finishes. The account is saved under "account" before the result is
 * returned.
 */
package com.cw.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cw.sdk.R;
import com.cw.sdk.login.LoginCallback;
import com.cw.sdk.login.LoginChannelFactory;
import com.cw.sdk.util.StorageUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * Shows one button per login type of "loginData"; a tap logs in through that type's channel and
 * returns the UserResult as "userResult" with result code 12315.
 */
public class SignInActivity extends Activity {
    /**
     * Static and overwritten on each onCreate, so it holds the list from the most recent sign-in
     * screen, or null after a failed parse.
     */
    public static List<String> loginTypes;
    public static String selectedLoginType;
    public static UserResult userInfo;

    /**
     * The shape of the intent extra, for example {"loginTypes":["guest","facebook"]}.
     */
    private static class LoginData {
        List<String> loginTypes;
    }

    public static String getCurrentLoginType() {
        return selectedLoginType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With a missing extra, fromJson returns null and the field access throws; the catch
            // turns that case and bad JSON into null.
            loginTypes = new Gson().fromJson(getIntent().getStringExtra("loginData"), LoginData.class).loginTypes;
        } catch (Exception e) {
            loginTypes = null;
        }
        // A failed parse and an empty list both end here, before any view is built.
        if (loginTypes == null || loginTypes.isEmpty()) {
            Toast.makeText(this, R.string.cw_server_unreachable, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final String type : loginTypes) {
            Button button = new Button(this);
            button.setText(type);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before the login starts, so it stays set even when the login fails.
                    selectedLoginType = type;
                    LoginChannelFactory.get(type).login(SignInActivity.this, new LoginCallback() {
                        @Override
                        public void onSuccess(UserResult result) {
                            userInfo = result;
                            StorageUtil.save(result.getAccount(), "account");
                            // UserResult is Serializable, which lets it travel as an extra in the
                            // result intent.
                            setResult(12315, new Intent().putExtra("userResult", result));
                            finish();
                        }

                        @Override
                        public void onFailed(String message) {
                            // A failure keeps the screen open, so the user can try another type.
                            Toast.makeText(SignInActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}
