/*
 * A settable record of a downloaded app's ad details, filled in before it goes to
 * IXMonitorActivation; only the ad id can be read back.
 */
package com.baidu.mobads.interfaces.download.activate;

public interface IXAppInfo {
    void setAdId(String adId);

    void setAppSize(long appSize);

    void setClickTime(long clickTime);

    void setPackageName(String packageName);

    void setQk(String qk);

    void setProd(String prod);

    void setTooLarge(boolean tooLarge);

    String getAdId();
}
