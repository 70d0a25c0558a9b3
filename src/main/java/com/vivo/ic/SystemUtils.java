/*
 * Reads device identifiers and gives empty strings, never null, when they are unavailable.
 */
package com.vivo.ic;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SystemUtils {

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // TelephonyManager.getImei exists from API level 26; a null result becomes an empty
            // string.
            String imei = tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Without the phone-state permission, the SecurityException becomes an empty string.
            return "";
        }
    }

    /** The system property that holds it is not named anywhere, so there is none to read. */
    public static String getUfsid() {
        return "";
    }
}
