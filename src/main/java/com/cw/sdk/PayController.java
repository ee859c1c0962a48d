/*
 * Adapts PayCallback to the PayManager singleton: constructing it initializes PayManager with
 * SdkContext's config, pay forwards the params, and every method name is allowed.
 */
package com.cw.sdk;

import android.app.Activity;

public class PayController implements PayCallback{

    public PayController(Activity activity) {
        PayManager.getInstance().init(SdkContext.getInstance().getConfig());
    }

    @Override
    public void pay(PayParams payParams) {
        PayManager.getInstance().pay(payParams);
    }

    @Override
    public boolean isAllowed(String method) {
        return true;
    }
}
