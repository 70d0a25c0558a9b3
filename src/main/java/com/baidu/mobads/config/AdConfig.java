/*
 * Holds process-wide static settings and counters. A debug switch is copied from PropertyReader,
 * and the retry limit depends on it. There are decoded keys and an SDK version string. The mutable
 * counters and timestamps are public and are read and written directly, with no synchronization.
 */
package com.baidu.mobads.config;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

public final class AdConfig {
    public static final boolean debugMode = PropertyReader.enableFlag;

    /**
     * debugMode is false because PropertyReader.enableFlag is false, so retryLimit is 4; it would
     * be 2 if the flag were true.
     */
    public static final int retryLimit = debugMode ? 2 : 4;

    public static final Object reportKey = StringDecoder.decode("");
    public static final Object traceKey = StringDecoder.decode("");
    public static final Object sessionKey = StringDecoder.decode("");
    public static final Object deviceKey = StringDecoder.decode("");
    public static final Object appKey = StringDecoder.decode("");

    /**
     * Unlike the keys above, sdkVersion is not final, so it can be reassigned at run time;
     * TrackingReporter reads it when it builds event parameters.
     */
    public static String sdkVersion = StringDecoder.decode("");

    public static int maxQueueSize = 5;

    public static int timeoutMs = 3468;

    public static int errorCount = 0;

    public static long lastReportTime = 0;

    public static long startTime = 0;

    public static long bytesSent = 0;

    public static long bytesReceived = 0;

    public static long eventCount = 0;

    public static long lastFlushTime = 0;

    public static long totalDuration = 0;

    public static long dexLoadStartTime = 0;

    public static long dexLoadEndTime = 0;
}
