/*
 * Builds a content-stream ad slot whose response is put together on the device instead of fetched
 * over the network. The constructor creates a CpuRequestInfo, which gathers device data into
 * WebView cookies and keeps a cookie value. When doRequest runs, it stores the request info,
 * resets, and calls executeRequest. executeRequest splices that cookie value and the HTML creative
 * type into a response string, stores the parsed AdResponseInfo, and calls processResponse.
 * Container callbacks drive the rest: onAdLoaded calls start(), and onAdStopped finishes loading
 * and dispatches an event.
 */
package com.baidu.mobads.production.cpu;

import android.content.Context;
import android.widget.RelativeLayout;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.event.AdEvent;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.openad.http.AdHttpRequest;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.production.AdRequester;
import com.baidu.mobads.vo.AdRequestInfo;
import com.baidu.mobads.vo.AdResponseInfo;

import java.util.HashMap;

/**
 * 本类封装了内容流广告的请求流程
 */
public class CpuNonLinearAdSlot extends AdProducer implements IXNonLinearAdSlot {

    /**
     * Created once in the constructor. Its cookie value feeds executeRequest, and both
     * getRequestInfo and getAdRequestInfo return it.
     */
    private CpuRequestInfo requestInfo;

    public CpuNonLinearAdSlot(Context activity, RelativeLayout container, String adPlacementId,
                              String cpuId) {
        super(activity);
        setActivity(activity);
        setAdSlotBase(container);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_CPU;
        // Building CpuRequestInfo collects device data and writes cookies right away, so
        // constructing the slot has those side effects before any request. It reads slotType,
        // which must be set on the line above.
        requestInfo = new CpuRequestInfo(this.getApplicationContext(), this.getActivity(), slotType,
                adPlacementId, cpuId);
    }

    @Override
    public void executeRequest(AdHttpRequest request, AdRequester requester,
            int timeout) {
        // The request, requester and timeout arguments go unused. The response text is the stored
        // cookie value and the HTML creative type value, joined with decoded fragments.
        String responseStr = StringDecoder.decode("") + requestInfo.getCookieValue() +
                StringDecoder.decode("") +
                IXAdInstanceInfo.CreativeType.HTML.getValue() +
                StringDecoder.decode("");
        // If AdResponseInfo cannot parse the text, the trace is printed and setAdResponseInfo is
        // skipped, but processResponse below still runs.
        try {
            AdResponseInfo responseInfo = new AdResponseInfo(responseStr);
            this.setAdResponseInfo(responseInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.processResponse(StringDecoder.decode(""));
    }

    @Override
    public void doRequest(AdRequestInfo adRequestInfo) {
        this.adRequestInfo = adRequestInfo;
        // resetRequest runs before the local response is built. The null arguments and the 5000
        // timeout are harmless because executeRequest never reads them.
        resetRequest();
        // the response is built locally, no request is sent
        executeRequest(null, null, 5000);
    }

    @Override
    public void onAdLoaded(IXAdContainer adContainer,
                                     HashMap<String, Object> data) {
        // Calls this producer's own start(), not the container's start() as the feed producers do.
        start();
    }

    @Override
    public void onAdResponse(IXAdResponseInfo adResponse) {

    }

    @Override
    public void onAdStarted(IXAdContainer adContainer,
                                    HashMap<String, Object> data) {

    }

    @Override
    public void onAdStopped(IXAdContainer adContainer,
                                    HashMap<String, Object> data) {
        // finishLoading runs before the event is dispatched, so loading is already marked done
        // when listeners receive it.
        super.finishLoading();
        dispatchEvent(new AdEvent(StringDecoder.decode("")));
    }

    @Override
    public void loadContainer() {
        load();
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return this.getRequestInfo();
    }

    @Override
    public void initTimeout() {
        // 10 * 1000 = 10000 ms.
        timeout = 10 * 1000;
    }

    public AdRequestInfo getRequestInfo() {
        return this.requestInfo;
    }

    @Override
    public void request() {
        startRequest(requestInfo);
    }
}
