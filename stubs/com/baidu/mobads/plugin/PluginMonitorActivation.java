package com.baidu.mobads.plugin;

import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.download.activate.IXMonitorActivation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote ad plug-in's activation monitor, which would watch downloaded apps until they are opened.
 * It keeps the apps it is given and whether it was started.
 */
public class PluginMonitorActivation implements IXMonitorActivation {
    private static final PluginMonitorActivation instance = new PluginMonitorActivation();

    public final List<IXAppInfo> apps = new ArrayList<>();
    public boolean started;

    public static PluginMonitorActivation getInstance() {
        return instance;
    }

    @Override
    public void addAppInfoForMonitor(IXAppInfo appInfo) {
        apps.add(appInfo);
    }

    @Override
    public void startMonitor() {
        started = true;
    }
}
