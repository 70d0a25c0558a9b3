/*
 * Handles WebView browser-chrome events for a hosting Activity. It lays page-requested fullscreen
 * views over the window's decor view and removes them again, passes load progress and titles to a
 * WebViewListener, and denies geolocation. It also skips JS dialogs while the Activity is
 * finishing, and hands file-input requests to a FileChooser it creates in its constructor. The
 * customView and customViewCallback fields are shared between onShowCustomView and
 * onHideCustomView and hold at most one view at a time. FileChooser calls back into
 * createImageFile and fileToUri to get the camera output file, so overriding those changes where
 * captured photos go.
 */
package com.vivo.ic.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.io.File;

public class ChromeClient extends WebChromeClient {
    /**
     * Shared by every instance; makes the added custom view fill the decor view in both
     * directions.
     */
    private static final ViewGroup.LayoutParams FULL_SCREEN_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null only while a fullscreen view is shown, and only ever set when context is an
     * Activity, which lets onHideCustomView cast context without checking.
     */
    private View customView;
    private CustomViewCallback customViewCallback;
    private FileChooser fileChooser;
    private WebViewListener progressListener;
    private Context context;

    public ChromeClient(Context context) {
        fileChooser = new FileChooser(context, this);
        this.context = context;
    }

    /**
     * Sets the view's system UI flags and the window's FLAG_FULLSCREEN bit. The view flags hide
     * the status and navigation bars, sticky immersive. With enabled false the view flags reset to
     * visible and only FLAG_FULLSCREEN is cleared, so other window flags keep their values. A null
     * customView changes only the window.
     */
    public static void setFullscreen(Activity activity, boolean enabled, View customView) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (customView != null) {
            if (enabled) {
                int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                customView.setSystemUiVisibility(flag);
            } else {
                customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

        if (enabled) {
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            layoutParams.flags = layoutParams.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        // Edits to the attributes take effect only once they are passed back to the window.
        window.setAttributes(layoutParams);
    }

    /**
     * False for any non-Activity context, so the dialog handlers then fall back to default
     * behaviour.
     */
    private boolean isActivityFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    protected Uri fileToUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Builds a path in a directory under external storage, creating the directory on first use.
     * The file name comes from a format pattern filled with the current time in milliseconds, so
     * two calls in the same millisecond give the same name. The file itself is not created here.
     */
    public File createImageFile() {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + StringDecoder2.decode("", ""));
        if (!file.exists()) {
            file.mkdir();
        }

        return new File(file, String.format(StringDecoder2.decode("", ""), System.currentTimeMillis()));
    }

    public void setProgressListener(WebViewListener progressListener) {
        this.progressListener = progressListener;
    }

    protected boolean shouldAccept(String host) {
        return true;
    }

    /**
     * Subclasses return true when they handle camera capture for that accept type themselves;
     * FileChooser then skips its own camera launch.
     */
    protected boolean isChooserHandled() {
        return false;
    }

    /**
     * Casts context to Activity, so it may only be reached with an Activity context.
     */
    protected FrameLayout getContentLayout() {
        return (FrameLayout) ((Activity) context).getWindow().getDecorView();
    }

    /**
     * Returns true so the WebView treats every console message as consumed, whatever its level.
     */
    public boolean onConsoleMessage(ConsoleMessage cm) {
        String message = StringDecoder2.decode("", "") + cm.message() + " " + cm.sourceId() + StringDecoder2.decode("", "") + cm.lineNumber();
        switch (cm.messageLevel()) {
            case TIP:
                StringDecoder2.decode("", "");
                new StringBuilder().append(StringDecoder2.decode("", "")).append(message);
                break;
            case LOG:
                StringDecoder2.decode("", "");
                new StringBuilder().append(StringDecoder2.decode("", "")).append(message);
                break;
            case WARNING:
                StringDecoder2.decode("", "");
                new StringBuilder().append(StringDecoder2.decode("", "")).append(message);
                break;
            case ERROR:
                StringDecoder2.decode("", "");
                new StringBuilder().append(StringDecoder2.decode("", "")).append(message);
                break;
            case DEBUG:
                StringDecoder2.decode("", "");
                new StringBuilder().append(StringDecoder2.decode("", "")).append(message);
                break;
        }

        return true;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Denies the origin and passes false for retain, so the decision is not remembered and the
        // page is asked again on its next request.
        callback.invoke(origin, false, false);
    }

    /**
     * Undoes onShowCustomView in reverse order: detach the view, leave fullscreen, clear the
     * field, tell the WebView the view is gone, then force portrait.
     */
    public void onHideCustomView() {
        if (customView != null) {
            Activity activity = (Activity) context;
            getContentLayout().removeView(customView);
            setFullscreen(activity, false, customView);
            customView = null;
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onHideCustomView();
    }

    /**
     * While the Activity is finishing, returning true claims the dialog as handled, so none is
     * shown on a closing window. Otherwise the default WebChromeClient behaviour applies. The
     * three handlers below follow the same rule.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return isActivityFinishing() ? true : super.onJsAlert(view, url, message, result);
    }

    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return isActivityFinishing() ? true : super.onJsBeforeUnload(view, url, message, result);
    }

    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return isActivityFinishing() ? true : super.onJsConfirm(view, url, message, result);
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return isActivityFinishing() ? true : super.onJsPrompt(view, url, message, defaultValue, result);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        // Read once into a local so the check and the call see the same listener.
        WebViewListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(newProgress);
        }

    }

    public void onReceivedTitle(WebView view, String title) {
        if (this.progressListener != null) {
            this.progressListener.onTitleReceived(title);
        }

        super.onReceivedTitle(view, title);
    }

    /**
     * Only one custom view at a time: a second request is refused at once through its own callback
     * and returns without calling super. With a non-Activity context nothing is added and the
     * fields stay null, though super is still called.
     */
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        } else {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                getContentLayout().addView(view, FULL_SCREEN_PARAMS);
                customView = view;
                customViewCallback = callback;
                setFullscreen(activity, true, customView);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }

        super.onShowCustomView(view, callback);
    }

    public boolean onShowFileChooser(WebView webview,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before opening so FileChooser can answer the page with null if no chooser can be
        // started. The null single-Uri callback passed below marks this as the array path.
        // Returning true tells the WebView the request is being handled.
        fileChooser.setUriArrayCallback(filePathCallback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] types = fileChooserParams.getAcceptTypes();
            boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
            fileChooser.openChooser(null, types, isCaptureEnabled);
        }
        return true;
    }

}
