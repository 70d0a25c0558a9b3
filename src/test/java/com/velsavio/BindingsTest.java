/*
 * Launches ThunderbirdsActivity first so the bindings have a running activity, then calls the
 * notification, alarm and alert-dialog bindings. It drains the main looper and checks that no
 * dialog, broadcast or activity start resulted.
 */
package com.velsavio;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velsavio.thunderbirds.ThunderbirdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The notification and alert-dialog bindings show and schedule nothing. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void notificationsAndAlertBindingsRunWithoutEffect() {
        ThunderbirdsActivity activity = Robolectric.buildActivity(ThunderbirdsActivity.class).setup().get();
        LNBindings.scheduleLocalNotification("t", "d", 5);
        LNBindings.cancelAllLocalNotifications();
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        AlertDialogBindings.OpenSingleButtonAlertDialogMessage("t", "m", "ok");
        // Passes an empty button array and the values 0 and 1 unchanged.
        AlertDialogBindings.open("t", "m", "b", new String[0], 0, 1);
        // Runs anything the bindings posted to the main thread, so a dialog shown through a post
        // would still be seen by the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
