/*
 * Linear membership test on a string array using equals, so a null value matches a null element.
 */
package com.cw.sdk.util;

import java.util.Arrays;

public class ArrayUtil {
    public static boolean contains(String[] array, String value) {
        return Arrays.asList(array).contains(value);
    }
}
