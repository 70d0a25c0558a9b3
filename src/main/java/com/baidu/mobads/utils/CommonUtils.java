/*
 * Holds small helpers the ad code shares: app identity from AdConstants, hashing and URL encoding,
 * screen size, opening links, reporting download actions through TrackingReporter, and calling a
 * method by name through reflection. It keeps no state, so the one instance from
 * XAdSDKFoundationFacade serves every caller.
 */
package com.baidu.mobads.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.report.TrackingReporter;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;

public class CommonUtils implements IXAdCommonUtils {

    public String getAppId(Context context) {
        return XAdSDKFoundationFacade.getInstance().getAdConstants().getAppSid();
    }

    public String getAppSec(Context context) {
        // The secret is the same value as the app id.
        return getAppId(context);
    }

    @Override
    public String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // each byte gives exactly two: byte 0x0a becomes 266, then "10a", then "0a".
                sb.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, a null text included, gives an empty string rather than an exception.
            return "";
        }
    }

    @Override
    public Rect getScreenRect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Gives the display's pixel size, with the top-left corner at 0,0.
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    public float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The texts run together; no file gives a separator. */
    public String joinList(List<String> texts) {
        return TextUtils.join("", texts);
    }

    @Override
    public String encodeURIComponent(String text) {
        try {
            // URLEncoder writes a space as +, which is then turned into %20, so "a b" becomes
            // "a%20b". A literal + was already encoded as %2B, so it is left alone.
            return URLEncoder.encode(text, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (Exception e) {
            // On failure, a null text included, the input comes back unchanged.
            return text;
        }
    }

    @Override
    public String getTextEncoder(String text) {
        return encodeURIComponent(text);
    }

    /** Reports a download action (the type) of an app, with the ad and the device it ran on. */
    public void sendDownloadAdLog(Context context, int type, String message, String prodType, String packageName,
            String appId, String apid, String brand, String model, String release, int sdk) {
        HashMap<String, String> data = new HashMap<>();
        data.put("msg", message);
        data.put("prod", prodType);
        data.put("pk", packageName);
        data.put("appid", appId);
        data.put("apid", apid);
        data.put("brand", brand);
        data.put("model", model);
        data.put("os", release);
        data.put("sdk", String.valueOf(sdk));
        // The type travels as its decimal text, beside the nine ad and device fields above.
        TrackingReporter.getInstance().reportMapped(context, String.valueOf(type), null, null, data);
    }

    public void browserOutside(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Calls the public method of that name whose parameters take the arguments' classes. */
    public Object invokeMethod(Object target, String name, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // Matching uses each argument's runtime class exactly, so a method declared with int
            // or an interface type is not found for an Integer or an implementing class. A null
            // argument throws NullPointerException.
            types[i] = args[i].getClass();
        }
        Method method = target.getClass().getMethod(name, types);
        return method.invoke(target, args);
    }
}
