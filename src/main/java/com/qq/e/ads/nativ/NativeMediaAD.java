package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.SdkCommonUtils;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.NVADI;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NativeMediaAD {
    NVADI delegate;
    private NativeMediaADListener listener;
    // load requests made before the delegate was created, replayed once it is ready
    List<Integer> pendingLoads = new ArrayList<Integer>();
    BrowserType browserType;
    DownAPPConfirmPolicy downAPPConfirmPolicy;
    volatile boolean delegateReady = false;
    private volatile boolean argsValid;
    private volatile boolean started;

    public NativeMediaAD(final Context context, final String appId, final String posId, NativeMediaADListener adListener) {
        if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(posId) || null == context) {
            GDTLogger
                    .e(String.format(
                            StringDecoder2.decode(""
                            , ""), appId, posId, context));
        } else {
            argsValid = true;
            if (SdkCommonUtils.checkHostSetup(context)) {
                started = true;
                listener = adListener;
                GDTADManager.INIT_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (!GDTADManager.getInstance().initWith(context, appId)) {
                            GDTLogger.e(StringDecoder2.decode(""
                                    , ""));
                            return;
                        }

                        try {
                            final POFactory poFactory = GDTADManager.getInstance().getPM().getPOFactory();
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (null != poFactory) {
                                            NativeMediaAD.this.delegate = poFactory.getNativeVideoADDelegate(context,
                                                    appId,
                                                    posId,
                                                    new ADListenerAdapter());
                                            delegateReady = true;
                                            if (null != browserType) {
                                                NativeMediaAD.this.setBrowserType(browserType);
                                            }

                                            if (null != downAPPConfirmPolicy) {
                                                NativeMediaAD.this.setDownAPPConfirmPolicy(downAPPConfirmPolicy);
                                            }

                                            for (Integer pendingLoad : NativeMediaAD.this.pendingLoads) {
                                                NativeMediaAD.this.loadAD(pendingLoad.intValue());
                                            }
                                            return;
                                        }
                                    } catch (Throwable e) {
                                        GDTLogger.e(StringDecoder2.decode(""
                                                , ""), e);
                                        return;
                                    } finally {
                                        NativeMediaAD.this.delegateReady = true;
                                    }

                                }
                            });
                        } catch (Throwable e) {
                            GDTLogger.e(StringDecoder2.decode(""
                                    , ""), e);
                        }

                    }
                });
            } else {
                GDTLogger.e(StringDecoder2.decode(""
                        , ""));
            }
        }

    }

    public void loadAD(int count) {
        if (argsValid && started) {
            if (!delegateReady) {
                pendingLoads.add(count);
            } else if (null != delegate) {
                delegate.loadAd(count);
            } else {
                GDTLogger.e(StringDecoder2.decode(""
                        , ""));
            }
        } else {
            GDTLogger.e(StringDecoder2.decode(""
                    , ""));
        }

    }

    public void setBrowserType(BrowserType browserType) {
        this.browserType = browserType;
        if (null != delegate && null != browserType) {
            delegate.setBrowserType(browserType.value());
        }

    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy downAPPConfirmPolicy) {
        this.downAPPConfirmPolicy = downAPPConfirmPolicy;
        if (null != delegate && null != downAPPConfirmPolicy) {
            delegate.setDownAPPConfirmPolicy(downAPPConfirmPolicy);
        }

    }

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> adList);

        void onNoAD(AdError error);

        void onADError(NativeMediaADData adData, AdError error);

        void onADStatusChanged(NativeMediaADData adData);

        void onADVideoLoaded(NativeMediaADData adData);

        void onADExposure(NativeMediaADData adData);

        void onADClicked(NativeMediaADData adData);
    }

    class ADListenerAdapter implements ADListener {
        private NativeMediaAD owner;

        private ADListenerAdapter() {
            this.owner = NativeMediaAD.this;
        }

        @Override
        public void onADEvent(ADEvent adEvent) {
            if (null == owner.listener) {
                GDTLogger.i(StringDecoder2.decode(""
                        , ""));
            } else {
                switch (adEvent.getType()) {
                    case 1:
                        if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof Integer) {
                            owner.listener.onNoAD(SdkCommonUtils.toAdError(((Integer) adEvent.getParas()[0]).intValue()));
                        } else {
                            GDTLogger.e((new StringBuilder(StringDecoder2.decode(""
                                    , ""))).append(adEvent).append(StringDecoder2.decode(""
                                    , "")).toString());
                        }
                        break;
                    case 2:
                        if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof List) {
                            owner.listener.onADLoaded((List) adEvent.getParas()[0]);
                        } else {
                            GDTLogger.e((new StringBuilder(StringDecoder2.decode(""
                                    , ""))).append(adEvent).append(StringDecoder2.decode(""
                                    , "")).toString());
                        }
                        break;
                    case 3:
                        if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof NativeMediaADData) {
                            owner.listener.onADStatusChanged((NativeMediaADData) adEvent.getParas()[0]);
                        } else {
                            GDTLogger.e((new StringBuilder(StringDecoder2.decode(""
                                    , ""))).append(adEvent).append(StringDecoder2.decode(""
                                    , "")).toString());
                        }
                        break;
                    case 4:
                        if (adEvent.getParas().length == 2 && adEvent.getParas()[0] instanceof NativeMediaADData && adEvent.getParas()[1] instanceof Integer) {
                            owner.listener.onADError((NativeMediaADData) adEvent.getParas()[0], SdkCommonUtils.toAdError(((Integer) adEvent.getParas()[1]).intValue()));
                        } else {
                            GDTLogger.e((new StringBuilder(StringDecoder2.decode(""
                                    , ""))).append(adEvent).append(StringDecoder2.decode(""
                                    , "")).toString());
                        }
                        break;
                    case 5:
                        if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof NativeMediaADData) {
                            owner.listener.onADVideoLoaded((NativeMediaADData) adEvent.getParas()[0]);
                        } else {
                            GDTLogger.e((new StringBuilder(StringDecoder2.decode(""
                                    , ""))).append(adEvent).append(StringDecoder2.decode(""
                                    , "")).toString());
                        }
                        break;
                    case 6:
                        if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof NativeMediaADData) {
                            owner.listener.onADExposure((NativeMediaADData) adEvent.getParas()[0]);
                        } else {
                            GDTLogger.e((new StringBuilder(StringDecoder2.decode(""
                                    , ""))).append(adEvent).append(StringDecoder2.decode(""
                                    , "")).toString());
                        }
                        break;
                    case 7:
                        if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof NativeMediaADData) {
                            owner.listener.onADClicked((NativeMediaADData) adEvent.getParas()[0]);
                        } else {
                            GDTLogger.e((new StringBuilder(StringDecoder2.decode(""
                                    , ""))).append(adEvent).append(StringDecoder2.decode(""
                                    , "")).toString());
                        }
                }

            }
        }
    }
}
