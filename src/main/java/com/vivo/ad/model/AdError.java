/*
 * Immutable code and message, fixed in the constructor, that NativeAdListener and SplashADListener
 * receive in onAdFailed.
 */
package com.vivo.ad.model;

/** Why an ad failed: a code and a message, handed to the caller's listener. */
public class AdError {

    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
