/*
 * Sorts the active network from ConnectivityManager into connected or not, and into a small
 * integer type.
 */
package com.vivo.ic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /** True when no network is connected. */
    public static boolean isConnectNull(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is present but not connected counts as none.
        return info == null || !info.isConnected();
    }

    /** 0: no connection, 1: wifi, 2: mobile, 3: another kind. */
    public static int getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Example: a connected ethernet network is neither wifi nor mobile, so it gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
