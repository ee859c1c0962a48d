/*
 * Signals that a channel's logout has finished; both channels in LoginChannelFactory call it
 * synchronously.
 */
package com.cw.sdk.login;

public interface LogoutCallback {
    void onLogoutFinished();
}
