package com.qq.e.comm.plugin;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NVADI;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad plug-in's native video ad delegate (no ad server is asked). A load of n ads answers with n
 * stand-in ads (2), then, as they carry no video, a video error for each (4, code 501); a load of none answers no ad
 * (1, code 501).
 */
class NativeVideoADDelegate implements NVADI {
    private final ADListener listener;
    private int browserType;
    private DownAPPConfirmPolicy policy;

    NativeVideoADDelegate(ADListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(int count) {
        if (count <= 0) {
            listener.onADEvent(new ADEvent(1, 501));
            return;
        }
        List<NativeMediaADDataImpl> ads = new ArrayList<NativeMediaADDataImpl>();
        for (int i = 0; i < count; i++) {
            ads.add(new NativeMediaADDataImpl(i, browserType, policy));
        }
        listener.onADEvent(new ADEvent(2, ads));
        for (NativeMediaADDataImpl ad : ads) {
            listener.onADEvent(new ADEvent(4, ad, 501));
        }
    }

    @Override
    public void setBrowserType(int browserType) {
        this.browserType = browserType;
    }

    @Override
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        this.policy = policy;
    }
}
