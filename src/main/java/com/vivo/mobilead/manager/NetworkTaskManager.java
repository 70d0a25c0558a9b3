/*
 * retryPendingReports hands one pass over the stored records to ThreadUtils' single worker and
 * returns at once. Each record's value is requested again through HttpRequest, and the outcome
 * decides whether the record is deleted or updated. Because the worker runs tasks one at a time,
 * two calls give two passes in turn rather than in parallel. retryPendingRequests does nothing.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.database.CacheRecord;
import com.vivo.mobilead.database.DbManager;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.net.JsonRequest;
import com.vivo.mobilead.net.NetException;
import com.vivo.mobilead.util.ThreadUtils;

/** Sends again, once the network is back, what could not be sent before. */
public class NetworkTaskManager {

    private static NetworkTaskManager instance;

    public static synchronized NetworkTaskManager getInstance() {
        if (instance == null) {
            instance = new NetworkTaskManager();
        }
        return instance;
    }

    /** Each pending record's URL is requested again: a record that is sent is deleted, else its retry count goes up. */
    public void retryPendingReports() {
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                for (CacheRecord record : DbManager.getInstance().queryAll()) {
                    try {
                        // Only a NetException counts as a failed send; any other exception ends
                        // this pass, leaving the remaining records for a later call.
                        new HttpRequest(new JsonRequest(1, record.getValue(), null, null, null)).executeChecked(1);
                        DbManager.getInstance().deleteEntry(record);
                    } catch (NetException e) {
                        // E.g. a record that had failed twice before is saved with a retry count
                        // of 3.
                        record.setRetryCount(record.getRetryCount() + 1);
                        DbManager.getInstance().updateEntry(record);
                    }
                }
            }
        });
    }

    /** Ad requests that failed for lack of network would be sent again here; no code holds one back, so there is none. */
    public void retryPendingRequests() {
    }
}
