/*
 * Reads device values: the ANDROID_ID setting through BaseLib's context, Build.DISPLAY as the ROM
 * version and Build.BRAND as the market.
 */
package com.vivo.mobilead.util;

import android.os.Build;
import android.provider.Settings;

import com.vivo.ic.BaseLib;

public class PhoneInfo {

    public static String getAndroidId() {
        return Settings.Secure.getString(BaseLib.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getMarket() {
        return Build.BRAND;
    }
}
