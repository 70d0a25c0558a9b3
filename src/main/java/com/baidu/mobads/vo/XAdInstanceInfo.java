package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;

import java.io.Serializable;

/** One ad of a response. */
public class XAdInstanceInfo implements IXAdInstanceInfo, Serializable {
    private String adId;
    private String queryKey;
    private String title;
    private transient IXAdProdInfo prodInfo;
    private transient IXAdRequestInfo adRequestInfo;

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getQueryKey() {
        return queryKey;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IXAdProdInfo getProdInfo() {
        return prodInfo;
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return adRequestInfo;
    }
}
