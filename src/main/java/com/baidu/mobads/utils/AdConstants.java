package com.baidu.mobads.utils;

import com.baidu.mobads.interfaces.utils.IXAdConstants;

/** The SDK's constant values; no file gives them, so each is empty. */
public class AdConstants implements IXAdConstants {
    @Override
    public String getAppSid() {
        return "";
    }

    @Override
    public String getAppPackageNameOfPublisher() {
        return "";
    }

    @Override
    public String getActTypeDownload() {
        return "";
    }
}
