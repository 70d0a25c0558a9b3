/*
 * Exercises the web-view bridge: the page client, chrome client, download handler, JavaScript
 * action handler and URL helpers. setUp builds a real activity with an AdWebView as its content,
 * then binds an anonymous JsActionHandler to both through init and gives it an ActionRouter on the
 * same view. Tests call the clients' callbacks directly and read the effects from Robolectric
 * shadows: the last loaded URL, started intents, toasts and window flags. Listener turns every
 * page event into a string in the shared events list, so assertions also check the order of
 * callbacks.
 */
package com.vivo.ic.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * JUnit builds a new test instance per method, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private ShadowActivity shadow;
    private AdWebView webView;
    private JsActionHandler actions;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadow = shadowOf(activity);
        webView = new AdWebView(activity);
        activity.setContentView(webView);
        // The two abstract hooks p and q are overridden to do nothing, leaving only the actions'
        // effects on the page and activity to observe.
        actions = new JsActionHandler() {
            public void p(String api, String param) { }
            public void q(String message, String event) { }
        };
        // After this wiring, replies such as getAppVersion's reach the page as javascript: URLs
        // loaded into this web view.
        actions.init(activity, webView);
        actions.setRouter(new ActionRouter(webView));
    }

    /** Robolectric does not record startActivityIfNeeded: this activity keeps what it is asked to start. */
    public static class Browser extends Activity {
        Intent started;
        @Override public boolean startActivityIfNeeded(Intent intent, int requestCode) { started = intent; return true; }
    }

    private class Listener implements WebViewListener {
        /**
         * Toggled by the test to decide whether interceptUrl claims a URL. overrideUrlLoading
         * always returns false, so the client's own handling decides the rest.
         */
        boolean intercept;
        public void onProgress(int progress) { events.add("progress " + progress); }
        public void onTitleReceived(String title) { events.add("title " + title); }
        public void onPageStarted(String url) { events.add("started " + url); }
        public void onPageFinished(String url) { events.add("finished " + url); }
        public void onPageError(String url) { events.add("error " + url); }
        public boolean interceptUrl(String url) { return intercept; }
        public boolean overrideUrlLoading(WebView view, String url) { return false; }
    }

    private String lastUrl() {
        // Both navigation and replies to the page show up here as the URL the web view was last
        // asked to load.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void webClientHandsPagesAndUrlsOn() {
        WebClient client = new WebClient(activity, new ActionRouter(webView), webView);
        Listener listener = new Listener();
        client.setListener(listener);
        // onPageFinished is forwarded to the listener, recorded as "finished a".
        client.onPageFinished(webView, "a");
        assertEquals("finished a", events.get(0));
        // With intercept on, the client claims the URL. With it off, it still returns true for an
        // http URL but starts nothing from this activity, because no activity yet resolves the
        // view intent.
        listener.intercept = true;
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/x"));
        listener.intercept = false;
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/x"));
        assertNull(shadow.getNextStartedActivity());
        // Once the package manager resolves a browsable VIEW intent for the URL, a client on the
        // Browser activity hands the URL out through startActivityIfNeeded. It does so even with a
        // null router, using an intent filter-equal to this one.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/x")).addCategory(Intent.CATEGORY_BROWSABLE);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        Browser browser = Robolectric.buildActivity(Browser.class).setup().get();
        assertTrue(new WebClient(browser, null, webView).shouldOverrideUrlLoading(webView, "http://127.0.0.1/x"));
        assertTrue(browser.started.filterEquals(view));
        // SslErrorHandler's constructor is hidden from apps, so reflection builds one. The client
        // responds to the SSL error by cancelling the load.
        SslErrorHandler ssl = ReflectionHelpers.callConstructor(SslErrorHandler.class);
        client.onReceivedSslError(webView, ssl, null);
        assertTrue(shadowOf(ssl).wasCancelCalled());
    }

    @Test
    public void jsActionsWorkOnThePageAndTheActivity() throws Exception {
        // addPage remembers the page named in its JSON argument, and goBackOrReload then loads it,
        // making "p1" the last URL.
        actions.addPage("{\"\":\"p1\"}", "cb");
        actions.goBackOrReload("", "cb");
        assertEquals("p1", lastUrl());
        // The argument text is shown as a long toast.
        actions.showToast("{\"\":\"1\"}", "cb");
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // For the app's own package, the reply is a call to the callback name cb with a JSON
        // object whose value concatenates versionCode and versionName. For example, code 1 and
        // name "1.0" give "11.0".
        PackageInfo own = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        actions.getAppVersion("{\"\":\"" + activity.getPackageName() + "\"}", "cb");
        assertEquals("javascript:cb({\"\":\"" + own.versionCode + own.versionName + "\"})", lastUrl());
        // Orientation 1 is applied, and the later request with 5 leaves the requested orientation
        // at 1.
        actions.setOrientation("{\"\":\"1\"}", "cb");
        actions.setOrientation("{\"\":\"5\"}", "cb");
        assertEquals(1, activity.getRequestedOrientation());
        // FLAG_FULLSCREEN ends up set in the window's layout attributes.
        actions.setFullScreen("{\"\":\"\"}", "cb");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The started intent carries the URL in its package field and a blank action; these
        // assertions pin exactly how openBrowser fills it.
        actions.openBrowser("{\"\":\"http://127.0.0.1/x\"}", "cb");
        Intent browser = shadow.getNextStartedActivity();
        assertEquals("", browser.getAction());
        assertEquals("http://127.0.0.1/x", browser.getPackage());
        actions.openInBrowser("{\"\":\"http://127.0.0.1/x\"}", "cb");
        assertEquals("", shadow.getNextStartedActivity().getPackage());
        // The launched component's class name is the argument doubled: "p" gives "pp".
        actions.launchApp("{\"\":\"p\"}", "cb");
        assertEquals("pp", shadow.getNextStartedActivity().getComponent().getClassName());
        actions.removePage("{\"\":\"p1\"}", "cb");
        // finishWithCallback finishes the activity itself, so isFinishing turns true.
        actions.finishWithCallback("{\"\":{}}", "cb");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void actionsWhoseServiceIsHiddenFail() {
        // copyToClipboard and reportNetworkType throw NullPointerException, and addPage with a
        // non-JSON argument throws. hideKeyboard returns normally, but the work it posts throws
        // once the main looper runs it.
        assertThrows(NullPointerException.class, () -> actions.copyToClipboard("{\"\":\"x\"}", "cb"));
        assertThrows(NullPointerException.class, () -> actions.reportNetworkType("", "cb"));
        assertThrows(RuntimeException.class, () -> actions.addPage("", "cb"));
        actions.hideKeyboard("", "cb");
        assertThrows(NullPointerException.class, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    @Test
    public void chromeClientShowsVideoFullScreenAndOpensTheFileChooser() {
        ChromeClient chrome = new ChromeClient(activity);
        Listener listener = new Listener();
        // Progress changes reach the listener, recorded as "progress 50".
        chrome.setProgressListener(listener);
        chrome.onProgressChanged(webView, 50);
        assertEquals("progress 50", events.get(0));
        // Showing a custom view switches to landscape. A second show while one is up calls the new
        // callback's onCustomViewHidden at once, so "second" comes before "hidden". Hiding then
        // restores portrait, detaches the first video view and calls the first callback.
        WebChromeClient.CustomViewCallback hidden = () -> events.add("hidden");
        View video = new View(activity);
        chrome.onShowCustomView(video, hidden);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        chrome.onShowCustomView(new View(activity), () -> events.add("second"));
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(video.isAttachedToWindow());
        assertEquals("[progress 50, second, hidden]", events.toString());
        ValueCallback<Uri[]> files = value -> events.add("files");
        // An image file chooser request is accepted: it returns true and starts an activity for
        // result with request code 244.
        assertTrue(chrome.onShowFileChooser(webView, files, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        assertEquals(244, shadow.getNextStartedActivityForResult().requestCode);
        // The geolocation prompt is answered at once with allow false, recorded as the last event.
        chrome.onGeolocationPermissionsShowPrompt("http://127.0.0.1", (origin, allow, retain) -> events.add("location " + allow));
        assertEquals("location false", events.get(events.size() - 1));
    }

    @Test
    public void downloadsAreHandedToAnActivity() {
        // The download URL becomes the data of an intent that this activity starts, with a blank
        // action.
        new DownloadHandler(activity).onDownloadStart("http://127.0.0.1/f.apk", "", "", "", 1);
        Intent download = shadow.getNextStartedActivity();
        assertEquals("", download.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/f.apk"), download.getData());
    }

    @Test
    public void bridgeUrlsAndTrackingData() {
        assertTrue(UriUtils.hasPrefix("x"));
        assertFalse(UriUtils.hasPrefix(""));
        assertEquals(1, UriUtils.parseType("x"));
        assertEquals("/a/b", UriUtils.getAction("http://h/a/b"));
        assertEquals("v", UriUtils.getJsonString("{\"\":\"v\"}"));
        assertNull(UriUtils.getJsonString("not json"));
        assertEquals(1, new TrackInfo().toJson().length());
    }
}
