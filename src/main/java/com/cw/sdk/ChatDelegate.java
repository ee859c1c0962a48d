/*
 * Adapts ChatCallback to the ChatManager singleton: constructing it runs ChatManager's init,
 * startChat opens the chat, and every method name is allowed.
 */
package com.cw.sdk;

import android.app.Activity;

public class ChatDelegate implements ChatCallback {
    public ChatDelegate(Activity activity) {
        ChatManager.getInstance().init();
    }

    @Override
    public void startChat() {
        ChatManager.getInstance().openChat();
    }

    @Override
    public boolean isAllowed(String method) {
        return true;
    }
}
