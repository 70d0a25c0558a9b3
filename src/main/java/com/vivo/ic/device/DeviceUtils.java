/*
 * Thin wrappers over SystemUtils for device identifiers: getImei turns any exception into a fixed
 * fallback string, while getUfsid lets exceptions pass through.
 */
package com.vivo.ic.device;

import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ic.SystemUtils;

public class DeviceUtils {

    public static String getImei(Context context) {
        try {
            return SystemUtils.getImei(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecoder2.decode("", "");
    }


    public static String getUfsid(Context context) {
        return SystemUtils.getUfsid();
    }
}
