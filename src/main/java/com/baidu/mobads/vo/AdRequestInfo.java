/*
 * Base holder for a request's fields, filled by each ad product through its setters. Subclasses
 * set requestUrl in their constructors and override buildExtraParameters and getRequestUrl for
 * their own server.
 */
package com.baidu.mobads.vo;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.utils.IXAdURIUitls;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.HashMap;

/** What an ad product asks the ad server for: the slot, its size and the actions and creatives it supports. */
public class AdRequestInfo implements IXAdRequestInfo {
    /**
     * Null here until a subclass constructor assigns it, and getRequestUrl returns it as is.
     */
    protected String requestUrl;
    /**
     * Initialised before any subclass constructor body runs, so subclasses may use it there, as
     * the video request does.
     */
    protected IXAdURIUitls uriUtils = XAdSDKFoundationFacade.getInstance().getURIUitls();
    private String productType;
    private String requestType;
    private String apId;
    private int width;
    private int height;
    private int adSizeType;
    private String supportedActionTypes;
    private int adMode;
    private int displayMode;
    private String creativeType;
    /**
     * ProdInfo is given this object while it is still being built.
     */
    private final ProdInfo prodInfo = new ProdInfo(this);

    public AdRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
        // The context and activity are not kept; only the slot type's value is read, and
        // setProductType may replace it later.
        this.productType = slotType.getValue();
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    /** The parameters this kind of request adds to the request address. */
    public HashMap<String, String> buildExtraParameters() {
        // Returns a fresh empty map on each call; subclasses return their own parameters.
        return new HashMap<String, String>();
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    @Override
    public String getApid() {
        return apId;
    }

    public void setApId(String apId) {
        this.apId = apId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAdSizeType(int adSizeType) {
        this.adSizeType = adSizeType;
    }

    public int getApt() {
        // Returns the value set through setAdSizeType, which the video interstitial compares with
        // its video-before-play size.
        return adSizeType;
    }

    public void setSupportedActionTypes(String supportedActionTypes) {
        this.supportedActionTypes = supportedActionTypes;
    }

    public void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }

    public IXAdProdInfo getProdInfo() {
        return prodInfo;
    }
}
