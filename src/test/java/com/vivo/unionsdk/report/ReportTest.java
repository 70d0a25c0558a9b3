/*
 * Checks two report paths: the uuid and fields that ReportManager writes into a caller's map, and
 * ChannelReadTask reading a channel from an APK. Each channel test writes a ZIP to a temp file,
 * points the package's sourceDir at it, reinstalls the package and runs the task on the test
 * thread. It then reads the "channel" default pref.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.manifest.ContextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The report keeps one uuid in the prefs; under blank keys every value lands on one key, the last one put. */
    @Test
    public void dataReportKeepsOneUuid() throws Exception {
        // Clears the singleton so that the call below builds a fresh instance. Clearing it again
        // before the second call shows that the uuid survives through the prefs alone.
        ReflectionHelpers.setStaticField(ReportManager.class, "instance", null);
        ContextHelper.init(app);
        HashMap<String, String> map = new HashMap<>();
        ReportManager.sendReport(map, app, 1, "pkg", "ch", false);
        String uuid = prefs.getString("uuid", null);
        assertFalse(TextUtils.isEmpty(uuid));
        assertEquals(Map.of("", "ch"), map);
        ReflectionHelpers.setStaticField(ReportManager.class, "instance", null);
        HashMap<String, String> withPackage = new HashMap<>();
        ReportManager.sendReport(withPackage, app, 0, "pkg", "ch", true);
        assertEquals(uuid, prefs.getString("uuid", null));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // With the last flag true, the map's one value is the app's versionName and versionCode
        // joined by a space instead of the channel.
        assertEquals(Map.of("", info.versionName + " " + info.versionCode), withPackage);
    }

    private void install(byte[] apk) throws Exception {
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.applicationInfo.sourceDir = file.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        new ChannelReadTask(app, app.getPackageName()).run();
    }

    /**
     * Builds a one-entry ZIP whose archive comment is the given text. The end-of-central-directory
     * record is then 22 bytes plus the comment's length.
     */
    private static byte[] zip(String comment) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(1);
            out.setComment(comment);
        }
        return bytes.toByteArray();
    }

    /** The channel in the ZIP comment (V1) is stored. */
    @Test
    public void channelFromZipCommentIsStored() throws Exception {
        install(zip("ch42"));
        assertEquals("ch42", prefs.getString("channel", null));
    }

    /** An APK Signing Block pair (V2) wins over the comment; an APK with neither stores nothing. */
    @Test
    public void signingBlockChannelWinsAndNoneStoresNothing() throws Exception {
        install(zip(""));
        assertNull(prefs.getString("channel", null));

        byte[] apk = zip("v1");
        // With the two-byte comment "v1", that record is 22 + 2 = 24 bytes at the end of the
        // array. slice() resets the order to big-endian, so little-endian is set after it. The
        // view shares apk's array, so the later putInt changes apk itself.
        ByteBuffer eocd = ByteBuffer.wrap(apk, apk.length - 24, 24).slice().order(ByteOrder.LITTLE_ENDIAN);
        // Offset 16 of the record holds where the central directory starts; the signing block has
        // to sit right before it.
        int centralDirectory = eocd.getInt(16);
        byte[] value = "v2".getBytes(StandardCharsets.UTF_8);
        // 8-byte leading size, 8-byte pair length plus 4-byte id, the value, then the 8-byte
        // trailing size and 16-byte magic: 8 + 12 + 2 + 24 = 46 bytes for "v2".
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields count every byte except the leading size: 46 - 8 = 38.
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4 + value.length).putInt(0x43484e4c).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The central directory moves down by the block's 46 bytes, so its recorded offset moves
        // with it.
        eocd.putInt(16, centralDirectory + block.capacity());
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        // Writes the entries, then the block, then the central directory and the patched record,
        // which still holds the "v1" comment that the test expects to lose.
        signed.write(apk, 0, centralDirectory);
        signed.write(block.array());
        signed.write(apk, centralDirectory, apk.length - centralDirectory);
        install(signed.toByteArray());
        assertEquals("v2", prefs.getString("channel", null));
    }
}
