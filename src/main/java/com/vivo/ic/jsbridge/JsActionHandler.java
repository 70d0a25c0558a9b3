/*
 * Executes actions requested by pages in an AdWebView. Each public handler takes a JSON text
 * parameter and a callback name, checks the text with requireNonEmpty, reads fields from it and
 * performs a platform action such as a toast, a clipboard write, an activity start or an
 * orientation change. Results go back through sendResult, which hands JSON text to the
 * ActionRouter along with the callback name. The context and webView fields start null, so init
 * must run before any handler uses them, and setRouter must run before any handler that reports a
 * result. The openPages list is shared state: addPage and removePage maintain it, and
 * goBackOrReload reads it.
 */
package com.vivo.ic.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ic.json.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsActionHandler {

    private AdWebView webView;
    private Context context;
    private ActionRouter router;
    /**
     * Page names registered by addPage, with no duplicates. When the list is non-empty,
     * goBackOrReload loads each entry instead of going back.
     */
    private ArrayList<String> openPages = new ArrayList<>();

    /**
     * Returns null when there is no active network, when it is not in CONNECTED state, or when its
     * type is neither mobile nor Wi-Fi. For mobile it joins getExtraInfo and the subtype name with
     * a fixed separator. For Wi-Fi it returns only the type name.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder2.decode("", ""));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }
        if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return null;
        }
        String result;
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                result = networkInfo.getExtraInfo() + StringDecoder2.decode("", "") + networkInfo.getSubtypeName();
                break;
            case ConnectivityManager.TYPE_WIFI:
                result = networkInfo.getTypeName();
                break;
            default:
                result = null;
        }
        return result;
    }

    /**
     * Null input always throws an unchecked RuntimeException, and so does an empty String. Any
     * other non-null object passes.
     */
    private void requireNonEmpty(Object obj) {
        if (obj == null) {
            throw new RuntimeException(StringDecoder2.decode("", ""));
        } else if (obj instanceof String) {
            if (TextUtils.isEmpty((String) obj)) {
                throw new RuntimeException(StringDecoder2.decode("", ""));
            }
        }
    }

    /**
     * Every handler dereferences these fields, so a handler called before this throws
     * NullPointerException.
     */
    public void init(Context context, AdWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setRouter(ActionRouter router) {
        this.router = router;
    }

    public abstract void p(String api, String param);

    public abstract void q(String message, String event);

    /**
     * The content key is required, because getString throws JSONException when it is absent. When
     * JsonUtils.getString yields null or empty text for duration, LENGTH_SHORT is used. Otherwise
     * Integer.valueOf parses the text, so a non-numeric duration throws NumberFormatException.
     * Nothing is sent to callback.
     */
    public void showToast(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        String content = jo.getString(StringDecoder2.decode("", ""));
        String duration = JsonUtils.getString(StringDecoder2.decode("", ""), jo);
        Toast toast;
        if (TextUtils.isEmpty(duration)) {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(context, content, Integer.valueOf(duration));
        }
        toast.show();
    }

    /**
     * Puts result and msg under two fixed keys and passes the object's text to router.dispatch,
     * with null as the middle argument. A JSONException is only printed, so dispatch still runs. A
     * null msg leaves its key out, because JSONObject.put removes the mapping for null.
     */
    public void sendResult(boolean result, String msg, String callback) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder2.decode("", ""), result);
            object.put(StringDecoder2.decode("", ""), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.router.dispatch(callback, null, object.toString());
    }

    public void copyToClipboard(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        // A missing content key throws here, before the clipboard is touched. No result is
        // reported.
        String content = jo.getString(StringDecoder2.decode("", ""));
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(StringDecoder2.decode("", ""));
        ClipData mClipData = ClipData.newPlainText(StringDecoder2.decode("", ""), content);
        cmb.setPrimaryClip(mClipData);
    }

    public void getAppVersion(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        String pkg = jo.getString(StringDecoder2.decode("", ""));
        // An unknown package is caught and printed, which leaves packageInfo null. The else branch
        // then reports false with an empty message.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            // The message concatenates versionCode, a fixed separator and versionName. For
            // example, code 42 and name 1.2.0 give 42, then the separator, then 1.2.0.
            sendResult(true, packageInfo.versionCode + StringDecoder2.decode("", "") + packageInfo.versionName, callback);
        } else {
            sendResult(false, "", callback);
        }
    }

    public void openBrowser(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        String url = jo.getString(StringDecoder2.decode("", ""));
        String pkg = JsonUtils.getString(StringDecoder2.decode("", ""), jo);
        Intent intent = new Intent(StringDecoder2.decode("", ""));
        intent.setData(Uri.parse(url));
        // Without a package, the system may resolve any matching handler for the URL.
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
        }
        // Any exception from startActivity is reported as false with its message, including the
        // case where no activity matches. On success, the original param text is echoed back.
        try {
            context.startActivity(intent);
            sendResult(true, param, callback);
        } catch (Exception e) {
            sendResult(false, e.getMessage(), callback);
            e.printStackTrace();
        }
    }

    public void launchApp(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        // The activity name is optional, but the package key is required on the next line.
        String targetActivity = JsonUtils.getString(StringDecoder2.decode("", ""), jo);
        String pkg = jo.getString(StringDecoder2.decode("", ""));
        if (!TextUtils.isEmpty(targetActivity)) {
            Intent intent = new Intent();
            // The class name is the package, a fixed separator and the activity name. For example,
            // package a.b and activity Main give a.b, then the separator, then Main. Only
            // ActivityNotFoundException is caught below, so other start failures propagate to the
            // caller.
            ComponentName componentName = new ComponentName(pkg, pkg + StringDecoder2.decode("", "") + targetActivity);
            intent.setComponent(componentName);
            try {
                context.startActivity(intent);
                sendResult(true, param, callback);
            } catch (ActivityNotFoundException e) {
                sendResult(false, e.getMessage(), callback);
            }
        } else {
            // A package with no launcher entry yields null, and that is reported as false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (intent != null) {
                context.startActivity(intent);
                sendResult(true, param, callback);
            } else {
                StringDecoder2.decode("", "");
                StringDecoder2.decode("", "");
                sendResult(false, StringDecoder2.decode("", ""), callback);
            }
        }
    }

    public void openInBrowser(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        String url = jo.getString(StringDecoder2.decode("", ""));
        // The URL is first tried with one fixed package. If no activity matches, a second package
        // is tried. Any exception from either attempt falls to a last attempt that sets no
        // package. Nothing is sent to callback on any path.
        try {
            Intent intent = new Intent(StringDecoder2.decode("", ""));
            try {
                intent.setData(Uri.parse(url));
                intent.setPackage(StringDecoder2.decode("", ""));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                intent.setPackage(StringDecoder2.decode("", ""));
                context.startActivity(intent);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            try {
                Intent intent = new Intent(StringDecoder2.decode("", ""));
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                StringDecoder2.decode("", "");
                StringDecoder2.decode("", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always reports true, even when getNetworkType returns null because there is no connection.
     * The param is ignored.
     */
    public void reportNetworkType(String param, String callback) {
        sendResult(true, getNetworkType(context), callback);
    }

    public void addPage(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        String pageName = jo.getString(StringDecoder2.decode("", ""));
        // Repeated names are skipped, so each name is stored at most once.
        if (!openPages.contains(pageName)) {
            openPages.add(pageName);
        }
    }

    public void removePage(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        String pageName = jo.getString(StringDecoder2.decode("", ""));
        StringDecoder2.decode("", "");
        new StringBuilder().append(StringDecoder2.decode("", "")).append(pageName);
        // Removes the first equal entry. A name that is not registered leaves the list unchanged.
        openPages.remove(pageName);
    }

    public void goBackOrReload(String param, String callback) {
        // With no pages, the back press is posted to the web view's message queue. It only happens
        // when context is an Activity.
        if (openPages.size() <= 0) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
        } else {
            // Each name is wrapped between two fixed strings and loaded in list order. With pages
            // a and b, two loadUrl calls run back to back.
            for (int i = 0; i < openPages.size(); i++) {
                String pageName = openPages.get(i);
                webView.loadUrl(StringDecoder2.decode("", "") + pageName + StringDecoder2.decode("", ""));
            }
        }
    }

    /**
     * Fetched on the first hideKeyboard call and reused on later calls.
     */
    private InputMethodManager inputMethodManager;

    public void hideKeyboard(String param, String callback) {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(StringDecoder2.decode("", ""));
        }
        // The runnable reads the field when it runs, so the lookup above must set it first. The
        // window token is read on the view's thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.hideSoftInputFromWindow(webView
                        .getWindowToken(), 0);
            }
        });
    }

    public void setOrientation(String param, String callback) throws JSONException {
        requireNonEmpty(param);
        JSONObject jo = new JSONObject(param);
        // A missing key throws JSONException before any of the checks below.
        String orientationString = jo.getString(StringDecoder2.decode("", ""));
        if (this.context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                int orientation = Integer.parseInt(orientationString);
                // Only 0 and 1 are passed to setRequestedOrientation. Other numbers, non-numeric
                // text and a non-Activity context change nothing and report nothing.
                if (orientation >= 0 && orientation <= 1) {
                    activity.setRequestedOrientation(orientation);
                } else {
                    StringDecoder2.decode("", "");
                    StringDecoder2.decode("", "");
                }
            } catch (Exception e) {
                StringDecoder2.decode("", "");
                StringDecoder2.decode("", "");
            }
        } else {
            StringDecoder2.decode("", "");
            StringDecoder2.decode("", "");
        }
    }

    public void finishWithCallback(String param, String callback) {
        requireNonEmpty(param);
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                String action = json.getString(StringDecoder2.decode("", ""));
                // The router resolves a nested action by name. That action runs with the text of a
                // nested JSON object and the same callback. A missing key or any other failure is
                // printed and skipped.
                JsAction jsAction = this.router.findAction(action);
                if (jsAction != null) {
                    jsAction.execute(json.getJSONObject(StringDecoder2.decode("", "")).toString(), callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Once requireNonEmpty has passed, the Activity finishes after the nested action, whether
        // or not that action succeeded.
        if (this.context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void setFullScreen(String param, String callback) {
        requireNonEmpty(param);
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                String action = json.getString(StringDecoder2.decode("", ""));
                // One fixed action value enables full screen, and any other value disables it. The
                // Activity cast sits inside the try, so a ClassCastException from a non-Activity
                // context is printed rather than thrown.
                if (StringDecoder2.decode("", "").equals(action)) {
                    ChromeClient.setFullscreen((Activity) context, true, null);
                } else {
                    ChromeClient.setFullscreen((Activity) context, false, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setHostFlag(String param, String callback) {
        requireNonEmpty(param);
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject json = new JSONObject(param);
                String action = json.getString(StringDecoder2.decode("", ""));
                // One fixed action value calls setHostEnabled(true), and any other value calls it
                // with false. A parse failure is printed and leaves the flag unchanged.
                if (StringDecoder2.decode("", "").equals(action)) {
                    webView.setHostEnabled(true);
                } else {
                    webView.setHostEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
