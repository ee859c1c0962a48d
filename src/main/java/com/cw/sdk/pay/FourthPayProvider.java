/*
 * Singleton web pay provider whose pay page URL comes from the fourth_pay_url config key.
 */
package com.cw.sdk.pay;

public class FourthPayProvider extends WebPayProvider {
    private static final FourthPayProvider instance = new FourthPayProvider();

    private FourthPayProvider() {
        super("fourth_pay_url");
    }

    public static FourthPayProvider getInstance() {
        return instance;
    }
}
