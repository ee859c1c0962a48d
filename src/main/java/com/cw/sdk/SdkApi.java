/*
 * Operations every SDK implementation must offer; MethodFilter decides which of them a given
 * implementation accepts.
 */
package com.cw.sdk;

/**
 * Describe: SdkApi必须实现的方法
 */
public interface SdkApi extends MethodFilter {

    /**
     * 调起渠道登录方法
     */
    void login();

    void setCallback(SdkCallback callback);

    boolean isLoggedIn();

    /**
     * 登出
     */
    void logout();

    void exit();

    void showAccountCenter();

    void showShareUI();
}
