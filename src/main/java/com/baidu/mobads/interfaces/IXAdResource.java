/*
 * A read-only view of a clicked ad's app: its names, click addresses, ids and page, the flags that
 * steer download and opening, and the app size.
 */
package com.baidu.mobads.interfaces;

/** What an ad hands to its click command: the app to download or open and how to treat it. */
public interface IXAdResource {
    String getAppPackageName();

    String getOriginClickUrl();

    String getClickThroughUrl();

    String getAppName();

    String getTitle();

    String getQueryKey();

    String getAdId();

    String getPage();

    boolean isPopNotif();

    boolean isAutoOpen();

    boolean isActionOnlyWifi();

    boolean isTooLarge();

    boolean getAPOOpen();

    long getAppSize();
}
