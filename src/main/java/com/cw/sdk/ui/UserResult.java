/*
 * Serializable record of one channel login. The type, account and token are fixed at construction;
 * the version and application id can be set later.
 */
package com.cw.sdk.ui;

import java.io.Serializable;

/**
 * A channel's login, sent to the auth server as JSON.
 */
public class UserResult implements Serializable {
    private String loginType;
    private String account;
    private String token;
    /**
     * version and applicationID stay null unless their setters are called.
     */
    private String version;
    private String applicationID;

    public UserResult(String loginType, String account, String token) {
        this.loginType = loginType;
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }
}
