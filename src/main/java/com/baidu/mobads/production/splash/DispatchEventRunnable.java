/*
 * Dispatches one fixed AdEvent on its SplashAd when run; SplashAd posts it with a 5000 ms delay
 * after a load.
 */
package com.baidu.mobads.production.splash;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class DispatchEventRunnable implements Runnable {
    final SplashAd splashAd;

    DispatchEventRunnable(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        splashAd.dispatchEvent(new com.baidu.mobads.event.AdEvent(StringDecoder.decode("")));
    }
}
