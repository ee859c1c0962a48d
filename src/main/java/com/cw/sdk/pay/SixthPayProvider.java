/*
 * Singleton web pay provider whose pay page URL comes from the sixth_pay_url config key.
 */
package com.cw.sdk.pay;

public class SixthPayProvider extends WebPayProvider {
    private static final SixthPayProvider instance = new SixthPayProvider();

    private SixthPayProvider() {
        super("sixth_pay_url");
    }

    public static SixthPayProvider getInstance() {
        return instance;
    }
}
