/*
 * Maps a login type string to a LoginChannel, building a new one on every call. The guest channel
 * answers at once, with the persisted device id as the account and an empty token. The facebook
 * channel starts the Facebook SDK login and reports when the result comes back through the shared
 * result handler. SignInActivity and BindDialog both get their channels here.
 */
package com.cw.sdk.login;

import android.app.Activity;

import com.cw.sdk.CwSdkManager;
import com.cw.sdk.ui.UserResult;
import com.cw.sdk.util.IdUtil;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

public class LoginChannelFactory {
    /**
     * The channel of a login type, or null for a type that has none.
     */
    public static LoginChannel get(String type) {
        // Matching is exact and case-sensitive; "Guest" or an unknown type falls through to null.
        if ("guest".equals(type)) {
            return new LoginChannel() {
                @Override
                public void login(Activity activity, LoginCallback callback) {
                    // Synchronous: onSuccess runs before login returns, on the caller's thread.
                    callback.onSuccess(new UserResult("guest", IdUtil.getDefaultId(), ""));
                }

                @Override
                public void logout(LogoutCallback callback) {
                    callback.onLogoutFinished();
                }
            };
        }
        if ("facebook".equals(type)) {
            return new LoginChannel() {
                @Override
                public void login(Activity activity, final LoginCallback callback) {
                    // Registered before the login starts, so the reply is not missed. It fires
                    // only when CwSdkManager's result handler receives the activity result of the
                    // Facebook login screen.
                    LoginManager.getInstance().registerCallback(CwSdkManager.getInstance().resultHandler, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult result) {
                            // The Facebook user id becomes the account, and the access token
                            // string becomes the token.
                            callback.onSuccess(new UserResult("facebook", result.getAccessToken().getUserId(), result.getAccessToken().getToken()));
                        }

                        @Override
                        public void onCancel() {
                            // A cancel is reported as a failure with the literal message "cancel".
                            callback.onFailed("cancel");
                        }

                        @Override
                        public void onError(FacebookException error) {
                            callback.onFailed(error.getMessage());
                        }
                    });
                    // Asks only for public_profile; the result arrives later, through the callback
                    // registered above.
                    LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
                }

                @Override
                public void logout(LogoutCallback callback) {
                    // Clears the Facebook session first, then reports completion synchronously.
                    LoginManager.getInstance().logOut();
                    callback.onLogoutFinished();
                }
            };
        }
        return null;
    }
}
