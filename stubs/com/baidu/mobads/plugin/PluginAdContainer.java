package com.baidu.mobads.plugin;

import android.view.View;
import android.webkit.WebView;

import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdContainerContext;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the remote ad plug-in's ad container, which PluginContainerFactory makes. The plug-in is not rebuilt
 * here: this one renders no ad (its view is a plain View), and its load, start and stop report straight back to the ad
 * product through the container context, with no data. It keeps the calls it got, and the last one made stays at hand.
 * As a hybrid renderer it takes over the URLs of the publisher's WebView it was given.
 */
public class PluginAdContainer implements IXAdContainer, IXHybridAdRenderer {
    public static PluginAdContainer last;

    public final List<String> calls = new ArrayList<String>();
    private final IXAdContainerContext containerContext;
    private final View adView;
    private WebView customerWebView;

    public PluginAdContainer(IXAdContainerContext containerContext) {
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
