package com.baidu.mobads.production.e;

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

public class b extends AdProducer implements a {
    public final String w = StringDecoder.decode("");
    private RelativeLayout y;
    private Boolean F;
    private boolean C = false;
    private boolean D = false;
    protected final IXAdLogger x = XAdSDKFoundationFacade.getInstance()
            .getAdLogger();
    private f B;
    TextView z;
    private CountDownTimer A;
    private Activity E;



    public b(Context ctx, RelativeLayout adContainer, Boolean skippable, AdSize aps, String apid) {
        super(ctx);
        setId(apid);
        setActivity(ctx);
        setAdSlotBase(adContainer);
        slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL;
        this.F = skippable;
        B = new f(getApplicationContext(), getActivity(), slotType, Boolean.TRUE);
        B.setProductType(IXAdConstants4PDK.SlotType.SLOT_TYPE_INTERSTITIAL.getValue());
        B.setAdSizeType(aps.getValue());
        B.setApId(apid);
        initAdPlacement(apid);
    }

    public com.baidu.mobads.vo.AdRequestInfo t() {
        return B;
    }

    @Override
    public boolean v() {
        return C;
    }

    @Override
    public void a(Activity activity) {
    }

    final boolean w() {
        return s();
    }

    final void y() {
        if (y != null && y.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) y.getParent();
            viewGroup.removeView(y);
        }

        if (A != null) {
            x.d(StringDecoder.decode(""));
            try {
                A.cancel();
            } catch (Exception e) {
                x.d(e);
            }
        }

    }

    final RelativeLayout.LayoutParams z() {
        float d = XAdSDKFoundationFacade.getInstance()
                .getCommonUtils().getScreenDensity(context);
        int size = (int) (d * 20);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        return params;
    }

    final View x() {

        if (y == null) {

            y = new RelativeLayout(context);
            y.setBackgroundColor(Color.argb(42, 0, 0, 0));

            z = new TextView(context);
            z.setTextColor(Color.RED);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            y.addView(z, layoutParams);
        }

        int centerTime = 6000;
        A = (new e(this, centerTime, 1000)).start();
        return y;
    }

    @Override
    public void a(int width, int height) {
        if (C || D) {
            return;
        }
        B.setWidth(width);
        B.setHeight(height);
        load();
    }

    @Override
    public void q() {
    }

    @Override
    public boolean a(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void a(Activity rt, RelativeLayout rl) {
        try {
            x.d(StringDecoder.decode(""));
            if (C && !D) {
                D = true;
                C = false;
                E = rt;

                start();

                u();

                // 背景色改为透明
                adView.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout mask = new RelativeLayout(rt);
                mask.setBackgroundColor(Color.TRANSPARENT);
                rl.addView(mask, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                adView.addView(adContainer.getAdView(), new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mask.addView(adView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                adContainer.getAdView().setVisibility(View.INVISIBLE);

            } else if (D) {
                x.w(StringDecoder.decode(""));
            } else if (!C) {
                x.w(StringDecoder.decode(""));
            }
        } catch (Exception e) {
            x.d(e);
        }
    }

    protected void u() {
        if (E == null) {
            return;
        }
        E.runOnUiThread(new d(this));
    }

    @Override
    public void loadContainer() {
    }

    @Override
    public void onAdLoaded(IXAdContainer adContainer, HashMap<String, Object> data) {
        C = true;
    }

    @Override
    public void onAdResponse(IXAdResponseInfo xAdResponseInfo) {
    }

    @Override
    public void onAdStarted(IXAdContainer adContainer, HashMap<String, Object> data) {
        r();
    }

    @Override
    public void initTimeout() {
        timeout = 8000;
    }

    /**
     * 在主线程上显示广告和蒙层
     */
    public void r() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new c(this));
    }

    @Override
    public void request() {
        super.startRequest(B);
    }

    @Override
    public void executeRequest(com.baidu.mobads.openad.http.AdHttpRequest adInstanceInfo, AdRequester remoteStaticProd,
                     int delayMillis) {
        String dataStr = StringDecoder.decode("")
                + B.getRequestUrl() + StringDecoder.decode("")
                + IXAdInstanceInfo.CreativeType.HTML.getValue() + StringDecoder.decode("");

        remoteStaticProd.requestUrl(adInstanceInfo, dataStr);
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return t();
    }

    /**
     * 是否是先看视频
     */
    protected boolean s() {
        return AdSize.InterstitialForVideoBeforePlay.getValue() == B.getApt();
    }

    @Override
    public void start() {
        super.start();
    }
}
