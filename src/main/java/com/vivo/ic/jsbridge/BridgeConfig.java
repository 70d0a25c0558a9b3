package com.vivo.ic.jsbridge;

import android.content.Context;
import android.webkit.WebView;

/** The ad web view that the bridge's actions work on. */
public class BridgeConfig extends WebView {

    private boolean hostEnabled;

    public BridgeConfig(Context context) {
        super(context);
    }

    public void setHostEnabled(boolean enabled) {
        hostEnabled = enabled;
    }
}
