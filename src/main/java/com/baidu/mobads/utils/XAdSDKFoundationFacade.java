/*
 * One eagerly built instance hands out the SDK's helpers. Each helper is made once with the facade
 * and shared by all callers, so a helper must hold no per-call state. The logger comes from
 * AdLogger's own single instance, the downloader manager from ApkDownloaderRegistry for the
 * Context given, and a new error reporter is made on each call.
 */
package com.baidu.mobads.utils;

import android.content.Context;

import com.baidu.mobads.errors.ErrorReporter;
import com.baidu.mobads.interfaces.error.IXAdErrorCode;
import com.baidu.mobads.interfaces.utils.IXAdActivityUtils;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.openad.download.ApkDownloaderRegistry;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloaderManager;

/** The one place the SDK's helpers are had from; it needs no Context. */
public class XAdSDKFoundationFacade {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final XAdSDKFoundationFacade instance = new XAdSDKFoundationFacade();

    private final PackageUtils packageUtils = new PackageUtils();
    private final AdConstants adConstants = new AdConstants();
    private final CommonUtils commonUtils = new CommonUtils();
    private final ActivityUtils activityUtils = new ActivityUtils();
    private final SystemUtils systemUtils = new SystemUtils();
    private final URIUtils uriUtils = new URIUtils();
    private final IoUtils ioUtils = new IoUtils();
    private final Base64Utils base64 = new Base64Utils();

    private XAdSDKFoundationFacade() {
    }

    public static XAdSDKFoundationFacade getInstance() {
        return instance;
    }

    /**
     * Not a field here; this is the same AdLogger instance the utility classes log to directly.
     */
    public IXAdLogger getAdLogger() {
        return AdLogger.getInstance();
    }

    public PackageUtils getPackageUtils() {
        return packageUtils;
    }

    public AdConstants getAdConstants() {
        return adConstants;
    }

    public CommonUtils getCommonUtils() {
        return commonUtils;
    }

    public IXAdActivityUtils getActivityUtils() {
        return activityUtils;
    }

    public IXAdSystemUtils getSystemUtils() {
        return systemUtils;
    }

    public IXAdURIUitls getURIUitls() {
        return uriUtils;
    }

    public IoUtils getIoUtils() {
        return ioUtils;
    }

    /**
     * Passes the Context on to ApkDownloaderRegistry on each call, and this facade keeps no
     * reference to it.
     */
    public IOAdDownloaderManager getDownloaderManager(Context context) {
        return ApkDownloaderRegistry.getInstance(context);
    }

    public IXAdErrorCode getErrorCode() {
        // A new ErrorReporter with the shared logger is made on each call.
        return new ErrorReporter(getAdLogger());
    }

    public Base64Utils getBase64() {
        return base64;
    }
}
