/*
 * Callbacks for a splash ad: it was shown, or it failed with an AdError.
 */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashADListener {

    void onADPresent();

    void onAdFailed(AdError error);
}
