/*
 * Builds a dialog whose only content is a WebView and passes page finished, load error and user
 * cancel to one listener, which must not be null because each callback calls it unchecked. Loading
 * starts in the constructor, before show is called.
 */
package com.velsavio.nativeJNI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A dialog that shows an html page, given as its text, its address or a file of the app's assets. */
public class HtmlDialog extends Dialog {

    public interface HtmlDialogListener {
        void onComplete();

        void onError();

        void onCancel();
    }

    public HtmlDialog(Context ctx, String html, int theme, final HtmlDialogListener listener) {
        super(ctx, theme);
        WebView webView = new WebView(ctx);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onComplete();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload exists from API level 23 and also fires for failed subresources,
                // not only for the main page.
                listener.onError();
            }
        });
        // Runs only when the dialog is cancelled, for example by the back key or by cancel(), not
        // when it is dismissed.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        setContentView(webView);
        if (html.contains("://") && !html.contains("<")) {
            webView.loadUrl(html);
        } else if (html.endsWith(".html") || html.endsWith(".htm")) {
            webView.loadUrl("file:///android_asset/" + html);
        } else {
            // A null base URL gives the page an about:blank origin.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }
}
