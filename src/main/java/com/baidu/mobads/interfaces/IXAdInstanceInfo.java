package com.baidu.mobads.interfaces;

public interface IXAdInstanceInfo {
    String getAdId();

    String getQueryKey();

    String getTitle();

    IXAdProdInfo getProdInfo();

    IXAdRequestInfo getAdRequestInfo();
}
