/*
 * Reads device and network facts from Build and Android system services for whoever asks. Nothing
 * is cached, so each call queries the system again and reflects its current state.
 */
package com.baidu.mobads.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;

public class SystemUtils implements IXAdSystemUtils {
    @Override
    public String getPhoneOSBrand() {
        return Build.BRAND;
    }

    /** True when the active network is a connected mobile one. */
    @Override
    public boolean is3GConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Any mobile network counts, whatever its generation; with no active network the info is
        // null and the answer is false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The id the SDK knows the device by: its Android ID. */
    @Override
    public String getCUID(Context context) {
        return getAndroidId(context);
    }

    /** The IMEI, or null where the app may not read it. */
    @Override
    public String getIMEI(Context context) {
        try {
            // TelephonyManager.getImei needs API level 26 or later, and without the phone-state
            // permission the SecurityException becomes null.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getMacAddress(Context context) {
        // WifiManager is taken from the application context, so the service does not hold an
        // Activity context.
        WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    @Override
    public String getNetworkOperator(Context context) {
        // Gives the operator's MCC and MNC as one numeric string, empty when no network is
        // registered.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
    }
}
