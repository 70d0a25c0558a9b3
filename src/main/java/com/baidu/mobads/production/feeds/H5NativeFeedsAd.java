/*
 * Requests an HTML template feed ad for an H5 ad view. The constructor takes the placement id from
 * the view and builds a FeedsRequestInfo with supported actions, ad mode, size type and display
 * mode. Setters adjust size, style, index and count before request(). request() resets the
 * container and starts a request. executeRequest replays a stored response or sends through the
 * requester. onAdResponse hands the response to the view's placement and dispatches an event only
 * when the primary ad has non-empty HTML. onAdLoaded starts the container at once.
 */
package com.baidu.mobads.production.feeds;

import android.content.Context;
import android.view.View;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.baidu.mobads.event.AdEvent;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.interfaces.feeds.IXAdDummyContainer;
import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;
import com.baidu.mobads.openad.http.AdHttpRequest;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.production.AdRequester;
import com.baidu.mobads.utils.AdConstants;
import com.baidu.mobads.utils.PackageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本类用于封装参数列表，然后请求广告
 */
public class H5NativeFeedsAd extends AdProducer {

    /**
     * Supplies the placement id and the slot base, and receives the accepted response.
     */
    private BaiduNativeH5AdView adView;

    public H5NativeFeedsAd(Context activity, BaiduNativeH5AdView adView) {
        super(activity);
        this.adView = adView;
        setId(this.adView.getAdPlacement().getApId());
        setActivity(activity);
        setAdSlotBase(this.adView);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_FEEDS;
        // The field's "= null" initializer runs before this constructor body even though it is
        // declared further down, so this assignment is kept.
        feedsRequestInfo = new FeedsRequestInfo(this.getApplicationContext(), this.getActivity(), slotType);
        feedsRequestInfo.setApId(this.adView.getAdPlacement().getApId());
        // build supported action types
        AdConstants adConstants = XAdSDKFoundationFacade.getInstance().getAdConstants();
        // The landing-page and additional action types are always included. The download type is
        // added only when PackageUtils.isDownloadSupported passes. The list is joined into one
        // string for the request.
        List<String> actions = new ArrayList<String>();
        actions.add(adConstants.getSupportedActionType4RequestingLandingPage());
        actions.add(adConstants.getAdditionalSupportedActionType());
        XAdSDKFoundationFacade.getInstance().getPackageUtils();
        if (PackageUtils.isDownloadSupported(context)) {
            actions.add(adConstants.getSupportedActionType4RequestingDownload());
        }
        feedsRequestInfo.setSupportedActionTypes(XAdSDKFoundationFacade.getInstance().getCommonUtils().joinList(actions));
        // No width or height is set here. Size is sent only after setRequestParameters supplies
        // positive values.
        feedsRequestInfo.setAdMode(0);
        feedsRequestInfo.setAdSizeType(AdSize.FeedH5TemplateNative.getValue());
        feedsRequestInfo.setDisplayMode(1);
    }

    private FeedsRequestInfo feedsRequestInfo = null;

    /**
     * A null container or one that is not an IXAdDummyContainer throws inside the try, and the
     * impression is dropped after printing. Unlike NativeFeedsAd, an empty parameter map is
     * passed, with no tracker list.
     */
    public void reportImpression(View view, IXAdInstanceInfo adInstanceInfo,
               IXAdFeedsRequestParameters adRequestParameters) {
        try {
            ((IXAdDummyContainer) adContainer).onImpression(
                    view, adInstanceInfo, adRequestParameters, new HashMap<String, Object>());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRequestParameters(RequestParameters adRequestParameters) {
        // 对请求尺寸做限制
        int width = adRequestParameters.getWidth();
        int height = adRequestParameters.getHeight();
        // Both sides must be positive. For example, 640 by 0 leaves the earlier size untouched.
        if (width > 0 && height > 0) {
            feedsRequestInfo.setWidth(width);
            feedsRequestInfo.setHeight(height);
        }
    }

    @Override
    public void executeRequest(AdHttpRequest request, AdRequester requester,
                                    int timeout) {
        // When a response is already stored, it is processed without a network call. Otherwise the
        // requester must be non-null to send.
        if (getAdResponseInfo() != null) {
            this.processResponse(StringDecoder.decode(""));
        } else {
            requester.send(request, timeout);
        }
    }

    public void setAdStyle(int loadAdStyle) {
        feedsRequestInfo.setAdStyle(loadAdStyle);
    }

    public void setAdIndex(int adIndex) {
        feedsRequestInfo.setSlotIndex(adIndex);
    }

    // 广告初始化完成后直接播放
    @Override
    public void onAdLoaded(IXAdContainer container,
                                     HashMap<String, Object> data) {
        container.start();
    }

    @Override
    public void onAdResponse(IXAdResponseInfo adResponse) {
        // An empty instance list does nothing: no event and no error. A primary ad with null or
        // empty HTML reports REQUEST_PARAM_ERROR instead of dispatching.
        if (adResponse.getAdInstanceList().size() > 0) {
            String html = adResponse.getPrimaryAdInstanceInfo().getHtmlSnippet();
            if (html != null && html.length() > 0) {
                adView.getAdPlacement().setAdResponse(adResponse);
                dispatchEvent(new AdEvent(StringDecoder.decode("")));
            } else {
                reportError(XAdErrorCode.REQUEST_PARAM_ERROR, StringDecoder.decode(""));
            }
        }
    }

    public void setAdCount(int adCount) {
        feedsRequestInfo.setSlotCount(adCount);
    }

    @Override
    public void onAdStarted(IXAdContainer container,
                                    HashMap<String, Object> data) {

    }

    @Override
    public void loadContainer() {
        // A missing container is logged rather than dereferenced.
        if (adContainer != null) {
            adContainer.load();
        } else {
            logger.e(StringDecoder.decode(""));
        }
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return feedsRequestInfo;
    }

    /**
     * Empty, so the inherited timeout value stays in force.
     */
    @Override
    public void initTimeout() {
    }

    public void onAdReady() {
    }

    @Override
    public void request() {
        // Clears the previous container before starting, so a new response does not reuse it.
        resetContainer();
        startRequest(feedsRequestInfo);
    }
}
