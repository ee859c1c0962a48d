/*
 * Target type for the auth server's JSON reply. The fields are filled from outside and are only
 * read through the getters.
 */
package com.cw.sdk.auth;

/**
 * The auth server's answer. Status 1 is a successful login.
 */
public class AuthResult {
    /**
     * Stays 0 when the object is built empty or the reply lacks the field, and isSuccess treats 0
     * as failure.
     */
    private int status;
    private String message;
    private String url;
    private String urlMessage;
    private String forced;
    /**
     * BindDialog sends this back as the userID field when it binds another account.
     */
    private int userId;
    private String token;

    public boolean isSuccess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlMessage() {
        return urlMessage;
    }

    public String getForced() {
        return forced;
    }

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
