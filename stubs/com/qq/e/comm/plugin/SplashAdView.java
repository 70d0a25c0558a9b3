package com.qq.e.comm.plugin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.pi.NSPVI;

/**
 * Stand-in for the ad plug-in's splash view (no ad is fetched). It adds a plain view to the container and tells it is
 * shown (3) with the time left (5); a click on it is an ad click (4), a click on the skip view or on the ad ends it (1).
 * A container that is not shown gets no ad (2, code 501).
 */
class SplashAdView implements NSPVI {
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private ADListener listener;
    private View skipView;
    private int fetchDelay;

    SplashAdView(Context context) {
        this.context = context;
    }

    @Override
    public void setFetchDelay(int fetchDelay) {
        this.fetchDelay = fetchDelay;
    }

    @Override
    public void setAdListener(ADListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSkipView(View skipView) {
        this.skipView = skipView;
    }

    @Override
    public void fetchAndShowIn(final ViewGroup container) {
        if (container.getVisibility() != View.VISIBLE) {
            listener.onADEvent(new ADEvent(2, 501));
            return;
        }
        final View ad = new View(context);
        container.addView(ad);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADEvent(new ADEvent(4));
                dismiss(container, ad);
            }
        });
        if (skipView != null) {
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(container, ad);
                }
            });
        }
        listener.onADEvent(new ADEvent(3));
        listener.onADEvent(new ADEvent(5, Math.max(SHOW_MILLIS - fetchDelay, 0)));
    }

    private void dismiss(ViewGroup container, View ad) {
        container.removeView(ad);
        listener.onADEvent(new ADEvent(1));
    }
}
