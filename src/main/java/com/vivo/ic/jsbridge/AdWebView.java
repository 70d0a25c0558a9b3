/*
 * A WebView built from a context alone that carries one boolean flag, written through
 * setHostEnabled.
 */
package com.vivo.ic.jsbridge;

import android.content.Context;
import android.webkit.WebView;

/** The ad web view that the bridge's actions work on. */
public class AdWebView extends WebView {

    private boolean hostEnabled;

    public AdWebView(Context context) {
        super(context);
    }

    public void setHostEnabled(boolean enabled) {
        hostEnabled = enabled;
    }
}
