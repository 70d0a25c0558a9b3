/*
 * Checks the ad cache database manager and the network-change receiver under Robolectric. The
 * DbManager singleton is shared by every test and is observed through query results and its log
 * output in ShadowLog. The receiver test toggles the shadow active network and drains the main
 * looper after each broadcast, so the receiver's work has run before log lines are counted.
 */
package com.vivo.mobilead.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Log;

import com.vivo.mobilead.receiver.NetworkChangeReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pendingRecordsAreSwallowedWhileTheDatabaseHasNoName() {
        DbManager db = DbManager.getInstance();
        CacheRecord record = new CacheRecord("k", "http://127.0.0.1:1/r");
        // Insert, update and delete of the same record all return normally, and queryAll
        // afterwards is empty rather than holding the record.
        db.insertEntry(record);
        db.updateEntry(record);
        db.deleteEntry(record);
        assertTrue(db.queryAll().isEmpty());
        // JsonPayload serialises to a JSON object with exactly one field.
        assertEquals(1, new JsonPayload().toJson().length());
    }

    @Test
    public void everyQueryOpensTheDatabaseAfreshAfterAFailedOpen() {
        // Clearing the log first means only these two queries' entries are counted.
        ShadowLog.clear();
        DbManager.getInstance().queryAll();
        DbManager.getInstance().queryAll();
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            if (item.throwable != null) {
                assertEquals(StringIndexOutOfBoundsException.class, item.throwable.getClass());
                failures++;
            }
        }
        // Two queries give two logged StringIndexOutOfBoundsExceptions, so the failed open is
        // tried again on every query rather than remembered.
        assertEquals(2, failures);
    }

    /**
     * Counts the INFO-level entries under the tag that are currently in ShadowLog.
     */
    private int infoLines() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            n += item.type == Log.INFO ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aNetworkChangeWithAConnectionRetriesThePendingWork() {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(change);
        // The first receiver registered for CONNECTIVITY_ACTION is a NetworkChangeReceiver.
        assertEquals(NetworkChangeReceiver.class, receivers.get(0).getClass());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so it can be restored for the second
        // broadcast.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        // Broadcasts are delivered through the main looper, so idle runs the receiver before
        // counting. With no connection, it logs one INFO line.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, infoLines());
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // With the connection back, the same broadcast adds two more INFO lines, three in all.
        assertEquals(3, infoLines());
    }
}
