package com.baidu.mobads.plugin;

import android.content.Context;

import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdContainerContext;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.download.activate.IXMonitorActivation;
import com.baidu.mobads.interfaces.utils.IXAdLogger;

/**
 * Stand-in for the remote ad plug-in's entry class, which the SDK downloads as a dex file and loads by reflection
 * through its (Context) constructor. The plug-in is not rebuilt here: this one hands out plain app infos, a monitor and
 * ad containers (PluginAdContainer).
 */
public class PluginContainerFactory implements IXAdContainerFactory {
    /** The plug-in version this stand-in reports. */
    public static final double VERSION = 1.0;

    public PluginContainerFactory(Context context) {
    }

    @Override
    public IXAppInfo createAppInfo() {
        return new PluginAppInfo();
    }

    @Override
    public IXMonitorActivation getXMonitorActivation(Context context, IXAdLogger logger) {
        return PluginMonitorActivation.getInstance();
    }

    @Override
    public double getRemoteVersion() {
        return VERSION;
    }

    @Override
    public void setDebugMode(Boolean debugMode) {
    }

    @Override
    public void handleShakeVersion(double shakeVersion, String message) {
    }

    @Override
    public IXAdContainer createAdContainer(IXAdContainerContext containerContext) {
        return new PluginAdContainer(containerContext);
    }
}
