/*
 * Reads device and network details for a context: brand, 3G state, CUID, IMEI, Android id, MAC
 * address and network operator.
 */
package com.baidu.mobads.interfaces.utils;

import android.content.Context;

public interface IXAdSystemUtils {
    String getPhoneOSBrand();

    boolean is3GConnected(Context context);

    String getCUID(Context context);

    String getIMEI(Context context);

    String getAndroidId(Context context);

    String getMacAddress(Context context);

    String getNetworkOperator(Context context);
}
