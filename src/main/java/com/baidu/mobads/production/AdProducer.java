/*
 * Drives one ad product from request to display. request leads through startRequest and doRequest
 * to executeRequest, whose AdRequester hands the server's response back to processResponse.
 * processResponse picks the next step, and onAdReady ends in the loadContainer hook. The container
 * comes from the remote plug-in's factory and reports back through ContainerContext to the onAd
 * hooks. The shared state is the container, the parsed response and the current ad, each cleared
 * by its own reset method; a cleared container makes the next load send a new request.
 */
package com.baidu.mobads.production;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.baidu.mobads.dynamic.AdContainerLoader;
import com.baidu.mobads.dynamic.ContainerFactoryLoader;
import com.baidu.mobads.event.AdEvent;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdContainerContext;
import com.baidu.mobads.interfaces.IXAdContainerFactory;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.http.AdHttpRequest;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdRequestInfo;
import com.baidu.mobads.vo.AdResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The life of one ad product: request, response, a container from the plug-in's factory, and the container's reports.
 * Each product overrides the hooks of the steps it changes.
 */
public abstract class AdProducer {
    /**
     * The view the ad is placed into, set by setAdSlotBase.
     */
    public RelativeLayout adView;
    /**
     * Null until processResponse creates it, and null again after finishLoading. load and start
     * both depend on it.
     */
    public IXAdContainer adContainer;
    protected IXAdConstants4PDK.SlotType slotType;
    protected Context context;
    /**
     * Set by the initTimeout hook, which startRequest calls before the request uses the value.
     */
    protected int timeout;
    protected AdRequestInfo adRequestInfo;
    /**
     * The response's primary ad, set in processResponse and cleared by resetRequest.
     */
    protected IXAdInstanceInfo currentInstanceInfo;
    protected IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private String id;
    private Activity activity;
    private IXAdResponseInfo adResponseInfo;

    public AdProducer(Context context) {
        this.context = context;
    }

    /** The remote plug-in's factory that the container loader holds, or null. */
    public static IXAdContainerFactory getContainerFactory() {
        // Null until the container loader has a plug-in. A failing getFactory is treated the same
        // as no factory.
        ContainerFactoryLoader loader = AdContainerLoader.mainContainer;
        if (loader == null) {
            return null;
        }
        try {
            return loader.getFactory();
        } catch (AdContainerLoader.LoadException e) {
            return null;
        }
    }

    public abstract void request();

    public abstract IXAdRequestInfo getAdRequestInfo();

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Only an Activity is kept. Any other context leaves the earlier value in place, which is null
     * at first.
     */
    public void setActivity(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public void setAdSlotBase(RelativeLayout adView) {
        this.adView = adView;
    }

    public IXAdProdInfo getProdInfo() {
        // The request info must be an AdRequestInfo, or this cast throws.
        return ((AdRequestInfo) getAdRequestInfo()).getProdInfo();
    }

    /** Loads the ad: the container's ad once there is one, otherwise a new request. */
    public void load() {
        if (adContainer != null) {
            adContainer.load();
        } else {
            request();
        }
    }

    public void start() {
        // Requires a container. Called before processResponse has made one, or after
        // finishLoading, it throws NullPointerException.
        adContainer.start();
    }

    public void dispatchEvent(AdEvent event) {
        logger.d(event.getType());
    }

    public void onAdFailed(String message) {
        logger.e(message);
        // Failure clears the container, so the next load sends a fresh request.
        finishLoading();
    }

    /** The ad and its resources are at hand: the container may load it. */
    public void onAdReady(String message) {
        loadContainer();
    }

    /** Takes the ad place, and starts loading the ad plug-in if none is loaded yet. */
    protected void initAdPlacement(String adPlacementId) {
        setId(adPlacementId);
        // This only starts the loading; the callback just logs whether it worked. An ad requested
        // before loading ends fails in processResponse, which finds no factory.
        if (getContainerFactory() == null) {
            new AdContainerLoader(context).load(new AdContainerLoader.LoadCallback() {
                @Override
                public void onLoad(boolean loaded) {
                    logger.d(loaded);
                }
            });
        }
    }

    protected void prepareRequest() {
        // Both are cleared so that a container or response from an earlier ad cannot reach the
        // next processResponse.
        resetContainer();
        adResponseInfo = null;
    }

    protected void resetRequest() {
        currentInstanceInfo = null;
    }

    protected void resetContainer() {
        adContainer = null;
    }

    protected void startRequest(AdRequestInfo requestInfo) {
        // The order matters: the hook sets timeout before doRequest passes it on.
        initTimeout();
        doRequest(requestInfo);
    }

    protected void doRequest(AdRequestInfo requestInfo) {
        adRequestInfo = requestInfo;
        resetRequest();
        // Each extra parameter is appended to the query, encoded by Uri.Builder. For example, a
        // base ending in ?a=1 with extra b=2 becomes ?a=1&b=2.
        Uri.Builder url = Uri.parse(requestInfo.getRequestUrl()).buildUpon();
        for (Map.Entry<String, String> param : requestInfo.buildExtraParameters().entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        // A new AdRequester, bound to this producer, is made for each request and returns the
        // response on the main thread.
        executeRequest(new AdHttpRequest(url.toString()), new AdRequester(this), timeout);
    }

    public void executeRequest(AdHttpRequest request, AdRequester requester, int timeout) {
        // HybridAdSlot overrides this to answer without the network.
        requester.send(request, timeout);
    }

    protected void setAdResponseInfo(AdResponseInfo adResponseInfo) {
        this.adResponseInfo = adResponseInfo;
    }

    protected IXAdResponseInfo getAdResponseInfo() {
        return adResponseInfo;
    }

    /** Goes on with the response that is set, if any: its first ad, a container for it, the ad's resources. */
    protected void processResponse(String message) {
        if (adResponseInfo != null) {
            // A failed parse leaves the response unset, so the current ad stays null and the
            // branches below see no ad.
            currentInstanceInfo = adResponseInfo.getPrimaryAdInstanceInfo();
            onAdResponse(adResponseInfo);
        }
        IXAdContainerFactory factory = getContainerFactory();
        // Without the plug-in's factory no container can exist, so even a good response fails
        // here.
        if (factory == null) {
            onAdFailed(message);
            return;
        }
        // Created before the checks below; a later onAdFailed clears it again.
        adContainer = factory.createAdContainer(new ContainerContext());
        IXAdInstanceInfo info = currentInstanceInfo;
        // The branches are tried in order: creative download, then canShow, then the 3D splash
        // preload, else ready. With the defaults (no creative, always showable, no preload) every
        // response goes straight to onAdReady.
        if (info != null && shouldLoadCreative(info)) {
            new AdRequester(this).loadCreative(getCreativeUrl(info), info, timeout);
        } else if (info != null && !canShow(info)) {
            onAdFailed(message);
        } else if (needsPreload() && isSplash3D()) {
            downloadSplashResource();
        } else {
            onAdReady(message);
        }
    }

    /** Ends the ad's session: its container is let go, and the next load requests a new ad. */
    protected void finishLoading() {
        resetContainer();
    }

    protected void reportError(XAdErrorCode code, String message) {
        XAdSDKFoundationFacade.getInstance().getErrorCode().printErrorMessage(code, message);
        onAdFailed(message);
    }

    protected boolean isSplash3D() {
        // A splash counts as 3D when the current ad's creative type is RM.
        return currentInstanceInfo != null
                && currentInstanceInfo.getCreativeType() == IXAdInstanceInfo.CreativeType.RM;
    }

    protected boolean isImageCreative(IXAdInstanceInfo info) {
        return info.getCreativeType() == IXAdInstanceInfo.CreativeType.STATIC_IMAGE;
    }

    protected boolean isVideoCreative(IXAdInstanceInfo info) {
        return info.getCreativeType() == IXAdInstanceInfo.CreativeType.VIDEO;
    }

    /** The address of the creative that shouldLoadCreative asks for; none by default. */
    public String getCreativeUrl(IXAdInstanceInfo info) {
        return null;
    }

    /**
     * Hook. The base leaves timeout as it is, which is 0 unless a subclass sets it, and
     * URLConnection reads 0 as no time limit.
     */
    public void initTimeout() {
    }

    /**
     * Hook run by onAdReady. It is empty here, so the base never loads the container itself.
     */
    public void loadContainer() {
    }

    public void onAdResponse(IXAdResponseInfo adResponse) {
    }

    public void onAdLoaded(IXAdContainer container, HashMap<String, Object> data) {
    }

    public void onAdStarted(IXAdContainer container, HashMap<String, Object> data) {
    }

    public void onAdStopped(IXAdContainer container, HashMap<String, Object> data) {
        // By default a stopped ad ends the session like a failure does, but without the log.
        finishLoading();
    }

    public void onAdClicked() {
    }

    /**
     * Returning false makes processResponse fail any ad that needs no creative download.
     */
    public boolean canShow(IXAdInstanceInfo info) {
        return true;
    }

    /**
     * Returning true sends getCreativeUrl's address to AdRequester.loadCreative, which calls
     * onCreativeLoaded and, on success, onAdReady.
     */
    public boolean shouldLoadCreative(IXAdInstanceInfo info) {
        return false;
    }

    public void onCreativeLoaded(boolean result, IXAdInstanceInfo info) {
    }

    /**
     * Together with isSplash3D, this decides whether downloadSplashResource runs instead of
     * onAdReady. The base downloadSplashResource does nothing, so the chain stops there unless a
     * subclass overrides it.
     */
    public boolean needsPreload() {
        return false;
    }

    public void downloadSplashResource() {
    }

    /** What the container gets: this product's response, and the way back to its hooks. */
    private class ContainerContext implements IXAdContainerContext {
        @Override
        public Context getApplicationContext() {
            return AdProducer.this.getApplicationContext();
        }

        @Override
        public IXAdResponseInfo getAdResponseInfo() {
            // Read live, so the container sees whatever response the producer holds at the moment
            // it asks.
            return adResponseInfo;
        }

        @Override
        public void reportLoaded(IXAdContainer container, HashMap<String, Object> data) {
            // Each report goes to this producer's overridable hook, so subclasses decide what
            // loaded, started and stopped mean.
            onAdLoaded(container, data);
        }

        @Override
        public void reportStarted(IXAdContainer container, HashMap<String, Object> data) {
            onAdStarted(container, data);
        }

        @Override
        public void reportStopped(IXAdContainer container, HashMap<String, Object> data) {
            onAdStopped(container, data);
        }
    }
}
