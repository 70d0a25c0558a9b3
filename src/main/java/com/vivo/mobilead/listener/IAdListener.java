/*
 * The two outcomes of an ad request: ready, or failed with an AdError that carries a code and a
 * message.
 */
package com.vivo.mobilead.listener;

import com.vivo.ad.model.AdError;

public interface IAdListener {

    void onAdReady();

    void onAdFailed(AdError error);
}
