/*
 * Gives every SdkListener callback an empty body, so a subclass such as the one in CwSdkManager
 * overrides only the events it handles.
 */
package com.cw.sdk;

import com.cw.sdk.auth.AuthResult;

public class SdkListenerAdapter implements SdkListener {
    @Override
    public void onAuthResult(AuthResult result) {

    }

    @Override
    public void onResult(int statusCode, String data) {

    }

    @Override
    public void onPayResult(PayResult payResult) {

    }

    @Override
    public void onLoginResult(String jsonString) {

    }

    /**
     * The two onSwitchAccount overloads are not part of SdkListener, so they can be reached only
     * through this class or a subclass.
     */
    public void onSwitchAccount() {

    }

    public void onSwitchAccount(String data) {

    }

    @Override
    public void onUpdateRole(RoleInfo roleInfo) {

    }

    @Override
    public void onInvite() {

    }

    @Override
    public void onAddedToCart(PayParams payParams) {

    }

    @Override
    public void onLogout() {

    }
}
