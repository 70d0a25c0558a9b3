/*
 * One eagerly made instance serves the whole SDK, and every line carries the class's simple name
 * as its tag. Each level method goes to the Android log call of the same letter.
 */
package com.baidu.mobads.utils;

import android.util.Log;

import com.baidu.mobads.interfaces.utils.IXAdLogger;

/** Writes the SDK's messages to the Android log; the parts of a call are joined, a Throwable is logged with its stack. */
public class AdLogger implements IXAdLogger {
    private static final String TAG = AdLogger.class.getSimpleName();
    private static final AdLogger instance = new AdLogger();

    public static AdLogger getInstance() {
        return instance;
    }

    /**
     * Parts are run together with no separator: d("id=", 7, null) writes id=7null, and a call with
     * no parts writes an empty line.
     */
    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
        }
        return sb.toString();
    }

    @Override
    public void d(Object... parts) {
        Log.d(TAG, join(parts));
    }

    @Override
    public void e(Object... parts) {
        Log.e(TAG, join(parts));
    }

    @Override
    public void i(Object... parts) {
        Log.i(TAG, join(parts));
    }

    @Override
    public void w(Object... parts) {
        Log.w(TAG, join(parts));
    }
}
