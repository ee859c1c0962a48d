/*
 * Stores the callback in a protected field for subclasses, and makes exit do nothing unless a
 * subclass overrides it.
 */
package com.cw.sdk;

public abstract class SdkApiBase implements SdkApi {
    protected SdkCallback callback;

    @Override
    public void setCallback(SdkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void exit() {

    }
}
