/*
 * Singleton web pay provider whose pay page URL comes from the fifth_pay_url config key.
 */
package com.cw.sdk.pay;

public class FifthPayProvider extends WebPayProvider {
    private static final FifthPayProvider instance = new FifthPayProvider();

    private FifthPayProvider() {
        super("fifth_pay_url");
    }

    public static FifthPayProvider getInstance() {
        return instance;
    }
}
