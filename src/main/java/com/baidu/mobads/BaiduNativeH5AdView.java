/*
 * A RelativeLayout bound to the one placement given at construction; getAdPlacement always returns
 * that same object, and this class adds no child views itself.
 */
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

/** The publisher's view that shows an H5 native feeds ad of one placement. */
public class BaiduNativeH5AdView extends RelativeLayout {
    private final BaiduNativeAdPlacement adPlacement;

    public BaiduNativeH5AdView(Context context, BaiduNativeAdPlacement adPlacement) {
        super(context);
        this.adPlacement = adPlacement;
    }

    public BaiduNativeAdPlacement getAdPlacement() {
        return adPlacement;
    }
}
