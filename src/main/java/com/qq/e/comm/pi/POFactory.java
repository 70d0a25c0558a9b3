/*
 * Creates the plug-in's ad objects: a splash view from an app id and secret, and a native video
 * delegate for a posId with its listener.
 */
package com.qq.e.comm.pi;

import android.content.Context;

import com.qq.e.comm.adevent.ADListener;

/** The ad plug-in's factory of ad objects. */
public interface POFactory {
    NSPVI getNativeSplashAdView(Context context, String appId, String appSecret);

    NVADI getNativeVideoADDelegate(Context context, String appId, String posId, ADListener listener);
}
