/*
 * Holds getMacroValue, which always returns an empty string.
 */
package com.vivo.mobilead.util;

public class CommonUtils {

    /** The value put into a click URL's macro; no file says what it holds, so it is empty. */
    public static String getMacroValue() {
        return "";
    }
}
