/*
 * Sends tracking and event reports over HTTP through one shared instance. App-level reports turn
 * an AppDownloadTask or IXAppInfo into a parameter map, which buildSignedUrl encodes into a URL
 * with an MD5 signature before it is posted. Ad events are sampled by comparing a rate with a
 * random draw and are posted via EventRequestInfo. Generic events are built as query parameters on
 * a Uri.Builder and sent by sendEvent. The static sessionId and sessionToken are read when the
 * start report is sent.
 */
package com.baidu.mobads.report;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.command.AppDownloadTask;
import com.baidu.mobads.command.download.AppDownloadCommand;
import com.baidu.mobads.config.AdConfig;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.download.activate.IXAppInfo;
import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.interfaces.utils.IXAdConstants;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.net.HttpRequest;
import com.baidu.mobads.openad.net.RequestSender;
import com.baidu.mobads.utils.AdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.request.AppRequestInfo;
import com.baidu.mobads.vo.request.CommonRequestInfo;
import com.baidu.mobads.vo.request.EventRequestInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class TrackingReporter {
    /**
     * Created eagerly when the class loads, so the constructor's delayed task is scheduled as soon
     * as the class is first used.
     */
    private static TrackingReporter instance = new TrackingReporter();
    public static volatile String sessionId = "";
    public static volatile String sessionToken = "";
    /**
     * Set once the start report has been sent and never reset, so later start events in this
     * process send nothing.
     */
    private static boolean startReported = false;
    private Context context;
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();

    private TrackingReporter() {
        // Schedules DelayedInitTask on the main thread 2000 ms after construction; a Handler bound
        // to Looper.getMainLooper can be created from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitTask(this), 2000);
    }

    public static TrackingReporter getInstance() {
        return instance;
    }

    /**
     * Mutates the caller's map by adding a timestamp entry. It then walks every entry whose key
     * and value are both non-null, appending the encoded key and value to the URL and the encoded
     * value alone to toSign. Any exception yields an empty string, which reportAppInfo still
     * posts.
     */
    private String buildSignedUrl(Context context, String endpoint, Map<String, String> data) {
        try {
            StringBuilder url = new StringBuilder(StringDecoder.decode("") + endpoint + StringDecoder.decode(""));
            StringBuilder toSign = new StringBuilder();
            data.put(StringDecoder.decode(""), "" + System.currentTimeMillis());
            IXAdCommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();

            for (String key : data.keySet()) {
                String value = data.get(key);
                if (key != null && value != null) {
                    String encodedKey = commonUtils.encodeURIComponent(key);
                    String encodedValue = commonUtils.encodeURIComponent(value);
                    url.append(encodedKey).append(StringDecoder.decode("")).append(encodedValue).append(StringDecoder.decode(""));
                    toSign.append(encodedValue).append(StringDecoder.decode(""));
                }
            }

            // MD5 over the encoded values is appended to the URL as a signature
            toSign.append(StringDecoder.decode(""));
            // The hash covers the encoded values in the order the map's iteration gives them, plus
            // the suffix appended above; keys are not part of it.
            String md5Hash = commonUtils.getMD5(toSign.toString());
            logger.d(StringDecoder.decode("") + toSign);
            url.append(StringDecoder.decode("") + md5Hash + StringDecoder.decode(""));
            logger.d(StringDecoder.decode("") + url);
            return StringDecoder.decode("") + StringDecoder.decode("") + url.toString();
        } catch (Exception e) {
            logger.d(e);
            return "";
        }
    }

    private void sendRequest(int method, String url) {
        RequestSender sender = new RequestSender();
        HttpRequest request = new HttpRequest(url, "");
        request.method = method;
        sender.send(request, Boolean.TRUE);
    }

    private void reportCommand(Context context, String endpoint, AppDownloadTask command) {
        // A null conversion result means no report is sent.
        IXAppInfo appInfo = AppDownloadCommand.toAppInfo(command);
        if (appInfo != null) {
            reportAppInfo(context, endpoint, appInfo);
        }
    }

    private void reportAppInfo(Context context, String endpoint, IXAppInfo appInfo) {
        AppRequestInfo data = new AppRequestInfo(context, appInfo);
        data.adId = appInfo.getAdId();
        // The map from toParams is handed to buildSignedUrl, which also adds a timestamp entry to
        // it.
        String signedUrl = buildSignedUrl(context, endpoint, data.toParams());
        postRequest(signedUrl);
    }

    private void sendEvent(String event, String type, Uri.Builder extraParams) {
        IXAdConstants constants = XAdSDKFoundationFacade.getInstance().getAdConstants();
        IXAdCommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
        // A null builder is replaced by a fresh one so that the fixed parameters below can always
        // be appended; a caller's own parameters come before these.
        if (extraParams == null) {
            extraParams = new Uri.Builder();
        }

        try {
            extraParams.appendQueryParameter(StringDecoder.decode(""), type)
                    .appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""))
                    .appendQueryParameter(StringDecoder.decode(""), constants.getAppSid())
                    .appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode("") + AdConfig.sdkVersion + StringDecoder.decode("") + StringDecoder.decode(""))
                    .appendQueryParameter(StringDecoder.decode(""), event)
                    .appendQueryParameter(StringDecoder.decode(""), Build.VERSION.RELEASE)
                    .appendQueryParameter(StringDecoder.decode(""), "" + Build.VERSION.SDK_INT)
                    .appendQueryParameter(StringDecoder.decode(""), "" + commonUtils.getTextEncoder(Build.BRAND))
                    .appendQueryParameter(StringDecoder.decode(""), constants.getAppPackageNameOfPublisher());
        } catch (Exception e) {
            // A failure while appending is only logged; the request below is still sent with
            // whatever parameters were added.
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(e);
        }

        HttpRequest request = new HttpRequest(StringDecoder.decode(""), "");
        request.setParams(extraParams);
        request.setType(0);
        new RequestSender().send(request);
    }

    private void postRequest(String url) {
        sendRequest(1, url);
    }

    public void reportRated(double rate, Context context, String action, IXAdInstanceInfo adInstance, IXAdProdInfo prodInfo, HashMap<String, String> data) {
        try {
            double randomRate = new Random().nextDouble();
            // The event is sent only when rate exceeds a uniform draw in [0, 1). Rate 0.1 sends
            // about one call in ten, and rate 1.0 always sends because nextDouble never reaches 1.
            if (rate > randomRate) {
                if (data == null) {
                    data = new HashMap<>();
                }
                // When the caller passes a map, it is modified in place to carry the rate.
                data.put(StringDecoder.decode(""), String.valueOf(rate));
                EventRequestInfo event = new EventRequestInfo(action, adInstance, prodInfo, data);
                postRequest(event.buildUrl(context));
            }
        } catch (Exception e) {
            AdLogger.getInstance().e(e);
        }
    }

    public void reportVarArgs(double rate, Context context, String action, IXAdInstanceInfo adInstance, IXAdProdInfo prodInfo, Object... values) {
        HashMap<String, String> data = new HashMap<>();
        try {
            for (int i = 0; i < values.length; i++) {
                // Each key is a decoded prefix followed by the value's index, so two values get
                // indices 0 and 1; a null value becomes the text "null" through String.valueOf.
                data.put(StringDecoder.decode("") + i, String.valueOf(values[i]));
            }
            reportRated(rate, context, action, adInstance, prodInfo, data);
        } catch (Exception e) {
            AdLogger.getInstance().e(e);
        }
    }

    public void setContext(Context context) {
        // Only the first non-null context is kept; later calls are ignored.
        if (this.context == null) {
            this.context = context;
        }
    }

    public void reportCommandSimple(Context context, AppDownloadTask command) {
        reportCommand(context, StringDecoder.decode(""), command);
    }

    public void reportAppInfoSimple(Context context, IXAppInfo appInfo) {
        reportAppInfo(context, StringDecoder.decode(""), appInfo);
    }

    public void reportMapped(Context context, String action, IXAdInstanceInfo adInstance, IXAdProdInfo prodInfo, HashMap<String, String> data) {
        // Rate 1.0 means these reports are never sampled out.
        reportRated(1.0, context, action, adInstance, prodInfo, data);
    }

    public void reportArgs(Context context, String action, IXAdInstanceInfo adInstance, IXAdProdInfo prodInfo, Object... values) {
        // Rate 0.1 means only about one in ten of these reports is sent.
        reportVarArgs(0.1, context, action, adInstance, prodInfo, values);
    }

    public void handleCommand(AppDownloadTask command) {
    }

    public void reportStartOnce(String event) {
        // A null or empty event fails this check and is passed to sendEvent unchanged.
        if (!TextUtils.isEmpty(event) && event.contains(StringDecoder.decode(""))) {
            if (!startReported) {
                // sessionId and sessionToken are sent with whatever values they hold at this
                // moment; a later change is never reported, because startReported stays true.
                reportEventParams(StringDecoder.decode(""), StringDecoder.decode(""), sessionId + StringDecoder.decode("") + sessionToken);
                startReported = true;
            }
        } else {
            sendEvent(event, StringDecoder.decode(""), null);
        }
    }

    public void reportEventParams(String event, String type, String params) {
        try {
            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter(StringDecoder.decode(""), type);
            builder.appendQueryParameter(StringDecoder.decode(""), params);
            CommonRequestInfo apply = new CommonRequestInfo();
            // Common request parameters follow type and params, and sendEvent then appends its own
            // fixed set after them.
            for (Map.Entry<String, String> entry : apply.toParams().entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            sendEvent(event, StringDecoder.decode(""), builder);
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(e);
        }
    }

    public void reportInstalled(Context context, IXAppInfo appInfo) {
        // Takes the same signed-URL path as reportAppInfoSimple, but with its own decoded
        // endpoint.
        reportAppInfo(context, StringDecoder.decode(""), appInfo);
    }
}
