/*
 * Supplies constant flags and two parsers that turn decoded strings into numbers, returning 0
 * whenever decoding or parsing fails.
 */
package com.baidu.mobads.config;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

public class PropertyReader {
    public static final Boolean enableFlag = false;
    public static final Boolean debugFlag = false;

    public static double readDoubleProperty() {
        double result = 0.0;
        try {
            result = Double.parseDouble(StringDecoder.decode(""));
        } catch (Exception ignored) {
            // 忽略异常
        }
        return result;
    }

    public static int readIntProperty() {
        int result = 0;
        try {
            String[] parts = StringDecoder.decode("").split(StringDecoder.decode(""));
            // Only the text before the first separator is parsed; empty or non-numeric text makes
            // valueOf throw, the catch swallows it, and 0 is returned.
            result = Integer.valueOf(parts[0]);
        } catch (Exception ignored) {
            // 忽略异常
        }
        return result;
    }
}
