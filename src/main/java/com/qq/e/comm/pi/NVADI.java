/*
 * Loads a given number of ads, and takes a browser type and the policy for confirming app
 * downloads.
 */
package com.qq.e.comm.pi;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

/** The ad plug-in's native video ad delegate. */
public interface NVADI {
    void loadAd(int count);

    void setBrowserType(int browserType);

    void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy);
}
