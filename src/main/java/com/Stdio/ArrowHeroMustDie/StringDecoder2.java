/*
 * decode returns its first argument unchanged and never reads the key, so a null key changes
 * nothing.
 */
package com.Stdio.ArrowHeroMustDie;

/** The code hides its strings behind this call; it decodes nothing and hands the text back as it is. */
public final class StringDecoder2 {

    private StringDecoder2() {
    }

    public static String decode(String s, String key) {
        return s;
    }
}
