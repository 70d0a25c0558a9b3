package com.qq.e.comm.plugin;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeMediaADData;

/** Stand-in for one native video ad of the ad plug-in: its place in the load and the settings it was loaded with. */
class NativeMediaADDataImpl implements NativeMediaADData {
    final int index;
    final int browserType;
    final DownAPPConfirmPolicy policy;

    NativeMediaADDataImpl(int index, int browserType, DownAPPConfirmPolicy policy) {
        this.index = index;
        this.browserType = browserType;
        this.policy = policy;
    }

    @Override
    public String toString() {
        return "ad " + index + " browser " + browserType + " policy " + policy;
    }
}
