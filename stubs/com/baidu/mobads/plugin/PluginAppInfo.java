package com.baidu.mobads.plugin;

import com.baidu.mobads.interfaces.download.activate.IXAppInfo;

/** Stand-in for the remote ad plug-in's record of a downloaded app: it keeps what the SDK sets. */
public class PluginAppInfo implements IXAppInfo {
    public String adId;
    public String packageName;
    public String qk;
    public String prod;
    public long appSize;
    public long clickTime;
    public boolean tooLarge;

    @Override
    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    @Override
    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void setQk(String qk) {
        this.qk = qk;
    }

    @Override
    public void setProd(String prod) {
        this.prod = prod;
    }

    @Override
    public void setTooLarge(boolean tooLarge) {
        this.tooLarge = tooLarge;
    }

    @Override
    public String getAdId() {
        return adId;
    }
}
