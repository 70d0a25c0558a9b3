/*
 * Pairs a fixed ad place id with a response that can be set later; the response stays null until
 * setAdResponse is called, and this class has no getter for it.
 */
package com.baidu.mobads;

import com.baidu.mobads.interfaces.IXAdResponseInfo;

/** The placement of an H5 native ad view: its ad place id and the response that fills it. */
public class BaiduNativeAdPlacement {
    private final String apId;
    private IXAdResponseInfo adResponse;

    public BaiduNativeAdPlacement(String apId) {
        this.apId = apId;
    }

    public String getApId() {
        return apId;
    }

    public void setAdResponse(IXAdResponseInfo adResponse) {
        this.adResponse = adResponse;
    }
}
