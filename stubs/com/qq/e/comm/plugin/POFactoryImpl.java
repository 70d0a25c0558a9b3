package com.qq.e.comm.plugin;

import android.content.Context;

import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NSPVI;
import com.qq.e.comm.pi.NVADI;
import com.qq.e.comm.pi.POFactory;

/**
 * Stand-in for the downloaded ad plug-in's factory (the plug-in and its ad server are a host program, not rebuilt
 * here). PM loads it by name; it hands out the stand-in splash view and native video delegate.
 */
public class POFactoryImpl implements POFactory {

    @Override
    public NSPVI getNativeSplashAdView(Context context, String appId, String appSecret) {
        return new SplashAdView(context);
    }

    @Override
    public NVADI getNativeVideoADDelegate(Context context, String appId, String posId, ADListener listener) {
        return new NativeVideoADDelegate(listener);
    }
}
