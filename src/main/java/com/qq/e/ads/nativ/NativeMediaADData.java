package com.qq.e.ads.nativ;

/** One native (video) ad that the ad plug-in loaded. */
public interface NativeMediaADData {
}
