/*
 * Lets an implementation declare, by method name, whether it accepts a call.
 */
package com.cw.sdk;

/**
 * Describe: 通过传入的方法名判断是否为当前SDK允许该方法执行
 */
public interface MethodFilter {
    boolean isAllowed(String methodName);
}
