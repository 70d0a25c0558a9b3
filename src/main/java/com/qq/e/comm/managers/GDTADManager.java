/*
 * Holds one process-wide instance. initWith builds the settings, plug-in, device and app managers
 * from the application context and then passes them to SdkStatusReporter. The manager getters
 * return null until initWith succeeds.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.services.SdkStatusReporter;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The SDK's state: set up once per process with the app id, then reported to the SDK's server. */
public class GDTADManager {
    /**
     * A single worker thread, so tasks submitted to it run one at a time, in the order they were
     * submitted.
     */
    public static final Executor INIT_EXECUTOR = Executors.newSingleThreadExecutor();

    private static final GDTADManager INSTANCE = new GDTADManager();

    private volatile boolean initialized;
    private SM sm;
    private PM pm;
    private DeviceStatus deviceStatus;
    private APPStatus appStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so concurrent first calls build the managers only once. The empty-id check
     * comes before the initialized check, so an empty id returns false even after an earlier
     * successful init. startNanos is taken on entry and passed to the reporter.
     */
    public synchronized boolean initWith(Context context, String appId) {
        long startNanos = System.nanoTime();
        if (StringUtil.isEmpty(appId)) {
            GDTLogger.e("no app id");
            return false;
        }
        if (initialized) {
            return true;
        }
        // Keeping the application context instead of the context passed in means none of the
        // managers holds on to an Activity.
        Context app = context.getApplicationContext();
        sm = new SM(app);
        pm = new PM(app);
        deviceStatus = new DeviceStatus(app);
        appStatus = new APPStatus(appId, app);
        initialized = true;
        SdkStatusReporter.getInstance().report(app, sm, pm, deviceStatus, appStatus, startNanos);
        return true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public PM getPM() {
        return pm;
    }

    public SM getSM() {
        return sm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public APPStatus getAppStatus() {
        return appStatus;
    }
}
