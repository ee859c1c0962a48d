/*
 * Implements SdkApi by delegating to CwSdkManager, and isAllowed accepts only login, logout,
 * showAccountCenter and showShareUI. The mapping is not one-to-one by name: showShareUI runs
 * CwSdkManager.init, isLoggedIn shows the bind dialog and always returns true, and
 * showAccountCenter calls release.
 */
package com.cw.sdk;

import android.app.Activity;

import com.cw.sdk.util.ArrayUtil;

public class SdkFacade extends SdkApiBase {

    private String[] allowedMethods = {"login", "logout", "showAccountCenter", "showShareUI"};

    public SdkFacade() {
    }

    public SdkFacade(Activity activity) {
    }

    @Override
    public void showShareUI() {
        CwSdkManager.getInstance().init(SdkContext.getInstance().getConfig());
    }


    @Override
    public boolean isAllowed(String methodName) {
        return ArrayUtil.contains(allowedMethods, methodName);
    }

    //登陆
    @Override
    public void login() {
        CwSdkManager.getInstance().login();
    }

    @Override
    public boolean isLoggedIn() {
        CwSdkManager.getInstance().showBindDialog();
        return true;
    }

    @Override
    public void logout() {
        CwSdkManager.getInstance().logout();
    }

    @Override
    public void showAccountCenter() {
        CwSdkManager.getInstance().release();
    }


}
