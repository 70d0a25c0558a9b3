/*
 * Callbacks for a web view's page events (progress, title, start, finish, error) plus two URL
 * hooks that return a boolean.
 */
package com.vivo.ic.jsbridge;

import android.webkit.WebView;

public interface WebViewListener {

    void onProgress(int progress);

    void onTitleReceived(String title);

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onPageError(String url);

    boolean interceptUrl(String url);

    boolean overrideUrlLoading(WebView view, String url);
}
