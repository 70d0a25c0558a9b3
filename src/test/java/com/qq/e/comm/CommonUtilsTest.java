/*
 * Checks SdkCommonUtils helpers against the Robolectric application. The helpers covered are
 * server-code to AdError mapping, settings, app and device JSON, compress/decompress round trips,
 * and installing the plugin bundled in a host's assets. The plugin test writes a zip laid out like
 * an APK and points a ContextWrapper's AssetManager at it. It then compares the installed bytes
 * with the XOR transform it expects.
 */
package com.qq.e.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.util.AdError;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Formats an error as "code message". An empty message leaves a trailing space, so "5004 "
     * means code 5004 with no message.
     */
    private static String error(int code) {
        AdError e = SdkCommonUtils.toAdError(code);
        return e.getErrorCode() + " " + e.getErrorMsg();
    }

    @Test
    public void mapsServerCodesToPublicErrors() {
        assertEquals("5004 ", error(501));
        assertEquals("4011 ", error(404));
        assertEquals("5010 ", error(107034));
        assertEquals("2001 ", error(200102));
        // Of the codes checked, only 400103 and 605 carry a value into the message.
        assertEquals("4001 400103", error(400103));
        assertEquals("4012 ", error(800));
        assertEquals("6000 605", error(605));
    }

    @Test
    public void buildsStatusJsonUnderBlankKeysAndGzips() throws Exception {
        SM sm = new SM(app);
        sm.updateSUID("u1");
        // The settings JSON holds a single entry. After updateSID it holds s1 instead of u1, so
        // both ids are written under the same key. A null SM gives an empty object.
        assertEquals("{\"\":\"u1\"}", SdkCommonUtils.toSettingJson(sm).toString());
        sm.updateSID("s1");
        assertEquals("{\"\":\"s1\"}", SdkCommonUtils.toSettingJson(sm).toString());
        assertEquals("{}", SdkCommonUtils.toSettingJson((SM) null).toString());
        JSONObject appJson = SdkCommonUtils.toAppStatusJson(new APPStatus("app1", app));
        assertEquals(1, appJson.length());
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), appJson.get(""));
        // The location permission and a GSM cell with lac 12 and cid 34 make the device JSON
        // include both values as strings. The JSON has three entries in total.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GsmCellLocation cell = new GsmCellLocation();
        cell.setLacAndCid(12, 34);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCellLocation(cell);
        JSONObject device = SdkCommonUtils.toDeviceStatusJson(new DeviceStatus(app));
        assertEquals("12", device.get("lac"));
        assertEquals("34", device.get("cellid"));
        assertEquals(3, device.length());

        byte[] data = appJson.toString().getBytes();
        byte[] zipped = SdkCommonUtils.compress(data);
        assertArrayEquals(data, SdkCommonUtils.decompress(zipped));
        // Empty input compresses to zero bytes. Decompressing data that was never compressed
        // returns null instead of throwing.
        assertEquals(0, SdkCommonUtils.compress(new byte[0]).length);
        assertNull(SdkCommonUtils.decompress(data));
    }

    @Test
    public void installsBundledPluginWithXorAfterFirst64Bytes() throws Exception {
        // Each byte equals its index, so the expected output at every position can be computed
        // from i alone.
        byte[] plugin = new byte[100];
        for (int i = 0; i < plugin.length; i++) {
            plugin[i] = (byte) i;
        }
        File apk = new File(app.getCacheDir(), "host.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + CustomPkgConstants.getAssetPluginDir() + "/"
                    + CustomPkgConstants.getAssetPluginName()));
            zip.write(plugin);
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());
        ContextWrapper host = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        File pluginFile = new File(app.getFilesDir(), "plugin");
        File infoFile = new File(app.getFilesDir(), "info");

        // The plain application has no such asset, so the install returns false and creates
        // neither file.
        assertFalse(SdkCommonUtils.installAssetPlugin(app, pluginFile, infoFile));
        assertFalse(pluginFile.exists() || infoFile.exists());

        // The install succeeds through the wrapped assets and leaves the info file empty.
        assertTrue(SdkCommonUtils.installAssetPlugin(host, pluginFile, infoFile));
        assertEquals(0, infoFile.length());
        byte[] key = CustomPkgConstants.getAssetPluginXorKey().getBytes();
        byte[] installed = Files.readAllBytes(pluginFile.toPath());
        assertEquals(plugin.length, installed.length);
        for (int i = 0; i < plugin.length; i++) {
            // The first 64 bytes are copied unchanged. After that the key restarts at offset 64.
            // For example, byte 70 must equal 70 ^ key[6 % key.length].
            int expected = i < 64 ? plugin[i] : plugin[i] ^ key[(i - 64) % key.length];
            assertEquals("byte " + i, (byte) expected, installed[i]);
        }
    }
}
