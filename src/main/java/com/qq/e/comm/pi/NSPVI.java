/*
 * Setters for the fetch delay, the listener and a custom skip view, plus a call that fetches an ad
 * and shows it inside the container.
 */
package com.qq.e.comm.pi;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.adevent.ADListener;

/** The ad plug-in's splash ad view. */
public interface NSPVI {
    void setFetchDelay(int fetchDelay);

    void setAdListener(ADListener listener);

    void setSkipView(View skipView);

    void fetchAndShowIn(ViewGroup container);
}
