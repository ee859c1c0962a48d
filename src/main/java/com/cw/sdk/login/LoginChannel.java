/*
 * One way to sign in and out; LoginChannelFactory builds one for each login type.
 */
package com.cw.sdk.login;

import android.app.Activity;

public interface LoginChannel {
    void login(Activity activity, LoginCallback callback);

    void logout(LogoutCallback callback);
}
