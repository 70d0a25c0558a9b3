/*
 * Carries a numeric failure code to HttpCallback.onFailure; only code 0 also loads a localized
 * message from app resources, and every other code leaves message null.
 */
package com.vivo.unionsdk.net;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.ResourceUtils;

public class FailureCode {
    private boolean enabled = false;
    private int code = -1;
    private String message;

    public FailureCode(int code) {
        this.code = code;
        if (code == 0) {
            this.message = ResourceUtils.getString(StringDecoder2.decode("EQEPGioIBFRSOAYcAQILGV5pAhoLGgc=", "ghyuudk56"));
        }
    }
}
