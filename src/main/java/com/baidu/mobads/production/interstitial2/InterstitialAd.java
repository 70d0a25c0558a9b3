/*
 * Runs an interstitial slot on top of the AdProducer base. The constructor builds an
 * InterstitialRequestInfo with a fixed size type and one extra product attribute; request() hands
 * it to startRequest, and executeRequest wraps its URL for the requester. onAdLoaded marks the ad
 * ready, show() then puts the ad view in a full-screen container on the activity's decor view, and
 * onAdStopped or dismiss() removes it through DismissRunnable on the UI thread. The loaded and
 * showing flags gate show(), so one load yields at most one display.
 */
package com.baidu.mobads.production.interstitial2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.openad.http.AdHttpRequest;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.production.AdRequester;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd extends AdProducer implements
        InterstitialListener {
    public final String slotId = StringDecoder.decode("");

    private Boolean autoLoad;
    private AdSize adSize;
    private InterstitialRequestInfo requestInfo;
    /**
     * Set by onAdLoaded, reported by isAdReady, and cleared as soon as show() begins, so a second
     * show() needs a fresh load.
     */
    private boolean loaded = false;
    /**
     * Package-visible so DismissRunnable can reset it after removing the views.
     */
    boolean showing = false;
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    /**
     * Set only by show(); until then dismiss() has no activity whose UI thread it can post to, so
     * it does nothing.
     */
    private Activity activity;

    public InterstitialAd(Context context, RelativeLayout adSlot, Boolean autoLoad, String adPlacementId) {
        super(context);
        setId(adPlacementId);
        setActivity(context);
        setAdSlotBase(adSlot);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        this.autoLoad = autoLoad;
        adSize = AdSize.InterstitialGame;
        XAdSDKFoundationFacade.getInstance().getAdConstants();
        // Built after setActivity and the slotType assignment because it takes getActivity() and
        // slotType; the TRUE flag makes it use the base request URL.
        requestInfo = new InterstitialRequestInfo(
                this.getApplicationContext(), this.getActivity(),
                this.slotType, Boolean.TRUE);
        requestInfo.setApId(adPlacementId);
        requestInfo.setAdSizeType(AdSize.InterstitialGame.getValue());
        com.baidu.mobads.vo.ProdInfo prodInfo = (com.baidu.mobads.vo.ProdInfo) requestInfo.getProdInfo();
        JSONObject attribute = prodInfo.getAttribute();
        // A fresh ProdInfo may have no attribute yet; the new object is written back at
        // setAttribute below so the put is kept.
        if (attribute == null) {
            attribute = new JSONObject();
        }
        try {
            attribute.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prodInfo.setAttribute(attribute);
        initAdPlacement(adPlacementId);

    }

    /**
     * Ignored; the request always uses the InterstitialGame size type set in the constructor.
     */
    @Override
    public void setAdSize(int width, int height) {
    }

    @Override
    public boolean isAdReady() {
        return this.loaded;
    }

    /**
     * The cast needs an Activity context; any other context throws ClassCastException, which
     * DismissRunnable catches and logs.
     */
    ViewGroup getDecorView(Context context) {
        Activity a = (Activity) context;
        return (ViewGroup) a.getWindow().getDecorView();
    }

    @Override
    public void showInContainer(Activity context, RelativeLayout container) {
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return this.getRequestInfo();
    }

    @Override
    public void executeRequest(AdHttpRequest request, AdRequester requester, int timeout) {
        // Builds the final URL by concatenating decoded pieces around the request info's URL and
        // the HTML creative type value, then calls requestUrl rather than send.
        requester.requestUrl(request, StringDecoder.decode("")
                + requestInfo.getRequestUrl() + StringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HTML.getValue()
                + StringDecoder.decode(""));
    }

    /**
     * Created anew in each show() and attached to the decor view; DismissRunnable empties and
     * detaches it.
     */
    RelativeLayout adContainer;

    @Override
    public void loadContainer() {
    }

    @Override
    public void onAdResponse(IXAdResponseInfo adResponseInfo) {
    }

    @Override
    public void loadAd() {
        this.load();
    }

    @Override
    public void initTimeout() {
        // Interstitial requests get a timeout value of 8000, against 4200 for splash.
        this.timeout = 8000;
    }

    @Override
    public void onAdLoaded(IXAdContainer container, HashMap<String, Object> data) {
        // Any load callback marks the ad ready, whatever the contents of data.
        loaded = true;
        if (data != null) {
            Object url = data.get(StringDecoder.decode(""));
            if (url != null) {
                ((String) url).equals(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public void onAdStarted(IXAdContainer container, HashMap<String, Object> data) {
    }

    @Override
    public void onAdStopped(IXAdContainer container, HashMap<String, Object> data) {
        // dismiss() only posts work to the UI thread, so showing is also cleared here at once
        // rather than waiting for DismissRunnable.
        dismiss();
        showing = false;
    }

    @Override
    public void show(Activity context) {
        // Flags are flipped before start() and the view work, so a repeated call during display
        // falls into the else branch. The ad view's top margin equals the top of the visible
        // frame: if that frame begins at 63 px, the ad starts 63 px below the decor view's top.
        if (this.loaded && !showing) {
            showing = true;
            loaded = false;
            this.activity = context;
            this.start();
            Rect rf = new Rect();
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rf);
            this.adView.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = rf.top;
            ViewGroup decorView = this.getDecorView(context);
            this.adContainer = new RelativeLayout(context);
            this.adContainer.addView(this.adView, lp);
            decorView.addView(this.adContainer,
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));
            // Focus is requested so key events reach the ad view rather than the activity beneath.
            this.adView.setFocusableInTouchMode(true);
            this.adView.setFocusable(true);
            this.adView.requestFocus();
        } else {
            // When already showing, only that warning is logged, even if loaded is also false.
            if (showing) {
                logger.w(StringDecoder.decode(""));
            } else if (!loaded) {
                logger.w(StringDecoder.decode(""));
            }
        }
    }

    public AdRequestInfo getRequestInfo() {
        return this.requestInfo;
    }

    @Override
    public void request() {
        super.startRequest(this.requestInfo);
    }

    /**
     * Does nothing before the first show(); otherwise the view removal is posted to the UI thread
     * of the activity used in show().
     */
    public void dismiss() {
        if (this.activity == null) {
            return;
        }
        this.activity.runOnUiThread(new DismissRunnable(this));
    }

    @Override
    public void start() {
        super.start();
    }
}
