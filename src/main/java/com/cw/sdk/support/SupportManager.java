/*
 * Singleton that opens the customer service chat, building a new ChatDelegate on the SdkContext
 * activity on every call.
 */
package com.cw.sdk.support;

import com.cw.sdk.ChatDelegate;
import com.cw.sdk.SdkContext;

public class SupportManager {
    private static final SupportManager instance = new SupportManager();

    public static SupportManager getInstance() {
        return instance;
    }

    public void showCustomerService() {
        new ChatDelegate(SdkContext.getInstance().getActivity()).startChat();
    }
}
