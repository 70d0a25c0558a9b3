/*
 * Filters Android log calls by one process-wide minimum level. Each level method checks on()
 * before writing, and the long-named methods forward to the short ones, so every path obeys the
 * same level. setLevel takes effect for all later calls.
 */
package com.vivo.unionsdk;

import android.util.Log;

/** The SDK's log: messages below the set level are dropped. */
public class LogUtil {

    /**
     * Declared from least to most severe; on() depends on this order.
     */
    public enum Level { DEBUG, INFO, WARN, ERROR }

    /**
     * With the default INFO, DEBUG messages are dropped.
     */
    private static Level level = Level.INFO;

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    private static boolean on(Level l) {
        // compareTo follows declaration order: with level WARN, INFO gives a negative result and
        // is dropped, while ERROR gives a positive one and is kept.
        return l.compareTo(level) >= 0;
    }

    public static void d(String tag, String msg) {
        if (on(Level.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (on(Level.DEBUG)) {
            Log.d(tag, msg, tr);
        }
    }

    /**
     * debug, info, log and warn forward to the short forms, so they obey the same level check.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (on(Level.INFO)) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (on(Level.WARN)) {
            Log.w(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (on(Level.WARN)) {
            Log.w(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        if (on(Level.ERROR)) {
            Log.e(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (on(Level.ERROR)) {
            Log.e(tag, msg, tr);
        }
    }
}
