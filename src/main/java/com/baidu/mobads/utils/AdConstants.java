/*
 * Only the image creative type carries a value, taken from the creative-type enum. Every other
 * getter gives empty text, so CommonUtils.getAppId and getAppSec both return an empty string.
 */
package com.baidu.mobads.utils;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.utils.IXAdConstants;

/** The SDK's constant values; no file gives them, so each is empty. */
public class AdConstants implements IXAdConstants {
    @Override
    public String getAppSid() {
        // CommonUtils reads this for both the app id and the app secret.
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

    public String getSupportedActionType4RequestingNone() {
        return "";
    }

    public String getSupportedActionType4RequestingLandingPage() {
        return "";
    }

    public String getSupportedActionType4RequestingDownload() {
        return "";
    }

    public String getAdditionalSupportedActionType() {
        return "";
    }

    public String getAdCreativeTypeImage() {
        return IXAdInstanceInfo.CreativeType.STATIC_IMAGE.getValue();
    }

    public String feedsTrackerParameterKeyProgress() {
        return "";
    }

    public String feedsTrackerParameterKeyList() {
        return "";
    }
}
