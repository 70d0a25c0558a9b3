/*
 * Both decode overloads return their input unchanged; the two-argument one passes through
 * StringDecoder2, which ignores the key.
 */
package com.Stdio.ArrowHeroMustDie;

/** The code hides its strings behind this call; it decodes nothing and hands the text back as it is. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }

    public static String decode(String s, String key) {
        return StringDecoder2.decode(s, key);
    }
}
