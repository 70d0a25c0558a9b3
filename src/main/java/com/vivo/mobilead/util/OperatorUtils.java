/*
 * Returns the SIM operator code that TelephonyManager.getSimOperator gives for the given context.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorUtils {

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimOperator();
    }
}
