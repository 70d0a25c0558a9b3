/*
 * Lets HybridAdSlot signal readiness from a worker thread. run only posts to the main looper,
 * where the slot's onAdReady runs, so the hooks that follow stay on the UI thread.
 */
package com.baidu.mobads.production.hybrid;

import android.os.Handler;
import android.os.Looper;

/** Run on its own thread: tells the hybrid slot, on the main thread, that its ad is ready. */
class AdReadyRunnable implements Runnable {
    final HybridAdSlot slot;

    AdReadyRunnable(HybridAdSlot owner) {
        this.slot = owner;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                slot.onAdReady("");
            }
        });
    }
}
