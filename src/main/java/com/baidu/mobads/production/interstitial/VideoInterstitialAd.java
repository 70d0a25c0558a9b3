/*
 * Drives one interstitial from request to display. The constructor fills a
 * VideoInterstitialRequestInfo with the slot, size type and apid, and loadAd(width, height) adds
 * the size and calls the inherited load. onAdLoaded then marks the ad ready. showInContainer
 * attaches the ad view inside a transparent mask but keeps it invisible until onAdStarted posts
 * ShowAdRunnable to the main thread to reveal it. The loaded and showing flags gate these steps,
 * and the countdown layout and timer are kept between calls so they can be removed and restarted.
 */
package com.baidu.mobads.production.interstitial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.AdSize;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.production.AdRequester;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.HashMap;

public class VideoInterstitialAd extends AdProducer implements VideoInterstitialListener {
    public final String slotId = StringDecoder.decode("");
    private RelativeLayout countdownLayout;
    private Boolean skippable;
    private boolean loaded = false;
    /**
     * Set by showInContainer and cleared nowhere in this class, so after one display both loadAd
     * and showInContainer turn further calls away.
     */
    private boolean showing = false;
    protected final IXAdLogger logger = XAdSDKFoundationFacade.getInstance()
            .getAdLogger();
    private VideoInterstitialRequestInfo requestInfo;
    TextView countdownText;
    /**
     * Replaced each time startCountdown runs; removeCountdown cancels the current one.
     */
    private CountDownTimer countdownTimer;
    /**
     * Set only by showInContainer, and until then dismiss does nothing.
     */
    private Activity activity;



    public VideoInterstitialAd(Context ctx, RelativeLayout adContainer, Boolean skippable, AdSize aps, String apid) {
        super(ctx);
        setId(apid);
        setActivity(ctx);
        setAdSlotBase(adContainer);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        this.skippable = skippable;
        // The last argument turns on replaceUrlEnabled, so the request address is fixed when this
        // object is made.
        requestInfo = new VideoInterstitialRequestInfo(getApplicationContext(), getActivity(), slotType, Boolean.TRUE);
        requestInfo.setProductType(IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL.getValue());
        // isVideoBeforePlay later compares the size type stored here, so the countdown appears
        // only when aps is InterstitialForVideoBeforePlay.
        requestInfo.setAdSizeType(aps.getValue());
        requestInfo.setApId(apid);
        initAdPlacement(apid);
    }

    public com.baidu.mobads.vo.AdRequestInfo getRequestInfo() {
        return requestInfo;
    }

    @Override
    public boolean isAdReady() {
        // True from onAdLoaded until showInContainer consumes the ad.
        return loaded;
    }

    /**
     * Does nothing; showInContainer is the only way this class displays an ad.
     */
    @Override
    public void show(Activity activity) {
    }

    final boolean shouldShowCountdown() {
        return isVideoBeforePlay();
    }

    final void removeCountdown() {
        // Detaches only when attached, so a call made before any countdown exists changes nothing.
        if (countdownLayout != null && countdownLayout.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) countdownLayout.getParent();
            viewGroup.removeView(countdownLayout);
        }

        if (countdownTimer != null) {
            logger.d(StringDecoder.decode(""));
            try {
                // A failure to cancel is logged and not passed on, and the overlay has already
                // been removed above.
                countdownTimer.cancel();
            } catch (Exception e) {
                logger.d(e);
            }
        }

    }

    /**
     * Returns a square of 20 density-independent pixels pinned to the top-right corner. At density
     * 3.0 that is 60 by 60 pixels, with the float product cut to int.
     */
    final RelativeLayout.LayoutParams getCountdownLayoutParams() {
        float d = XAdSDKFoundationFacade.getInstance()
                .getCommonUtils().getScreenDensity(context);
        int size = (int) (d * 20);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    final View startCountdown() {

        // The overlay and its centred red text are built on the first call only and reused
        // afterwards.
        if (countdownLayout == null) {

            countdownLayout = new RelativeLayout(context);
            countdownLayout.setBackgroundColor(Color.argb(42, 0, 0, 0));

            countdownText = new TextView(context);
            countdownText.setTextColor(Color.RED);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            countdownLayout.addView(countdownText, layoutParams);
        }

        int centerTime = 6000;
        // Each call starts a new DismissCountDownTimer and keeps only the newest reference. An
        // earlier timer keeps running unless removeCountdown cancelled it, which ShowAdRunnable
        // does first.
        countdownTimer = (new DismissCountDownTimer(this, centerTime, 1000)).start();
        return countdownLayout;
    }

    @Override
    public void loadAd(int width, int height) {
        // A repeat call while an ad is ready or on screen is ignored, so width and height are not
        // changed under it.
        if (loaded || showing) {
            return;
        }
        requestInfo.setWidth(width);
        requestInfo.setHeight(height);
        load();
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key event, Back included.
        return true;
    }

    @Override
    public void showInContainer(Activity activity, RelativeLayout container) {
        try {
            logger.d(StringDecoder.decode(""));
            // Clearing loaded here means one loaded ad is shown at most once, and isAdReady turns
            // false.
            if (loaded && !showing) {
                showing = true;
                loaded = false;
                this.activity = activity;

                // start runs before dismiss, and the activity is stored just above so that dismiss
                // is not skipped.
                start();

                dismiss();

                // 背景色改为透明
                adView.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout mask = new RelativeLayout(activity);
                mask.setBackgroundColor(Color.TRANSPARENT);
                // The mask fills the publisher's container, and adView inside it fills the mask
                // and holds the ad view.
                container.addView(mask, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                adView.addView(adContainer.getAdView(), new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mask.addView(adView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // Stays hidden until onAdStarted leads ShowAdRunnable to make it visible.
                adContainer.getAdView().setVisibility(View.INVISIBLE);

            } else if (showing) {
                // Reached when a display is already under way; nothing changes.
                logger.w(StringDecoder.decode(""));
            } else if (!loaded) {
                // Reached when no ad has loaded yet.
                logger.w(StringDecoder.decode(""));
            }
        } catch (Exception e) {
            // Any failure is logged and not thrown to the caller, and flags changed before it stay
            // changed.
            logger.d(e);
        }
    }

    protected void dismiss() {
        if (activity == null) {
            return;
        }
        // DismissRunnable runs on the activity's UI thread, so this may be called from any thread.
        activity.runOnUiThread(new DismissRunnable(this));
    }

    @Override
    public void loadContainer() {
    }

    @Override
    public void onAdLoaded(IXAdContainer adContainer, HashMap<String, Object> data) {
        // This is the only place loaded turns true; the container and data are not kept.
        loaded = true;
    }

    @Override
    public void onAdResponse(IXAdResponseInfo xAdResponseInfo) {
    }

    @Override
    public void onAdStarted(IXAdContainer adContainer, HashMap<String, Object> data) {
        // The display work moves to the main thread through showAd.
        showAd();
    }

    @Override
    public void initTimeout() {
        timeout = 8000;
    }

    /**
     * 在主线程上显示广告和蒙层
     */
    public void showAd() {
        // A Handler on the main looper lets showAd be called from any thread, since views may be
        // touched only on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowAdRunnable(this));
    }

    @Override
    public void request() {
        super.startRequest(requestInfo);
    }

    @Override
    public void executeRequest(com.baidu.mobads.openad.http.AdHttpRequest request, AdRequester requester,
                     int timeout) {
        // The body sent is the request address and the HTML creative type joined with fixed text;
        // the timeout argument is not used.
        String dataStr = StringDecoder.decode("")
                + requestInfo.getRequestUrl() + StringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HTML.getValue() + StringDecoder.decode("");

        requester.requestUrl(request, dataStr);
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return getRequestInfo();
    }

    /**
     * 是否是先看视频
     */
    protected boolean isVideoBeforePlay() {
        // True only when the ad was built with the InterstitialForVideoBeforePlay size, whose
        // value the constructor stored as the size type.
        return AdSize.InterstitialForVideoBeforePlay.getValue() == requestInfo.getApt();
    }

    @Override
    public void start() {
        super.start();
    }
}
