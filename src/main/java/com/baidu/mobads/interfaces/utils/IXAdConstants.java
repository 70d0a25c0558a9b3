/*
 * Gives the app sid, the publisher's package name and the download action type.
 */
package com.baidu.mobads.interfaces.utils;

public interface IXAdConstants {
    String getAppSid();

    String getAppPackageNameOfPublisher();

    String getActTypeDownload();
}
