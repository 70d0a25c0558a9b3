/*
 * Reacts to broadcasts by retrying pending network requests and then pending reports the first
 * time a connection is seen.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.manager.NetworkTaskManager;
import com.vivo.mobilead.util.VADLog;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Set once a connection is seen and never cleared here, so this instance retries at most once
     * and later broadcasts only log a warning.
     */
    private boolean reconnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        if (reconnected) {
            VADLog.w(StringDecoder2.decode("", ""),StringDecoder2.decode("", ""));
        } else {
            // A connection type of 0 is treated as no connection; nothing changes and the next
            // broadcast checks again.
            if(NetUtils.getConnectionType(context) != 0) {
                VADLog.i(StringDecoder2.decode("", ""),StringDecoder2.decode("", ""));
                reconnected = true;
                NetworkTaskManager.getInstance().retryPendingRequests();
                NetworkTaskManager.getInstance().retryPendingReports();
            }
        }
    }


}
