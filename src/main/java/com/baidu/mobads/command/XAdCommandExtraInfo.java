/*
 * Serializable carrier of a product type and an ad for a page being started; the ad is fixed at
 * construction, while prodType is a public field that can be changed later.
 */
package com.baidu.mobads.command;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;

import java.io.Serializable;

/** What a command hands to the page it starts: the product type and the ad. */
public class XAdCommandExtraInfo implements Serializable {
    public String prodType;
    private final IXAdInstanceInfo adInstanceInfo;

    public XAdCommandExtraInfo(String prodType, IXAdInstanceInfo adInstanceInfo) {
        this.prodType = prodType;
        this.adInstanceInfo = adInstanceInfo;
    }

    public IXAdInstanceInfo getAdInstanceInfo() {
        return adInstanceInfo;
    }
}
