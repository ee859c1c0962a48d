/*
 * Receives status codes and a completion signal, and filters calls by method name through
 * MethodFilter.
 */
package com.cw.sdk;

public interface SessionListener extends MethodFilter {
    public void onStatus(int status);

    public void onDone();
}
