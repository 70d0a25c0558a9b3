/*
 * Runs a splash slot on top of AdProducer. The constructor builds a SplashRequestInfo with size,
 * placement and supported action types, and request() records a start time and starts the request.
 * executeRequest adds the static preloaded and displayMode values to the product attribute before
 * sending. For a 3D splash, downloadSplashResource fetches the resource when needed and
 * showLocalSplash then calls onAdReady. onAdLoaded reports timing stats from AdConfig and, unless
 * the ad was already clicked, starts it and dispatches events.
 */
package com.baidu.mobads.production.splash;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.config.AdConfig;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.download.FileDownloader;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.openad.http.AdHttpRequest;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.production.AdRequester;
import com.baidu.mobads.report.TrackingReporter;
import com.baidu.mobads.utils.AdConstants;
import com.baidu.mobads.utils.PackageUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdRequestInfo;
import com.baidu.mobads.vo.XAdInstanceInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAd extends AdProducer {

    private SplashRequestInfo requestInfo;
    private boolean clicked = false;
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    /**
     * Static, so setDisplayMode and setPreloaded affect every later request from any SplashAd.
     */
    private static int displayMode;
    private static boolean preloaded;
    private Observer downloadObserver = new DownloadObserver(this);
    /**
     * Package-visible so DownloadObserver can build the file path and the main-thread Handler.
     */
    Context context;
    String storagePath;
    String filename;
    /**
     * Stays 0 when the six-argument constructor is used; onAdLoaded adds it to the product
     * attribute.
     */
    private int slotIndex;

    public SplashAd(Context context, RelativeLayout adSlot, String adPlacementId, boolean isCpu, int width, int height, int slotIndex) {
        this(context, adSlot, adPlacementId, isCpu, width, height);
        this.slotIndex = slotIndex;
    }

    public SplashAd(Context context, RelativeLayout adSlot, String adPlacementId, boolean isCpu, int width, int height) {
        super(context);
        setId(adPlacementId);
        setActivity(context);
        setAdSlotBase(adSlot);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_SPLASH;
        this.context = context;

        requestInfo = new SplashRequestInfo(this
                .getApplicationContext(), this.slotType);
        requestInfo.setCpu(isCpu);

        AdConstants adConsts = XAdSDKFoundationFacade.getInstance().getAdConstants();

        String types;
        // With isCpu, the none, landing-page and additional action types are always offered, and
        // download only when the device supports it. Without isCpu only the none type is sent.
        if (isCpu) {
            List<String> actionTypes = new ArrayList<String>();
            actionTypes.add(adConsts.getSupportedActionType4RequestingNone());
            actionTypes.add(adConsts.getSupportedActionType4RequestingLandingPage());
            actionTypes.add(adConsts.getAdditionalSupportedActionType());

            XAdSDKFoundationFacade.getInstance().getPackageUtils();
            if (PackageUtils.isDownloadSupported(context)) {
                String downloadAT = adConsts.getSupportedActionType4RequestingDownload();
                actionTypes.add(downloadAT);
            }

            types = XAdSDKFoundationFacade.getInstance().getCommonUtils().joinList(actionTypes);
        } else {
            types = adConsts.getSupportedActionType4RequestingNone();
        }
        requestInfo.setSupportedActionTypes(types);

        requestInfo.setWidth(width);
        requestInfo.setHeight(height);

        requestInfo.setApId(adPlacementId);
        initAdPlacement(adPlacementId);
    }

    @Override
    public void downloadSplashResource() {
        // Only a 3D splash needs a local resource; other creatives skip the download.
        if (!isSplash3D()) {
            return;
        }
        storagePath = XAdSDKFoundationFacade.getInstance().getIoUtils().getStoreagePath(context);
        // The name is a hash of a fixed string, so every call maps to the same file under the
        // storage path.
        filename = XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(StringDecoder.decode(""));

        File directory = new File(storagePath + filename);
        URL url = null;
        try {
            url = new URL(StringDecoder.decode(""));
            // The local URL is cleared before downloading so the earlier file is not used;
            // showLocalSplash sets it again when the download completes.
            if (isDownloadNeeded(directory, url)) {
                ((XAdInstanceInfo) currentInstanceInfo).setSplash3DLocalUrl(null);
                IOAdDownloader downloader;
                downloader = new FileDownloader(this.context,
                        url, storagePath, filename, false);
                downloader.addObserver(downloadObserver);
                downloader.start();
            } else {
                // The file is current, so it is shown at once on the calling thread.
                showLocalSplash(storagePath + filename);
            }
        } catch (MalformedURLException e1) {
            // A malformed URL is only printed; no failure is reported and nothing is shown.
            e1.printStackTrace();
        }
    }

    /**
     * Returns false only when the file exists and the remote length header is positive and equal
     * to its size. For example, remote 20480 and local 20480 gives false, while local 10000 gives
     * true. A missing or unparsable header throws, is caught, and gives true. This performs
     * network I/O on the calling thread.
     */
    private boolean isDownloadNeeded(File file, URL url) {
        if (file.exists()) {
            int length = -1;
            HttpURLConnection conn = null;
            try {

                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(StringDecoder.decode(""));
                length = Integer.parseInt(conn.getHeaderField(StringDecoder.decode("")));
                conn.disconnect();
                if (length > 0) {
                    long fileSize = file.length();
                    if (fileSize == length) {
                        conn.disconnect();
                        return false;
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return true;
    }

    @Override
    public void request() {
        // The start time is stored globally and reported later by onAdLoaded.
        AdConfig.startTime = System.currentTimeMillis();
        prepareRequest();
        startRequest(requestInfo);
        try {
            // After the request starts, a WebView is created on the activity and loaded with
            // inline data; any failure is printed and does not affect the request.
            WebView webView = new WebView(
                    this.getActivity());
            webView.loadDataWithBaseURL(null, "", StringDecoder.decode(""), StringDecoder.decode(""), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDisplayMode(int mins) {
        displayMode = mins;
    }

    public static void setPreloaded(boolean preloaded) {
        SplashAd.preloaded = preloaded;
    }

    public static boolean getPreloaded() {
        return preloaded;
    }

    @Override
    public void executeRequest(AdHttpRequest request, AdRequester requester,
                                int timeout) {
        // The attribute is created when absent and written back before send. A JSONException is
        // only printed, and the request is still sent.
        com.baidu.mobads.vo.ProdInfo prodInfo = (com.baidu.mobads.vo.ProdInfo) adRequestInfo.getProdInfo();
        JSONObject attribute = prodInfo.getAttribute();
        if (attribute == null) {
            attribute = new JSONObject();
        }
        try {
            attribute.put(StringDecoder.decode(""), preloaded);
            attribute.put(StringDecoder.decode(""), displayMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prodInfo.setAttribute(attribute);
        requester.send(request, timeout);
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return getRequestInfo();
    }

    @Override
    public void initTimeout() {
        this.timeout = 4200;
    }

    @Override
    public boolean canShow(IXAdInstanceInfo instanceInfo) {
        // A splash can show an image creative or a 3D splash; any other creative is refused.
        return isImageCreative(instanceInfo) || isSplash3D();
    }

    @Override
    public void onCreativeLoaded(boolean result, IXAdInstanceInfo instanceInfo) {
        // Only video creatives are loaded, matching shouldLoadCreative. Their result is reported,
        // and a failed load ends the ad through onAdFailed.
        if (isVideoCreative(instanceInfo)) {
            TrackingReporter.getInstance().reportArgs(this.context,
                    StringDecoder.decode(""),
                    instanceInfo, requestInfo.getProdInfo(), StringDecoder.decode("") + result);
            if (!result) {
                onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public boolean shouldLoadCreative(IXAdInstanceInfo instanceInfo) {
        return isVideoCreative(instanceInfo);
    }

    @Override
    public String getCreativeUrl(IXAdInstanceInfo instanceInfo) {
        // Image creatives use the main picture URL directly; the base class resolves all others.
        if (isImageCreative(instanceInfo)) {
            return instanceInfo.getMainPictureUrl();
        } else {
            return super.getCreativeUrl(instanceInfo);
        }
    }

    @Override
    public void onAdResponse(IXAdResponseInfo adResponse) {

    }

    @Override
    public void onAdClicked() {
        // Set before reporting, so a later onAdLoaded skips start() and the events. A null
        // response sends a null instance to the report.
        clicked = true;
        try {
            IXAdResponseInfo adResponseInfo = getAdResponseInfo();
            IXAdInstanceInfo adInstanceInfo = adResponseInfo != null ? adResponseInfo.getPrimaryAdInstanceInfo() : null;
            TrackingReporter.getInstance().reportMapped(this.context,
                    StringDecoder.decode(""),
                    adInstanceInfo, requestInfo.getProdInfo(), null);
        } catch (Exception e) {
            this.logger.e(e);
        }
    }

    private void postDelayedEvent(Handler h) {
        // The event fires 5000 ms later on the handler's looper.
        h.postDelayed(new DispatchEventRunnable(this), 5000L);
    }

    @Override
    public void onAdLoaded(IXAdContainer container, HashMap<String, Object> data) {
        // The current time is stored as totalDuration and reported with seven other AdConfig
        // values and the clicked flag.
        AdConfig.totalDuration = System.currentTimeMillis();
        try {
            HashMap<String, String> arg = new HashMap<String, String>();
            arg.put(StringDecoder.decode(""), String.valueOf(AdConfig.lastReportTime));
            arg.put(StringDecoder.decode(""), String.valueOf(AdConfig.startTime));
            arg.put(StringDecoder.decode(""), String.valueOf(AdConfig.bytesSent));
            arg.put(StringDecoder.decode(""), String.valueOf(AdConfig.bytesReceived));
            arg.put(StringDecoder.decode(""), String.valueOf(AdConfig.eventCount));
            arg.put(StringDecoder.decode(""), String.valueOf(AdConfig.lastFlushTime));
            arg.put(StringDecoder.decode(""), String.valueOf(AdConfig.totalDuration));
            arg.put(StringDecoder.decode(""), String.valueOf(clicked));

            IXAdResponseInfo adResponseInfo = getAdResponseInfo();
            IXAdInstanceInfo adInstanceInfo = adResponseInfo != null ? adResponseInfo.getPrimaryAdInstanceInfo() : null;
            JSONObject json = requestInfo.getProdInfo().getAttribute();
            if (json == null) {
                json = new JSONObject();
            }
            try {
                // slotIndex is added to the product attribute, which is written back before the
                // report reads it.
                json.put(StringDecoder.decode(""), slotIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ((com.baidu.mobads.vo.ProdInfo) requestInfo.getProdInfo()).setAttribute(json);
            TrackingReporter.getInstance().reportMapped(this.context,
                    StringDecoder.decode(""),
                    adInstanceInfo, requestInfo.getProdInfo(), arg);
        } catch (Exception e) {
            this.logger.e(e);
        }

        if (!clicked) {
            start();
            Handler handler = new Handler(this.context
                    .getMainLooper());
            dispatchEvent(new com.baidu.mobads.event.AdEvent(StringDecoder.decode("")));
            try {
                // Without data, the delayed event is still scheduled.
                if (data == null) {
                    postDelayedEvent(handler);
                    return;
                }
                IXAdInstanceInfo mInstance = (IXAdInstanceInfo) data.get(StringDecoder.decode(""));
                IXAdInstanceInfo.CreativeType id = mInstance.getCreativeType();
                // Video and RM creatives report their start and return without the delayed event;
                // other types get it. Any exception here, such as a missing instance in data, is
                // printed and schedules nothing.
                if (id == IXAdInstanceInfo.CreativeType.VIDEO
                        || id == IXAdInstanceInfo.CreativeType.RM) {
                    TrackingReporter.getInstance().reportArgs(this.context,
                            StringDecoder.decode(""),
                            mInstance, requestInfo.getProdInfo(), StringDecoder.decode(""));
                    return;
                }
                postDelayedEvent(handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean needsPreload() {
        return true;
    }

    @Override
    public void onAdStarted(IXAdContainer container, HashMap<String, Object> data) {
        // Only video and RM creatives are reported; the map must hold the instance under that key.
        if (data != null) {
            IXAdInstanceInfo instanceInfo = (IXAdInstanceInfo) data.get(StringDecoder.decode(""));
            IXAdInstanceInfo.CreativeType creativeType = instanceInfo.getCreativeType();
            if (creativeType == IXAdInstanceInfo.CreativeType.VIDEO
                    || creativeType == IXAdInstanceInfo.CreativeType.RM) {
                TrackingReporter.getInstance().reportArgs(this.context,
                        StringDecoder.decode(""),
                        instanceInfo, requestInfo.getProdInfo(), StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onAdStopped(IXAdContainer container, HashMap<String, Object> data) {
        // The base handling runs first. A rate value is reported only when it is a non-empty
        // string; a non-String value throws ClassCastException, which is caught and printed.
        super.onAdStopped(container, data);
        if (data != null) {
            try {
                String rate = (String) data.get(
                        StringDecoder.decode(""));
                if (!TextUtils.isEmpty(rate)) {
                    TrackingReporter.getInstance().reportArgs(context,
                            StringDecoder.decode(""), null, requestInfo.getProdInfo(), StringDecoder.decode(""), rate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadContainer() {
        // The timestamp is recorded even when there is no container, which is only logged.
        AdConfig.lastFlushTime = System.currentTimeMillis();
        if (adContainer != null) {
            adContainer.load();
        } else {
            logger.e(StringDecoder.decode(""));
        }
    }

    /**
     * Called by DownloadObserver and by downloadSplashResource. For a 3D splash with no local
     * creative URL, it logs and returns without calling onAdReady.
     */
    final void showLocalSplash(String filePath) {
        ((XAdInstanceInfo) currentInstanceInfo)
                .setSplash3DLocalUrl(filePath);
        if (isSplash3D() && TextUtils.isEmpty(((XAdInstanceInfo) currentInstanceInfo).getLocalCreativeURL())) {
            logger.e(StringDecoder.decode(""));
            return;
        }
        onAdReady(StringDecoder.decode(""));
    }

    public AdRequestInfo getRequestInfo() {
        return this.requestInfo;
    }

}
