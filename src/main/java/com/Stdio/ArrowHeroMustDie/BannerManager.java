package com.Stdio.ArrowHeroMustDie;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

/** Holds the game's banner: its activity, its container and the refresh that shows it again. */
public class BannerManager {

    static final int REFRESH_MILLIS = 600000 / 100;

    private static BannerManager instance;

    public Activity activity;
    public boolean initialized;
    public LinearLayout bannerContainer;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            showBanner();
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public static synchronized BannerManager getInstance() {
        if (instance == null) {
            instance = new BannerManager();
        }
        return instance;
    }

    /** May be called from the engine's thread: the banner is shown on the UI thread. */
    public void showBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
