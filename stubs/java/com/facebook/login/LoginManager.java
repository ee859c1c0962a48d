// Stand-in for Facebook sign-in: a login succeeds at once with a new access token for one user id kept for the process.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static final String userId = UUID.randomUUID().toString();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d("Facebook", "logIn " + userId);
        callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), userId)));
    }

    public void logOut() {
        Log.d("Facebook", "logOut");
    }
}
