package com.baidu.mobads.production.d;

import android.os.Handler;
import android.os.Looper;

/** Run on its own thread: tells the hybrid slot, on the main thread, that its ad is ready. */
class b implements Runnable {
    final a a;

    b(a owner) {
        this.a = owner;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                a.onAdReady("");
            }
        });
    }
}
