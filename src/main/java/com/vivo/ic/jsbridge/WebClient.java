/*
 * Controls navigation and resource loading in the ad WebView. URLs with the router prefix are
 * URL-decoded and dispatched to the ActionRouter, and the WebViewListener may claim any URL. The
 * rest are parsed as intent URIs and launched as external browsable activities, pinned to a
 * package looked up by scheme where one is listed. The constructor builds the JS bridge through
 * createBridge, initialises it and shares the router with it; invokeBridgeMethod then calls bridge
 * methods by name through reflection. Subclasses can serve images by returning a bitmap from
 * loadBitmap, which is compressed and returned with the MIME type and encoding from their hooks.
 */
package com.vivo.ic.jsbridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WebClient extends WebViewClient {
    /**
     * Intent URLs matching this pattern are launched only when some activity filter with both data
     * authorities and data paths accepts them.
     */
    public static final Pattern INTENT_URL_PATTERN = Pattern.compile(StringDecoder2.decode("", ""));
    /**
     * Static and returned unchanged by the default getSchemeMap, so every instance shares this one
     * map.
     */
    static final HashMap<String, String> SCHEME_PACKAGES = new HashMap<String, String>() {{
        put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
    }};
    private ActionRouter router;
    private JsActionHandler bridge;
    private WebViewListener listener;
    private Context context;


    /**
     * Compresses the whole bitmap into memory in the format from getCompressFormat and returns a
     * stream over a copy of those bytes, so the response body is fully built before the WebView
     * reads it.
     */
    private InputStream compressBitmap(Bitmap bitmap, int qulity, String url) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(getCompressFormat(url), qulity, out);
        ByteArrayInputStream is = new ByteArrayInputStream(out.toByteArray());
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Needs at least one matching activity whose resolved filter declares both a data authority
     * and a data path. Absent filters and filters missing either are skipped, and a null or empty
     * query result returns false.
     */
    private boolean hasHandler(Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> handlers = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

        if (handlers == null || handlers.size() == 0) {
            return false;
        }
        for (ResolveInfo resolveInfo : handlers) {
            IntentFilter filter = resolveInfo.filter;
            if (filter == null) {
                continue;
            }
            if (
                    filter.countDataAuthorities() == 0
                            || filter.countDataPaths() == 0) {
                continue;
            }
            return true;
        }
        return false;
    }

    // 默认不拦截，子类可覆写以提供图片
    protected Bitmap loadBitmap(String url, String method, Map<String, String> headers) {
        return null;

    }

    protected Bitmap.CompressFormat getCompressFormat(String url) {
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers and must not depend on them. The default returns a handler whose p and q do
     * nothing.
     */
    protected JsActionHandler createBridge() {
        return new JsActionHandler() {
            @Override
            public void p(String api, String param) {

            }

            @Override
            public void q(String message, String event) {

            }
        };
    }


    /**
     * Looks up a public method named methodName that takes two Strings on the bridge's runtime
     * class, and calls it with the callback id and the argument. A null or empty argument becomes
     * an empty string. Any failure, such as a missing method or an exception inside it, is
     * reported through bridge.sendResult with false and the message. Null is then returned, as it
     * is for void methods.
     */
    final Object invokeBridgeMethod(String methodName, String callbackId, String argument) {
        Object result = null;
        try {
            if (TextUtils.isEmpty(argument)) {
                argument = "";
            }
            Method method = bridge.getClass().getMethod(methodName,
                    String.class, String.class);
            result = method.invoke(bridge, callbackId, argument);
        } catch (Exception exception) {
            exception.printStackTrace();
            bridge.sendResult(false, exception.getMessage(), null);
        }
        return result;
    }



    public WebClient(Context context, ActionRouter router, AdWebView webView) {
        this.context = context;
        this.router = router;
        // Each WebClient owns a fresh bridge, initialised with this context and webview, and the
        // same router serves both URL dispatch here and the bridge.
        bridge = createBridge();
        bridge.init(context, webView);
        this.bridge.setRouter(router);
    }

    public void setListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the package mapped to the URL's scheme. It returns null when the scheme is not in
     * getSchemeMap or parsing throws.
     */
    final String getSchemePackage(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            HashMap<String, String> schemeMap = getSchemeMap();
            if (schemeMap.containsKey(scheme)) {
                return schemeMap.get(scheme);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return null;
    }


    protected String getMimeType(String url, String method, Map<String, String> headers) {
        return StringDecoder2.decode("", "");
    }


    /**
     * 支持自定义拦截
     */
    protected HashMap<String, String> getSchemeMap() {
        return SCHEME_PACKAGES;
    }


    protected String getEncoding(String url, String method, Map<String, String> headers) {

        return StringDecoder2.decode("", "");
    }


    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.listener != null) {
            this.listener.onPageFinished(url);
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (this.listener != null) {
            this.listener.onPageStarted(url);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        StringDecoder2.decode("", "");
        new StringBuilder().append(StringDecoder2.decode("", "")).append(errorCode);
        if (this.listener != null) {
            // Only the failing URL reaches the listener; the error code and description are not
            // forwarded.
            this.listener.onPageError(failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }


    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every certificate error cancels the load, and the listener is not told.
        handler.cancel();
    }

    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Any non-null bitmap replaces the network response. The MIME type and encoding hooks get
        // the same request details, and compression quality is always 100.
        Bitmap bitmap = loadBitmap(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
        if (bitmap != null) {
            String mimeType = getMimeType(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            String encoding = getEncoding(request.getUrl().toString(), request.getMethod(), request.getRequestHeaders());
            return new WebResourceResponse(mimeType, encoding, compressBitmap(bitmap, 100, request.getUrl().toString()));
        }
        return super.shouldInterceptRequest(view, request);
    }


    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Older entry point with the same logic; method and headers are unknown here, so every
        // hook receives nulls.
        Bitmap bitmap = loadBitmap(url, null, null);
        if (bitmap != null) {
            String mimeType = getMimeType(url, null, null);
            String encoding = getEncoding(url, null, null);
            return new WebResourceResponse(mimeType, encoding, compressBitmap(bitmap, 100, url));
        }
        return super.shouldInterceptRequest(view, url);
    }


    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        StringDecoder2.decode("", "");
        new StringBuilder().append(StringDecoder2.decode("", "")).append(url);

        // Router URLs are decoded as a whole before parsing. If decoding throws, the URL is not
        // dropped but falls through to the listener and intent handling below.
        if (router != null && UriUtils.hasPrefix(url)) {
            try {
                url = URLDecoder.decode(url, StringDecoder2.decode("", ""));
                router.parse(url);
                router.dispatch();
                return true;
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The listener is asked in turn, interceptUrl first and then overrideUrlLoading, and
        // either returning true stops the load.
        if (this.listener != null && this.listener.interceptUrl(url)) {
            return true;
        } else if (this.listener != null && this.listener.overrideUrlLoading(view, url)) {
            return true;
        }

        Intent intent = null;
        try {
            // With URI_INTENT_SCHEME, intent: URLs become the encoded intent and other URLs become
            // a VIEW intent on that URI; an unparsable URL returns false so the WebView loads it
            // itself.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException exception) {
            StringDecoder2.decode("", "");
            new StringBuilder().append(StringDecoder2.decode("", "")).append(url).append(StringDecoder2.decode("", "")).append(exception.getMessage());
            return false;
        }
        // Limits what a page can launch: only activities accepting BROWSABLE can match, and any
        // explicit component or selector in the URL is dropped. URI permission grant flags are
        // cleared as well.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // An intent URL matching the pattern with no suitable data filter returns false, leaving
        // it to the WebView.
        if (INTENT_URL_PATTERN.matcher(url).matches() && !hasHandler(intent)) {
            return false;
        }
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // With no activity at all the URL is still reported as handled, so the WebView neither
        // loads nor launches it.
        if (info == null) {
            return true;
        }
        try {
            // A scheme listed in getSchemeMap pins the intent to that package; unlisted schemes
            // keep normal resolution.
            String packageName = getSchemePackage(url);
            if (intent != null && !TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // Assumes an Activity context; a failed cast or launch is caught and ends in false.
            // Request code -1 asks for no result, and startActivityIfNeeded returns false when
            // this activity itself would be the target.
            boolean result = ((Activity) this.context)
                    .startActivityIfNeeded(intent, -1);
            if (result) {
                return true;
            }
        } catch (Exception exception) {
            StringDecoder2.decode("", "");
            StringDecoder2.decode("", "");
        }
        return false;
    }

}
