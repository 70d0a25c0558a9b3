/*
 * Wraps an AdRequestInfo and asks it for the product type on every call, so the type always
 * follows the request. The attribute JSON is separate state that stays null until setAttribute is
 * called.
 */
package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdProdInfo;

import org.json.JSONObject;

/** The product side of an ad request: its product type and the attributes the product adds. */
public class ProdInfo implements IXAdProdInfo {
    private final AdRequestInfo requestInfo;
    private JSONObject attribute;

    public ProdInfo(AdRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    @Override
    public String getProdType() {
        return requestInfo.getProductType();
    }

    @Override
    public JSONObject getAttribute() {
        return attribute;
    }

    public void setAttribute(JSONObject attribute) {
        this.attribute = attribute;
    }
}
