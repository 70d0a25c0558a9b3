/*
 * Checks that BaseActivity asks for permissions when it starts, and that when nothing is granted
 * it shows a long toast, opens an activity for its package and finishes.
 */
package com.zenberix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void asksForMissingPermissionsAndOnRefusalOpensSettingsAndFinishes() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // Four permissions, all with blank names, as the activity requests them.
        assertArrayEquals(new String[] {"", "", "", ""}, request.requestedPermissions);

        // Empty permission and result arrays count as a refusal here.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        // Idles the looper so that work the refusal posts to the main looper has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("", started.getAction());
        // The data is the bare package name parsed as a Uri, with no scheme added.
        assertEquals(Uri.parse(activity.getPackageName()), started.getData());
        assertTrue(activity.isFinishing());
    }
}
