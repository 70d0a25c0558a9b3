/*
 * Collects app records through addAppInfoForMonitor and watches them once startMonitor is called.
 */
package com.baidu.mobads.interfaces.download.activate;

/** Watches downloaded apps until they are activated; the remote plug-in implements it. */
public interface IXMonitorActivation {
    void addAppInfoForMonitor(IXAppInfo appInfo);

    void startMonitor();
}
