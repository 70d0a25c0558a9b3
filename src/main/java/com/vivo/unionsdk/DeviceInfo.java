/*
 * Reads the IMEI and Android ID through the context stored by ContextHelper, so init must run
 * first.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.provider.Settings;

import com.vivo.ic.device.DeviceUtils;
import com.vivo.unionsdk.manifest.ContextHelper;

/** Device identifiers for the data report, read through the context that {@link ContextHelper#init} stored. */
public class DeviceInfo {

    public static String getImei() {
        return DeviceUtils.getImei(ContextHelper.getContext());
    }

    /** The OAID comes from a vendor service that this host lacks. */
    public static String getOaid(Context context) {
        return "";
    }

    public static String getAndroidId() {
        // getContentResolver is called on the stored context, so this throws a
        // NullPointerException before ContextHelper.init has run.
        return Settings.Secure.getString(ContextHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
