/*
 * Given the publisher's WebView, a renderer decides for each URL whether it handles the load
 * itself instead of the WebView.
 */
package com.baidu.mobads.interfaces;

import android.webkit.WebView;

/** An ad container that renders a hybrid ad inside the publisher's WebView. */
public interface IXHybridAdRenderer {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void setCustomerWebView(WebView webView);
}
