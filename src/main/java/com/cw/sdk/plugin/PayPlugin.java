/*
 * Singleton entry point for payments. init builds a PayController on the SdkContext activity. pay
 * first tells the listeners the item was added to the cart, then hands the params to that
 * controller.
 */
package com.cw.sdk.plugin;

import com.cw.sdk.PayController;
import com.cw.sdk.PayParams;
import com.cw.sdk.SdkContext;

public class PayPlugin {
    private static final PayPlugin instance = new PayPlugin();
    private PayController controller;

    public static PayPlugin getInstance() {
        return instance;
    }

    public void init() {
        controller = new PayController(SdkContext.getInstance().getActivity());
    }

    public void pay(PayParams payParams) {
        SdkContext.getInstance().onAddedToCart(payParams);
        // Runs after the cart event, so listeners always hear about the order before the
        // controller starts.
        controller.pay(payParams);
    }
}
