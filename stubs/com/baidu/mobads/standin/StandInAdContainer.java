package com.baidu.mobads.standin;

import android.view.View;
import android.webkit.WebView;

import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdContainerContext;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for the ad container of the remote ad plug-in (a host program, not rebuilt here), made by the stand-in
 * container factory. It renders no ad: its view is a plain View; load, start and stop report straight back to the ad
 * product through the container context, with no data. It keeps the calls it got, and the last one made stays at hand,
 * as a host would show them. As a hybrid renderer it takes over the URLs of the publisher's WebView it was given.
 */
public class StandInAdContainer implements IXAdContainer, IXHybridAdRenderer {
    public static StandInAdContainer last;

    public final List<String> calls = new ArrayList<String>();
    private final IXAdContainerContext containerContext;
    private final View adView;
    private WebView customerWebView;

    public StandInAdContainer(IXAdContainerContext containerContext) {
        this.containerContext = containerContext;
        this.adView = new View(containerContext.getApplicationContext());
        last = this;
    }

    @Override
    public void load() {
        calls.add("load");
        containerContext.reportLoaded(this, null);
    }

    @Override
    public void start() {
        calls.add("start");
        containerContext.reportStarted(this, null);
    }

    @Override
    public void stop() {
        calls.add("stop");
        containerContext.reportStopped(this, null);
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public IXAdContainerContext getAdContainerContext() {
        return containerContext;
    }

    @Override
    public void setCustomerWebView(WebView webView) {
        customerWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return view == customerWebView;
    }
}
