package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.qq.e.comm.SdkCommonUtils;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PluginLoadException;
import com.qq.e.comm.pi.NSPVI;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

public final class SplashAD {

    private NSPVI splashAdView;

    private SplashADListener listener;

    public SplashAD(Activity activity, ViewGroup container, String appId, String appSecret, SplashADListener listener) {
        this(activity, container, appId, appSecret, listener, 0);
    }

    public SplashAD(Activity ctx, ViewGroup adContainer, String appId, String appSecret, SplashADListener listener, int fetchDelay) {
        this(ctx, adContainer, null, appId, appSecret, listener, fetchDelay);
    }

    public SplashAD(final Activity context, final ViewGroup adContainer, View skipContainer, final String appId,
                    final String appSecret,
                    SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        int errorCode = 0;
        if (StringUtil.isEmpty(appId) || StringUtil.isEmpty(appSecret) || adContainer == null || context == null) {

            GDTLogger.e(String.format(StringDecoder2.decode(""
                    , ""), appId, appSecret, context));
            errorCode = 2001;

        } else if (SdkCommonUtils.checkHostSetup(context)) {

            try {
                boolean isInited = GDTADManager.getInstance().initWith(context, appId);
                if (!isInited) {
                    GDTLogger.e(StringDecoder2.decode(""
                            , ""));
                    notifyNoAD(listener, 200101);
                    return;
                }
                splashAdView = GDTADManager.getInstance().getPM().getPOFactory().getNativeSplashAdView(context, appId, appSecret);
                if (splashAdView != null) {
                    splashAdView.setFetchDelay(fetchDelay);
                    splashAdView.setAdListener(new ADListenerAdapter());
                    splashAdView.setSkipView(skipContainer);
                    splashAdView.fetchAndShowIn(adContainer);
                } else {
                    GDTLogger.e(StringDecoder2.decode(""
                            , ""));
                    notifyNoAD(listener, 200103);
                }
            } catch (PluginLoadException e) {
                GDTLogger.e(StringDecoder2.decode("", ""), e);
                notifyNoAD(listener, 200102);
            } catch (Throwable e) {
                GDTLogger.e(StringDecoder2.decode("", ""), e);
                notifyNoAD(listener, 605);
            }
        } else {
            GDTLogger.e(StringDecoder2.decode(""
                    , ""));
            errorCode = 4002;
        }
        if (errorCode > 0) {
            notifyNoAD(listener, errorCode);
        }
    }

    private static void notifyNoAD(SplashADListener listener, int errorCode) {
        if (listener != null) {
            listener.onNoAD(SdkCommonUtils.toAdError(errorCode));
        }
    }

    class ADListenerAdapter implements ADListener {
        private SplashAD owner;

        @Override
        public void onADEvent(ADEvent adEvent) {
            if (null == owner.listener) {
                GDTLogger.e(StringDecoder2.decode(""
                        , ""));
                return;
            }
            switch (adEvent.getType()) {
                case 1:
                    owner.listener.onADDismissed();
                    break;
                case 2:
                    if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof Integer) {
                        owner.listener.onNoAD(SdkCommonUtils.toAdError(((Integer) adEvent.getParas()[0]).intValue()));
                    } else {
                        GDTLogger.e(StringDecoder2.decode(""
                                , ""));
                    }
                    break;
                case 3:
                    owner.listener.onADPresent();
                    break;
                case 4:
                    owner.listener.onADClicked();
                    break;

                case 5:
                    if (adEvent.getParas().length == 1 && adEvent.getParas()[0] instanceof Long) {
                        owner.listener.onADTick((Long) adEvent.getParas()[0]);
                    } else {
                        GDTLogger.e(StringDecoder2.decode(""
                                , ""));
                    }
                    break;
                default:
                    break;
            }
        }

        private ADListenerAdapter() {
            this.owner = SplashAD.this;
        }

    }

}
