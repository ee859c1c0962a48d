/*
 * Chat entry point that also filters calls by method name through MethodFilter.
 */
package com.cw.sdk;

public interface ChatCallback extends MethodFilter {
    public void startChat();
}
