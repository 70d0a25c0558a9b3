/*
 * Implemented by the class loaded from the plug-in dex. Besides making ad containers, it makes app
 * info records and the activation monitor they feed, and it reports the plug-in's version.
 */
package com.baidu.mobads.interfaces;

import android.content.Context;

import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.download.activate.IXMonitorActivation;
import com.baidu.mobads.interfaces.utils.IXAdLogger;

/** The entry class of the remote ad plug-in; the plug-in implements it and is loaded by ContainerFactoryLoader. */
public interface IXAdContainerFactory {
    IXAppInfo createAppInfo();

    IXMonitorActivation getXMonitorActivation(Context context, IXAdLogger logger);

    double getRemoteVersion();

    /**
     * Takes a boxed Boolean, so null can be passed as well as true or false.
     */
    void setDebugMode(Boolean debugMode);

    void handleShakeVersion(double shakeVersion, String message);

    /** Makes the container that shows an ad product's ad. */
    IXAdContainer createAdContainer(IXAdContainerContext containerContext);
}
