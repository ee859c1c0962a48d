/*
 * Payment entry point that also filters calls by method name through MethodFilter.
 */
package com.cw.sdk;

public interface PayCallback  extends MethodFilter {
    public void pay(PayParams payParams);
}
