package com.baidu.mobads.interfaces.utils;

public interface IXAdCommonUtils {
    String encodeURIComponent(String text);

    String getMD5(String text);

    String getTextEncoder(String text);
}
