/*
 * Enum singleton that passes init and pay to one WebPayProvider keyed on third_pay_url, so init
 * must run before pay.
 */
package com.cw.sdk.pay;

import com.cw.sdk.AppConfig;
import com.cw.sdk.PayParams;

public enum ThirdPayProvider {
    INSTANCE;

    private final WebPayProvider provider = new WebPayProvider("third_pay_url");

    public void init(AppConfig config) {
        provider.init(config);
    }

    public void pay(PayParams payParams) {
        provider.pay(payParams);
    }
}
