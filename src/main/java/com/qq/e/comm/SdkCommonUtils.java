/*
 * Static helpers that share no state. They map status codes to public AdError values, pack the
 * manager state into JSON objects for reports, and check the host's permissions and declared
 * components. They also copy the plug-in bundled in the assets into its install file, XOR-decoding
 * the bytes after the first 64 when a key is configured, and gzip and un-gzip byte arrays. PM
 * calls the asset install when its installed record can't be loaded. The only instance state is a
 * key and a Settings, kept for their getters.
 */
package com.qq.e.comm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.qq.e.comm.constants.CustomPkgConstants;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.setting.Settings;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkCommonUtils {

    /**
     * Read only through getKey and getSettings; none of the static helpers use these fields.
     */
    private String key;
    private Settings settings;

    public SdkCommonUtils(String key, Settings settings) {
        this.key = key;
        this.settings = settings;
    }

    // Maps server and internal status codes to the SDK's public error codes.
    public static AdError toAdError(int statusCode) {
        // The labels are grouped so that each group returns one result. Some codes keep their own
        // number (2002 gives 2002), while others are renamed (301 and 200101 both give 2001, 404
        // gives 4011, 603 and 604 both give 2002).
        switch (statusCode) {
            // Four groups, 300/2001, 301/200101, 302/200102 and 303/200103, all give public code
            // 2001, each with its own message.
            case 300:
            case 2001:
                return new AdError(2001, StringDecoder2.decode("", ""));
            case 301:
            case 200101:
                return new AdError(2001, StringDecoder2.decode("", ""));
            case 302:
            case 200102:
                return new AdError(2001, StringDecoder2.decode("", ""));
            case 303:
            case 200103:
                return new AdError(2001, StringDecoder2.decode("", ""));
            case 2002:
                return new AdError(2002, StringDecoder2.decode("", ""));
            // Three labels share this branch: 400, 403 and 3001 all give 3001.
            case 400:
            case 403:
            case 3001:
                return new AdError(3001, StringDecoder2.decode("", ""));
            case 404:
            case 4011:
                return new AdError(4011, StringDecoder2.decode("", ""));
            case 405:
            case 5007:
                return new AdError(5007, StringDecoder2.decode("", ""));
            case 406:
            case 5008:
                return new AdError(5008, StringDecoder2.decode("", ""));
            case 500:
            case 4003:
                return new AdError(4003, StringDecoder2.decode("", ""));
            case 501:
            case 5004:
                return new AdError(5004, StringDecoder2.decode("", ""));
            case 502:
            case 5001:
                return new AdError(5001, StringDecoder2.decode("", ""));
            case 600:
            case 4004:
                return new AdError(4004, StringDecoder2.decode("", ""));
            case 601:
            case 3003:
                return new AdError(3003, StringDecoder2.decode("", ""));
            case 602:
            case 4002:
                return new AdError(4002, StringDecoder2.decode("", ""));
            case 603:
            case 200201:
                return new AdError(2002, StringDecoder2.decode("", ""));
            case 604:
            case 200202:
                return new AdError(2002, StringDecoder2.decode("", ""));
            case 606:
            case 4005:
                return new AdError(4005, StringDecoder2.decode("", ""));
            case 607:
            case 4006:
                return new AdError(4006, StringDecoder2.decode("", ""));
            case 608:
            case 4009:
                return new AdError(4009, StringDecoder2.decode("", ""));
            case 700:
            case 5002:
                return new AdError(5002, StringDecoder2.decode("", ""));
            case 701:
            case 5003:
                return new AdError(5003, StringDecoder2.decode("", ""));
            // 4001 and 4008 map only to themselves, with no second label.
            case 4001:
                return new AdError(4001, StringDecoder2.decode("", ""));
            case 4008:
                return new AdError(4008, StringDecoder2.decode("", ""));
            case 5005:
            case 109506:
                return new AdError(5005, StringDecoder2.decode("", ""));
            case 5006:
            case 107030:
                return new AdError(5006, StringDecoder2.decode("", ""));
            case 5009:
            case 109507:
                return new AdError(5009, StringDecoder2.decode("", ""));
            // These two codes produce public codes that no other label produces: 107034 gives 5010
            // and 107035 gives 4013.
            case 107034:
                return new AdError(5010, StringDecoder2.decode("", ""));
            case 107035:
                return new AdError(4013, StringDecoder2.decode("", ""));

            // All four 4001xx codes give 4001 and append the raw code to the message, so 400102
            // yields a message ending in 400102. Only the message tells these four apart.
            case 400101:
                return new AdError(4001, StringDecoder2.decode("", "") + statusCode);
            case 400102:
                return new AdError(4001, StringDecoder2.decode("", "") + statusCode);
            case 400103:
                return new AdError(4001, StringDecoder2.decode("", "") + statusCode);
            case 400104:
                return new AdError(4001, StringDecoder2.decode("", "") + statusCode);

            // 800 is the only label that maps to 4012.
            case 800:
                return new AdError(4012, StringDecoder2.decode("", ""));
        }
        // Any code without a label, such as 0 or a negative number, falls through to 6000, with
        // the raw code appended to the message.
        return new AdError(6000, StringDecoder2.decode("", "") + statusCode);
    }

    /**
     * Puts two entries: the SDK version from SDKStatus and the plug-in version from PM. There is
     * no null check, so a null pluginManager throws NullPointerException, while the three methods
     * below return an empty object on null.
     */
    public static JSONObject toPluginJson(PM pluginManager) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt(StringDecoder2.decode("", ""), SDKStatus.getSDKVersion());
        jsonObject.putOpt(StringDecoder2.decode("", ""), pluginManager.getPluginVersion());
        return jsonObject;
    }

    /**
     * A null SM gives an empty object. suid and sid are null until the server's values have been
     * stored, and putOpt leaves out any key whose value is null.
     */
    public static JSONObject toSettingJson(SM settings) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (settings != null) {
            jsonObject.putOpt(StringDecoder2.decode("", ""), settings.getSuid());
            jsonObject.putOpt(StringDecoder2.decode("", ""), settings.getSid());
        }
        return jsonObject;
    }

    /**
     * Adds the four app fields, or returns an empty object for a null status. A null getter result
     * is left out by putOpt.
     */
    public static JSONObject toAppStatusJson(APPStatus status) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (status != null) {
            jsonObject.putOpt(StringDecoder2.decode("", ""), status.getAPPName());
            jsonObject.putOpt(StringDecoder2.decode("", ""), status.getAPPID());
            jsonObject.putOpt(StringDecoder2.decode("", ""), status.getAPPVersion());
            jsonObject.putOpt(StringDecoder2.decode("", ""), status.getAPPRealName());
        }
        return jsonObject;
    }

    /**
     * The fixed fields go in first and the location entries after them. A location key equal to an
     * earlier key replaces that value, because a JSONObject keeps one value per key.
     */
    public static JSONObject toDeviceStatusJson(DeviceStatus deviceStatus) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (deviceStatus != null) {
            jsonObject.putOpt(StringDecoder2.decode("", ""), deviceStatus.getScreenOrientation());
            jsonObject.putOpt(StringDecoder2.decode("", ""), deviceStatus.getDataNet());
            jsonObject.putOpt(StringDecoder2.decode("", ""), deviceStatus.getLat());
            jsonObject.putOpt(StringDecoder2.decode("", ""), deviceStatus.getLng());
            // getLacAndCeilId is read without a null check, so it must return a map. Its keys
            // become top-level keys of the object.
            for (Map.Entry<String, String> entry : deviceStatus.getLacAndCeilId().entrySet()) {
                jsonObject.putOpt(entry.getKey(), entry.getValue());
            }
        }
        return jsonObject;
    }

    /**
     * The checks run in order and stop at the first failure: permissions, then the ad activity,
     * then the download service. Class.forName throws when a class is not in the host, and the
     * catch logs that and returns false.
     */
    public static boolean checkHostSetup(Context context) {
        try {
            if (((!checkPermissions(context)) || (!checkActivities(context, Class.forName(CustomPkgConstants.getADActivityName())))) || (!checkServices(context, Class.forName(CustomPkgConstants.getDownLoadServiceName())))) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            GDTLogger.e(StringDecoder2.decode("", ""), e);
            return false;
        }
    }

    /**
     * Returns true only when the asset exists and all of its bytes reach pluginFile. It returns
     * false when the asset is missing or any step throws; the error goes to GDTLogger.report.
     */
    public static boolean installAssetPlugin(Context context, File pluginFile, File infoFile) {
        AssetManager assets = context.getAssets();
        try {
            // A negative binarySearch result means the plug-in name was not found in the listing,
            // and the method skips to its final false.
            if (Arrays.binarySearch(assets.list(CustomPkgConstants.getAssetPluginDir()), CustomPkgConstants.getAssetPluginName()) >= 0) {
                String path = CustomPkgConstants.getAssetPluginDir() + File.separator + CustomPkgConstants.getAssetPluginName();
                String text = StringDecoder2.decode("", "");
                // The info file is written before the plug-in bytes are copied.
                StringUtil.writeTo(StringDecoder2.decode("", "") + text, infoFile);
                // A non-empty key selects the XOR copy below; with an empty key the asset is
                // copied byte for byte by FileUtil.copyTo.
                if (!StringUtil.isEmpty(CustomPkgConstants.getAssetPluginXorKey())) {
                    // try-with-resources closes both streams on the return inside the block and on
                    // any throw; the outer catch then reports the throw.
                    try (InputStream input = assets.open(path);
                         OutputStream output = new FileOutputStream(pluginFile)) {
                        byte[] xorKey = CustomPkgConstants.getAssetPluginXorKey().getBytes();
                        byte[] buffer = new byte[1024];
                        // position counts bytes across all reads, and keyIndex advances only on
                        // XORed bytes. With an n-byte key, byte 64 uses key[0], byte 63+n uses
                        // key[n-1], and byte 64+n wraps back to key[0], even across 1024-byte
                        // buffer boundaries.
                        int length = xorKey.length;
                        int keyIndex = 0;
                        int position = 0;
                        while (true) {
                            int read = input.read(buffer);
                            // read(byte[]) returns -1 at the end of the stream. The <= 0 test also
                            // ends the loop on 0.
                            if (read <= 0) {
                                break;
                            }
                            // The first 64 bytes are copied unchanged, the rest is XORed with the key.
                            for (int i = 0; i < read; i++) {
                                int next = position + 1;
                                if (position >= 64) {
                                    buffer[i] = (byte) (buffer[i] ^ xorKey[keyIndex % length]);
                                    keyIndex++;
                                }
                                position = next;
                            }
                            output.write(buffer, 0, read);
                        }
                        // Reached only after the whole asset has been written.
                        return true;
                    }
                }
                if (FileUtil.copyTo(assets.open(path), pluginFile)) {
                    return true;
                }
                return false;
            }
        } catch (Throwable th) {
            GDTLogger.report(StringDecoder2.decode("", ""), th);
        }
        return false;
    }

    /**
     * Resolves an explicit Intent for the class with MATCH_DEFAULT_ONLY; a null result means the
     * package manager knows no such activity in the host, so setup fails. The loop body runs once
     * and reads activities[0] only. An empty array throws ArrayIndexOutOfBoundsException, which
     * the catch turns into false.
     */
    private static boolean checkActivities(Context context, Class<?>... activities) {
        for (int i = 0; i <= 0; i++) {
            try {
                Class cls = activities[0];
                Intent intent = new Intent();
                intent.setClass(context, cls);
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    GDTLogger.e(String.format(StringDecoder2.decode("", ""), new Object[]{cls.getName()}));
                    return false;
                }
            } catch (Throwable e) {
                GDTLogger.e(StringDecoder2.decode("", ""), e);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null or empty input unchanged, as the same reference, without gzipping it.
     */
    public static byte[] compress(byte[] data) {

        if (data == null || data.length == 0) {
            return data;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        GZIPOutputStream gzip = null;

        byte[] result = null;

        try {

            gzip = new GZIPOutputStream(out);

            gzip.write(data);

            // finish() writes the remaining compressed data and the gzip trailer; without it,
            // toByteArray would return an incomplete stream.
            gzip.finish();

            result = out.toByteArray();

        } catch (Exception e) {

            // The failure is only printed, and the method returns null because result was never
            // set.
            e.printStackTrace();

        } finally {

            // gzip.close() releases its Deflater. Closing a ByteArrayOutputStream has no effect,
            // so the order of the two closes does not matter.
            try {

                if (gzip != null) {

                    gzip.close();

                }

                out.close();

            } catch (Exception e2) {

                e2.printStackTrace();

            }

        }

        return result;

    }

    /**
     * Each of the five permissions must be granted to the calling process or to this app. The
     * first one that is denied is logged by name, and the method returns false without checking
     * the rest.
     */
    private static boolean checkPermissions(Context context) {

        try {

            for (String permission : new String[]{
                    StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "")}
                    ) {

                if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    GDTLogger.e(String.format(StringDecoder2.decode("", ""), permission));
                    return false;
                }

            }

            return true;

        } catch (Throwable th) {

            GDTLogger.e(StringDecoder2.decode("", ""), th);
            return false;

        }

    }

    /**
     * Same steps as checkActivities, but uses resolveService, so the download service must be
     * known to the package manager.
     */
    private static boolean checkServices(Context context, Class<?>... services) {
        for (int i = 0; i <= 0; i++) {
            try {

                Class cls = services[0];

                Intent intent = new Intent();
                intent.setClass(context, cls);

                if (context.getPackageManager().resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    GDTLogger.e(String.format(StringDecoder2.decode("", ""), new Object[]{cls.getName()}));
                    return false;
                }

            } catch (Throwable th) {

                GDTLogger.e(StringDecoder2.decode("", ""), th);
                return false;

            }
        }

        return true;
    }

    /**
     * The inverse of compress. Null or empty input comes back unchanged. Input that is not gzip
     * data makes the GZIPInputStream constructor throw, and the method then returns null.
     */
    public static byte[] decompress(byte[] data) {

        if (data == null || data.length == 0) {
            return data;
        }

        ByteArrayInputStream in = new ByteArrayInputStream(data);

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        GZIPInputStream gzip = null;

        byte[] result = null;

        try {

            gzip = new GZIPInputStream(in);

            byte[] buffer = new byte[1024];

            int offset = -1;

            // Copies up to 1024 bytes per pass until read returns -1, which happens after the gzip
            // trailer has been read.
            while ((offset = gzip.read(buffer)) != -1) {

                out.write(buffer, 0, offset);

            }

            out.flush();

            result = out.toByteArray();

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            try {

                // Closing the GZIPInputStream releases its Inflater. The two byte-array streams
                // hold no resources.
                if (gzip != null) {

                    gzip.close();

                }

                in.close();

                out.close();

            } catch (Exception e2) {

                e2.printStackTrace();

            }

        }

        return result;

    }

    public String getKey() {
        return key;
    }

    public Settings getSettings() {
        return settings;
    }
}
