/*
 * Interface with no methods; SdkApiBase keeps an instance of it for its subclasses.
 */
package com.cw.sdk;

public interface SdkCallback {
}
