/*
 * Callbacks for loading a native ad: success, or failure with an AdError.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

public interface NativeAdListener {

    void onADLoaded();

    void onAdFailed(AdError error);
}
