/*
 * Outcome of one channel login: a UserResult on success, or a message such as "cancel" on failure.
 */
package com.cw.sdk.login;

import com.cw.sdk.ui.UserResult;

public interface LoginCallback {
    void onSuccess(UserResult result);

    void onFailed(String message);
}
