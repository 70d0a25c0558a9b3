/*
 * Each callback gets the ad instance, the publisher's request parameters and a data map.
 * Impressions and clicks also get the view, and the other events get a context. onClick also takes
 * an index, and onFullScreen a position. isAdAvailable lets the publisher ask whether an ad can
 * still be shown before presenting it.
 */
package com.baidu.mobads.interfaces.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;

import java.util.Map;

/** A feeds ad container, which reports what the publisher's native views show and the user does. */
public interface IXAdDummyContainer {
    void onImpression(View view, IXAdInstanceInfo info, IXAdFeedsRequestParameters params, Map<String, Object> data);

    void onClick(View view, IXAdInstanceInfo info, int index, IXAdFeedsRequestParameters params, Map<String, Object> data);

    void onClose(Context context, IXAdInstanceInfo info, IXAdFeedsRequestParameters params, Map<String, Object> data);

    void onStart(Context context, IXAdInstanceInfo info, IXAdFeedsRequestParameters params, Map<String, Object> data);

    void onCstartcard(Context context, IXAdInstanceInfo info, IXAdFeedsRequestParameters params, Map<String, Object> data);

    void onComplete(Context context, IXAdInstanceInfo info, IXAdFeedsRequestParameters params, Map<String, Object> data);

    void onFullScreen(Context context, int position, IXAdInstanceInfo info, IXAdFeedsRequestParameters params,
                      Map<String, Object> data);

    boolean isAdAvailable(Context context, IXAdInstanceInfo info, IXAdFeedsRequestParameters params);
}
