package com.vivo.ic;

import com.vivo.mobilead.util.VADLog;

/** The same logger as VADLog, under the name the com.vivo.ic callers use. */
public class VLog {

    public static void d(String tag, String msg) {
        VADLog.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        VADLog.e(tag, msg);
    }
}
