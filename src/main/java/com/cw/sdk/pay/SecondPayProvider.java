/*
 * Singleton web pay provider whose pay page URL comes from the second_pay_url config key.
 */
package com.cw.sdk.pay;

public class SecondPayProvider extends WebPayProvider {
    private static final SecondPayProvider instance = new SecondPayProvider();

    private SecondPayProvider() {
        super("second_pay_url");
    }

    public static SecondPayProvider getInstance() {
        return instance;
    }
}
