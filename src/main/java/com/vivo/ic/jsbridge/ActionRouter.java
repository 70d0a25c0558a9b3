/*
 * Call parse on a bridge URL first, because dispatch() reads the action, param and callback that
 * parse stored; dispatch() then looks the action up in the actions map and runs it. A name with no
 * entry, or an exception from execute, is only logged.
 */
package com.vivo.ic.jsbridge;

import android.webkit.WebView;

import com.vivo.mobilead.util.VADLog;

import java.util.HashMap;

/** Runs the action that a bridge URL names and hands results back to the page's callbacks. */
public class ActionRouter {

    private final WebView webView;
    private final HashMap<String, JsAction> actions = new HashMap<>();
    private String action;
    private String param;
    private String callback;

    public ActionRouter(WebView webView) {
        this.webView = webView;
    }

    public void parse(String url) {
        action = UriUtils.getAction(url);
        param = UriUtils.getParam(url);
        callback = UriUtils.getCallback(url);
    }

    public void dispatch() {
        JsAction jsAction = findAction(action);
        if (jsAction == null) {
            VADLog.e("ActionRouter", "no action " + action);
            return;
        }
        try {
            jsAction.execute(param, callback);
        } catch (Exception e) {
            VADLog.e("ActionRouter", action + " failed: " + e);
        }
    }

    /**
     * For callback cb and result {"ok":1} this loads javascript:cb({"ok":1}); result goes in as
     * is, so it must already be a valid JavaScript expression.
     */
    public void dispatch(String callback, String extra, String result) {
        webView.loadUrl("javascript:" + callback + "(" + result + ")");
    }

    public JsAction findAction(String name) {
        return actions.get(name);
    }
}
