package com.baidu.mobads.interfaces;

public interface IXAdProdInfo {
    String getProdType();
}
