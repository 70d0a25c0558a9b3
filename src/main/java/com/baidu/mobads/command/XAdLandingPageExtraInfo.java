/*
 * Adds public fields for the landing page on top of the product type and the ad. The constructor
 * sets only those two, so every other field starts as zero, null or false until the caller fills
 * it in.
 */
package com.baidu.mobads.command;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;

/** What the landing page is started with. */
public class XAdLandingPageExtraInfo extends XAdCommandExtraInfo {
    public int mIntTesting4LM;
    public int e75;
    public int from;
    public int orientation;
    public String mStringTesting4LM;
    public String url;
    public String adid;
    public String qk;
    public String packageNameOfPubliser;
    public String appsid;
    public String appsec;
    public String title;
    public String lpShoubaiStyle;
    public boolean isFullScreen;

    public XAdLandingPageExtraInfo(String prodType, IXAdInstanceInfo adInstanceInfo) {
        super(prodType, adInstanceInfo);
    }
}
