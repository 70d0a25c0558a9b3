/*
 * Tests account lookup, device identifiers and preference storage under Robolectric. Each test
 * sets up shadow system services or a shared-preferences file, calls the static helpers with the
 * Robolectric application as Context, and asserts what they return or throw.
 */
package com.vivo.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.ic.account.AccountUtils;
import com.vivo.ic.device.DeviceUtils;
import com.vivo.ic.prefs.PrefsStore;
import com.vivo.mobilead.manager.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IcTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void noAccountHasTheBlankAccountType() {
        Account account = new Account("n", "t");
        // The account is added through the shadow and given an auth token, so the manager holds
        // one account of type "t". All four lookups still come back empty, so none of them picks
        // up an account of that type.
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, "", "token");
        assertFalse(AccountUtils.hasAccount(app));
        assertNull(AccountUtils.getAccountName(app));
        assertNull(AccountUtils.getUserDataA(app));
        assertNull(AccountUtils.getAuthToken(app));
    }

    @Test
    public void imeiAndUfsidComeFromTheSystem() {
        // The shadow telephony manager reports IMEI "123" once READ_PHONE_STATE is granted, and
        // getImei passes it through unchanged. getUfsid yields the empty string here.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("123");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("123", DeviceUtils.getImei(app));
        assertEquals("", DeviceUtils.getUfsid(app));
    }

    @Test
    public void prefsStoreKeepsValuesInItsFile() {
        // The PrefsManager singleton round-trips a long: 7 stored under "k" reads back as 7, not
        // the default 0.
        PrefsManager.getInstance().putLong("k", 7);
        assertEquals(7, PrefsManager.getInstance().getLong("k", 0));
        // A bare PrefsStore throws on reads before init, and init with a blank file name also
        // throws. After init with "other", writes land in the shared-preferences file of that
        // name, which the last assertion reads directly.
        PrefsStore store = new PrefsStore() { };
        assertThrows(RuntimeException.class, () -> store.getInt("k", 0));
        assertThrows(RuntimeException.class, () -> store.init(app, ""));
        store.init(app, "other");
        store.putString("s", "v");
        assertEquals("v", app.getSharedPreferences("other", 0).getString("s", null));
    }
}
