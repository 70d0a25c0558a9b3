/*
 * Requests native feed ads and forwards user interactions to the ad container. The two-argument
 * constructor builds a FeedsRequestInfo with a default size of 600 by 500, an image creative type
 * and the supported actions. The one-argument constructor leaves requestInfo null. The report
 * methods other than reportComplete and reportProgress pack an index and a tracker URL list
 * through buildTrackerParams, then call the matching IXAdDummyContainer hook, printing any
 * exception. onAdStarted caches the response's instance list for getAdInstances. isAdAvailable
 * records ad fields in CrashHandler.crashInfo before asking the container.
 */
package com.baidu.mobads.production.feeds;

import android.content.Context;
import android.view.View;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.dynamic.CrashHandler;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.feeds.IXAdDummyContainer;
import com.baidu.mobads.interfaces.feeds.IXAdFeedsRequestParameters;
import com.baidu.mobads.openad.http.AdHttpRequest;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.production.AdRequester;
import com.baidu.mobads.utils.AdConstants;
import com.baidu.mobads.utils.PackageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本类用于封装参数列表，然后请求信息流广告
 */
public class NativeFeedsAd extends AdProducer {

    private FeedsRequestInfo requestInfo;
    /**
     * Null until onAdStarted has run.
     */
    private ArrayList<IXAdInstanceInfo> adInstances;

    public NativeFeedsAd(Context context) {
        super(context);
    }

    public NativeFeedsAd(Context activity, String adPlacementId) {
        super(activity);
        setId(adPlacementId);
        setActivity(activity);
        setAdSlotBase(null);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_FEEDS;
        requestInfo = new FeedsRequestInfo(this.getApplicationContext(), this.getActivity(), slotType);
        // build supported action types
        AdConstants adConstants = XAdSDKFoundationFacade.getInstance().getAdConstants();
        List<String> actions = new ArrayList<String>();
        actions.add(adConstants.getSupportedActionType4RequestingNone());
        actions.add(adConstants.getSupportedActionType4RequestingLandingPage());
        actions.add(adConstants.getAdditionalSupportedActionType());
        XAdSDKFoundationFacade.getInstance().getPackageUtils();
        // Unlike the H5 producer, the "none" action type is also included. Download is added only
        // when supported for this context.
        if (PackageUtils.isDownloadSupported(activity)) {
            actions.add(adConstants.getSupportedActionType4RequestingDownload());
        }
        requestInfo.setSupportedActionTypes(XAdSDKFoundationFacade.getInstance().getCommonUtils().joinList(actions));
        // This 600 by 500 default is replaced by setRequestParameters only when both given sides
        // are positive.
        requestInfo.setWidth(600);
        requestInfo.setHeight(500);
        requestInfo.setAdMode(0);
        requestInfo.setApId(adPlacementId);
        requestInfo.setAdSizeType(AdSize.FeedNative.getValue());
        requestInfo.setDisplayMode(1);
        requestInfo.setCreativeType(XAdSDKFoundationFacade.getInstance().getAdConstants().getAdCreativeTypeImage());
    }

    public void reportProgress(Context context, int progress,
                            int duration, IXAdInstanceInfo adInstanceInfo) {

    }

    /**
     * The caller's index is stored under the progress key, together with the ad's close trackers.
     */
    public void reportClose(Context context, int index, IXAdInstanceInfo adInstanceInfo,
                           IXAdFeedsRequestParameters adRequestParameters) {
        try {
            Map<String, Object> params = buildTrackerParams(index, adInstanceInfo.getCloseTrackers());
            ((IXAdDummyContainer) adContainer).onClose(
                    context, adInstanceInfo, adRequestParameters, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportClick(View clickView,
                                   IXAdInstanceInfo adInstanceInfo, int index,
                                   IXAdFeedsRequestParameters adRequestParameters) {
        try {
            Map<String, Object> params = buildTrackerParams(index,
                    adInstanceInfo.getThirdClickTrackingUrls());
            ((IXAdDummyContainer) adContainer).onClick(
                    clickView, adInstanceInfo, index, adRequestParameters, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportImpression(View clickView,
                                 IXAdInstanceInfo adInstanceInfo,
                                 IXAdFeedsRequestParameters adRequestParameters) {
        try {
            // Impressions always use index -1.
            int index = -1;
            Map<String, Object> params = buildTrackerParams(index,
                    adInstanceInfo.getThirdImpressionTrackingUrls());
            ((IXAdDummyContainer) adContainer).onImpression(
                    clickView, adInstanceInfo, adRequestParameters, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAdAvailable(Context context,
                                  IXAdInstanceInfo adInstanceInfo,
                                  IXAdFeedsRequestParameters adRequestParameters) {
        try {
            // Joins the HTML snippet, query key, ad id, main picture URL and title with decoded
            // separators. Any exception is swallowed so that the availability check below still
            // runs.
            CrashHandler.crashInfo = new StringBuffer()
                    .append(adInstanceInfo.getHtmlSnippet())
                    .append(StringDecoder.decode(""))
                    .append(adInstanceInfo.getQueryKey())
                    .append(StringDecoder.decode(""))
                    .append(adInstanceInfo.getAdId())
                    .append(StringDecoder.decode(""))
                    .append(adInstanceInfo.getMainPictureUrl())
                    .append(StringDecoder.decode(""))
                    .append(adInstanceInfo.getTitle())
                    .append(StringDecoder.decode("")).toString();
        } catch (Exception e) {
        }
        // Any exception, including a null or wrongly typed container, makes the ad count as
        // unavailable.
        try {
            return ((IXAdDummyContainer) adContainer).isAdAvailable(context, adInstanceInfo, adRequestParameters);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Puts the index under the progress key and the tracker list under the list key. A null list
     * is stored as null, which HashMap allows.
     */
    private Map<String, Object> buildTrackerParams(int index, List<String> trackerList) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(XAdSDKFoundationFacade.getInstance().getAdConstants().feedsTrackerParameterKeyProgress(), index);
        params.put(XAdSDKFoundationFacade.getInstance().getAdConstants().feedsTrackerParameterKeyList(), trackerList);
        return params;
    }

    public void reportCstartcard(Context context,
            IXAdInstanceInfo adInstanceInfo,
            IXAdFeedsRequestParameters adRequestParameters) {
        try {
            // Card-start and start reports both pass 0 as the index.
            Map<String, Object>
                    params = buildTrackerParams(0, adInstanceInfo.getCstartcardTrackers());
            ((IXAdDummyContainer) adContainer).onCstartcard(
                    context, adInstanceInfo, adRequestParameters, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportStart(Context context,
            IXAdInstanceInfo adInstanceInfo,
            IXAdFeedsRequestParameters adRequestParameters) {
        try {
            Map<String, Object> params = buildTrackerParams(0, adInstanceInfo.getStartTrackers());
            ((IXAdDummyContainer) adContainer).onStart(
                    context, adInstanceInfo, adRequestParameters, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportDefaultClick(View clickView,
                                  IXAdInstanceInfo adInstanceInfo,
                                  IXAdFeedsRequestParameters adRequestParameters) {
        // A default click is a click with index -1.
        reportClick(clickView, adInstanceInfo, -1, adRequestParameters);
    }

    public void reportFullScreen(Context context,
                                   int currentPosition,
                                   IXAdInstanceInfo adInstanceInfo,
                                   IXAdFeedsRequestParameters adRequestParameters) {
        try {
            // currentPosition is used both as the tracker index and as a direct argument to
            // onFullScreen.
            Map<String, Object> params = buildTrackerParams(currentPosition,
                    adInstanceInfo.getFullScreenTrackers());
            ((IXAdDummyContainer) adContainer).onFullScreen(
                    context, currentPosition, adInstanceInfo, adRequestParameters, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportComplete(Context context,
                                 IXAdInstanceInfo adInstanceInfo,
                                 IXAdFeedsRequestParameters adRequestParameters) {
        // Completion passes null instead of a tracker map.
        try {
            ((IXAdDummyContainer) adContainer).onComplete(
                    context, adInstanceInfo, adRequestParameters, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 广告初始化完成后直接播放
    @Override
    public void onAdLoaded(IXAdContainer container,
                                     HashMap<String, Object> data) {
        container.start();
    }

    @Override
    public void onAdResponse(IXAdResponseInfo adResponse) {
    }

    @Override
    public void onAdStarted(IXAdContainer container,
                                    HashMap<String, Object> data) {
        // Caches the instance list from the started container's response, and getAdInstances
        // returns it.
        adInstances = container.getAdContainerContext().getAdResponseInfo().getAdInstanceList();
    }

    @Override
    public void loadContainer() {
        // There is no null check here, unlike H5NativeFeedsAd.loadContainer.
        adContainer.load();
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return this.getRequestInfo();
    }

    @Override
    public void initTimeout() {
        timeout = 8 * 1000; // 超时时间为8秒
    }

    public ArrayList<IXAdInstanceInfo> getAdInstances() {
        return adInstances;
    }

    public AdRequestInfo getRequestInfo() {
        return this.requestInfo;
    }

    @Override
    public void request() {
        // Starts a request without resetting the container first, unlike H5NativeFeedsAd.request.
        super.startRequest(requestInfo);
    }

    public void setRequestParameters(RequestParameters adRequestParameters) {
        // 对请求尺寸做限制
        int width = adRequestParameters.getWidth();
        int height = adRequestParameters.getHeight();
        if (width > 0 && height > 0) {
            requestInfo.setWidth(width);
            requestInfo.setHeight(height);
        }
    }

    @Override
    public void executeRequest(AdHttpRequest request, AdRequester requester, int timeout) {
        // Always sends through the requester. There is no path for a stored response.
        requester.send(request, timeout);
    }

}
