/*
 * Builds an encoded snapshot of the device's radio surroundings: the serving cell, the strongest
 * nearby Wi-Fi access points with the connected one first, a timestamp and a suffix made of the
 * package name and a telephony value. getLocationInfo calls buildLocationString(10). That method
 * picks the cell from getAllCellInfo on API 17+ or else from getCellLocation, keeps the last valid
 * cell in cellInfo, and reuses a sorted Wi-Fi scan list for up to 500 ms. The text is XORed with
 * one random byte and encoded by a Base64 variant that uses encodeTable.
 */
package com.baidu.mobads.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class LocationInfoProvider {
    /**
     * Must hold at least 65 characters, because base64Encode indexes 0 to 63 for data and 64 for
     * padding.
     */
    private static char[] encodeTable = StringDecoder.decode("").toCharArray();
    /**
     * Static reflection cache shared by all instances. It is filled on the first CDMA location and
     * reset to null if the lookup fails, so a later call retries.
     */
    private static Class<?> cdmaLocationClass = null;
    private static Method baseStationIdMethod = null;
    private static Method networkIdMethod = null;
    private static Method systemIdMethod = null;
    private Context context = null;
    private TelephonyManager telephonyManager = null;
    /**
     * Last valid cell, starting with all fields unknown. It is replaced only by a valid reading,
     * so an older cell survives a failed or invalid update.
     */
    private LocationInfoProvider.CellLocationInfo cellInfo = new LocationInfoProvider.CellLocationInfo();
    private WifiManager wifiManager = null;
    private LocationInfoProvider.WifiScanList wifiScanList = null;
    private long lastWifiTime = 0L;
    private String connectedBssid = null;
    private int connectedSignal = 0;
    /**
     * Built once in the constructor and appended to every encoded string.
     */
    private String suffix = null;

    public LocationInfoProvider(Context context) {
        this.context = context.getApplicationContext();
        String packageName = this.context.getPackageName();
        String telephonyValue = null;

        try {
            this.telephonyManager = (TelephonyManager) this.context.getSystemService(StringDecoder.decode(""));
            // The method name is Base64-decoded and then invoked reflectively with no arguments.
            // Any failure leaves telephonyValue null.
            String methodName = XAdSDKFoundationFacade.getInstance().getBase64().decodeStr(StringDecoder.decode(""));
            telephonyValue = (String) XAdSDKFoundationFacade.getInstance().getCommonUtils().invokeMethod(this.telephonyManager, methodName, new Object[0]);
        } catch (Exception e) {
        }

        // String concatenation turns a null telephonyValue into the text "null" here.
        this.suffix = StringDecoder.decode("") + packageName + StringDecoder.decode("") + telephonyValue;
        this.wifiManager = (WifiManager) this.context.getSystemService(StringDecoder.decode(""));
    }

    /**
     * Returns null below API 17, where CellInfo is unavailable. GSM, CDMA and LTE cells are read
     * directly. WCDMA is checked only on API 18+, where CellInfoWcdma exists, and inside a try.
     * Any other cell type gives a result with all fields at -1, which isValid rejects. radioType
     * is a char, so the numbers stored in it are later appended as a single character.
     */
    private LocationInfoProvider.CellLocationInfo parseCellInfo(CellInfo cell) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 17) {
            return null;
        } else {
            LocationInfoProvider.CellLocationInfo result = new LocationInfoProvider.CellLocationInfo();
            boolean parsed = false;
            if (cell instanceof CellInfoGsm) {
                CellInfoGsm gsmInfo = (CellInfoGsm) cell;
                CellIdentityGsm gsmIdentity = gsmInfo.getCellIdentity();
                result.mcc = this.normalizeCellValue(gsmIdentity.getMcc());
                result.mnc = this.normalizeCellValue(gsmIdentity.getMnc());
                result.lac = this.normalizeCellValue(gsmIdentity.getLac());
                result.cid = this.normalizeCellValue(gsmIdentity.getCid());
                result.radioType = 103;
                parsed = true;
            } else if (cell instanceof CellInfoCdma) {
                CellInfoCdma cdmaInfo = (CellInfoCdma) cell;
                CellIdentityCdma cdmaIdentity = cdmaInfo.getCellIdentity();
                // CDMA has no MCC, so mcc stays -1. System, network and base station IDs fill mnc,
                // lac and cid.
                result.mnc = this.normalizeCellValue(cdmaIdentity.getSystemId());
                result.lac = this.normalizeCellValue(cdmaIdentity.getNetworkId());
                result.cid = this.normalizeCellValue(cdmaIdentity.getBasestationId());
                result.radioType = 119;
                parsed = true;
            } else if (cell instanceof CellInfoLte) {
                CellInfoLte lteInfo = (CellInfoLte) cell;
                CellIdentityLte lteIdentity = lteInfo.getCellIdentity();
                result.mcc = this.normalizeCellValue(lteIdentity.getMcc());
                result.mnc = this.normalizeCellValue(lteIdentity.getMnc());
                result.lac = this.normalizeCellValue(lteIdentity.getTac());
                result.cid = this.normalizeCellValue(lteIdentity.getCi());
                result.radioType = 103;
                parsed = true;
            }

            try {
                if (sdkInt >= 18 && !parsed && cell instanceof CellInfoWcdma) {
                    CellInfoWcdma wcdmaInfo = (CellInfoWcdma) cell;
                    CellIdentityWcdma wcdmaIdentity = wcdmaInfo.getCellIdentity();
                    result.mcc = this.normalizeCellValue(wcdmaIdentity.getMcc());
                    result.mnc = this.normalizeCellValue(wcdmaIdentity.getMnc());
                    result.lac = this.normalizeCellValue(wcdmaIdentity.getLac());
                    result.cid = this.normalizeCellValue(wcdmaIdentity.getCid());
                    result.radioType = 103;
                }
            } catch (Exception e) {
            }

            return result;
        }
    }

    /**
     * Clamps limit to at least 3. It takes the cell string, falling back to a decoded default when
     * there is no valid cell, then appends the Wi-Fi string. If the result still equals the
     * decoded empty marker, it returns null; otherwise it adds a separator, the current millis and
     * suffix, and encodes the whole.
     */
    private String buildLocationString(int limit) {
        if (limit < 3) {
            limit = 3;
        }

        String location = null;

        try {
            LocationInfoProvider.CellLocationInfo registered = this.pickRegisteredCell();
            if (registered != null && registered.isValid()) {
                this.cellInfo = registered;
            } else {
                // Used when no registered cell is valid. cellInfo changes only if this reading is
                // valid, so the previous cell may be reported again.
                this.fillFromCellLocation(this.telephonyManager.getCellLocation());
            }

            location = this.cellInfo.toLocationString();
        } catch (Exception e) {
        }

        if (location == null) {
            location = StringDecoder.decode("");
        }

        String wifiString = null;

        try {
            // The scan list is rebuilt only when absent or stale, and WifiScanList sorts it on
            // creation.
            if (this.wifiScanList == null || this.wifiScanList.isStale()) {
                this.wifiScanList = new LocationInfoProvider.WifiScanList(this.wifiManager.getScanResults());
            }

            wifiString = this.wifiScanList.buildWifiString(limit);
        } catch (Exception e) {
        }

        if (wifiString != null) {
            location = location + wifiString;
        }

        if (location.equals(StringDecoder.decode(""))) {
            return null;
        } else {
            long now = System.currentTimeMillis();
            return encodeString(location + StringDecoder.decode("") + now + this.suffix);
        }
    }

    // 用随机字节异或，末尾附加该字节和一个随机字节
    private static String encodeString(String text) {
        if (text == null) {
            return null;
        } else {
            byte[] data = text.getBytes();
            Random random = new Random();
            // nextInt(255) yields 0 to 254, so both bytes are in that range and the mask changes
            // nothing.
            byte key = (byte) (random.nextInt(255) & 255);
            byte pad = (byte) (random.nextInt(255) & 255);
            // Two extra bytes, e.g. a 2-byte text gives out = [b0^k, b1^k, k, pad]. After encoding
            // that is 4 bytes, or 8 characters.
            byte[] out = new byte[data.length + 2];
            int length = data.length;

            int index;
            for (index = 0; index < length; ++index) {
                out[index] = (byte) (data[index] ^ key);
            }

            out[index] = key;
            out[index + 1] = pad;
            return base64Encode(out);
        }
    }

    // 自定义字符表的 Base64 变体，下标取反（63 - x），64 为填充符
    private static String base64Encode(byte[] data) {
        // Four chars per started 3-byte group: 4 bytes → 4*((4+2)/3) = 8 chars.
        char[] out = new char[4 * ((data.length + 2) / 3)];
        char[] table = encodeTable;
        int in = 0;

        for (int pos = 0; in < data.length; pos += 4) {
            boolean hasSecond = false;
            boolean hasThird = false;
            // Packs up to three bytes into 24 bits, first byte highest. With a single byte b, bits
            // ends as b<<16, so chars 3 and 2 are padding, char 1 uses the low 2 bits of b shifted
            // up by 4, and char 0 uses b>>2.
            int bits = (data[in++] & 255) << 8;
            if (in < data.length) {
                bits |= data[in++] & 255;
                hasSecond = true;
            }

            bits <<= 8;
            if (in < data.length) {
                bits |= data[in++] & 255;
                hasThird = true;
            }

            out[pos + 3] = table[hasThird ? 63 - (bits & 63) : 64];
            bits >>= 6;
            out[pos + 2] = table[hasSecond ? 63 - (bits & 63) : 64];
            bits >>= 6;
            out[pos + 1] = table[63 - (bits & 63)];
            bits >>= 6;
            out[pos + 0] = table[63 - (bits & 63)];
        }

        return new String(out);
    }

    /**
     * Builds a fresh reading and stores it in cellInfo only if it is valid. For operator "46000",
     * mcc becomes 460, and the leading digits of "00" give mnc 0. Negative parsed values fall back
     * to the cached cellInfo, and parse errors leave -1.
     */
    private void fillFromCellLocation(CellLocation location) {
        if (location != null && this.telephonyManager != null) {
            LocationInfoProvider.CellLocationInfo info = new LocationInfoProvider.CellLocationInfo();
            String operator = this.telephonyManager.getNetworkOperator();
            if (operator != null && operator.length() > 0) {
                try {
                    int value;
                    if (operator.length() >= 3) {
                        value = Integer.valueOf(operator.substring(0, 3));
                        info.mcc = value >= 0 ? value : this.cellInfo.mcc;
                    }
                    String mncPart = operator.substring(3);
                    int digits = 0;
                    if (mncPart != null) {
                        // Counts only the leading digits of the remainder; anything after the
                        // first non-digit is ignored.
                        for (char[] chars = mncPart.toCharArray(); digits < chars.length && Character.isDigit(chars[digits]); ++digits) {
                        }
                    }

                    value = Integer.valueOf(mncPart.substring(0, digits));
                    info.mnc = value >= 0 ? value : this.cellInfo.mnc;
                } catch (Exception e) {
                }
            }

            if (location instanceof GsmCellLocation) {
                GsmCellLocation gsmLocation = (GsmCellLocation) location;
                info.lac = gsmLocation.getLac();
                info.cid = gsmLocation.getCid();
                info.radioType = 103;
            } else if (location instanceof CdmaCellLocation) {
                info.radioType = 119;
                if (cdmaLocationClass == null) {
                    try {
                        // Class and method names are looked up reflectively once and cached in the
                        // static fields.
                        cdmaLocationClass = Class.forName(StringDecoder.decode(""));
                        baseStationIdMethod = cdmaLocationClass.getMethod(StringDecoder.decode(""));
                        networkIdMethod = cdmaLocationClass.getMethod(StringDecoder.decode(""));
                        systemIdMethod = cdmaLocationClass.getMethod(StringDecoder.decode(""));
                    } catch (Exception e) {
                        cdmaLocationClass = null;
                        // Gives up without touching cellInfo, and the null class makes the next
                        // CDMA call retry the lookup.
                        return;
                    }
                }

                if (cdmaLocationClass != null && cdmaLocationClass.isInstance(location)) {
                    try {
                        int systemId = (Integer) systemIdMethod.invoke(location);
                        info.mnc = systemId >= 0 ? systemId : this.cellInfo.mnc;
                        info.cid = (Integer) baseStationIdMethod.invoke(location);
                        info.lac = (Integer) networkIdMethod.invoke(location);
                    } catch (Exception e) {
                        // A failed invocation leaves cellInfo unchanged.
                        return;
                    }
                }
            }

            if (info.isValid()) {
                this.cellInfo = info;
            }
        } else {
            return;
        }
    }

    private int normalizeCellValue(int value) {
        // CellIdentity getters report Integer.MAX_VALUE when a value is unavailable. Mapping it to
        // -1 makes isValid reject it.
        return value == Integer.MAX_VALUE ? -1 : value;
    }

    /**
     * Returns null below API 17, for a null or empty cell list, or when getAllCellInfo is missing
     * (NoSuchMethodError) or throws. On API 17+ parseCellInfo never returns null, so the first
     * registered cell decides the result: it is returned if valid, and otherwise the method
     * returns null without trying later cells.
     */
    private LocationInfoProvider.CellLocationInfo pickRegisteredCell() {
        if (Build.VERSION.SDK_INT < 17) {
            return null;
        } else {
            try {
                LocationInfoProvider.CellLocationInfo result = null;
                List<CellInfo> cells = this.telephonyManager.getAllCellInfo();
                if (cells != null && cells.size() > 0) {
                    Iterator<CellInfo> iterator = cells.iterator();

                    // 只取第一个已注册且可解析的小区
                    try {
                        while (iterator.hasNext()) {
                            CellInfo cell = iterator.next();
                            if (cell.isRegistered()) {
                                result = this.parseCellInfo(cell);
                                if (result != null) {
                                    return result.isValid() ? result : null;
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    return result;
                } else {
                    return null;
                }
            } catch (NoSuchMethodError e) {
                return null;
            } catch (Exception e) {
            }
            return null;
        }
    }

    private boolean updateConnectedWifi() {
        // Clears the old values first, so any failure below leaves no connected access point
        // recorded.
        this.connectedBssid = null;
        this.connectedSignal = 0;
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return false;
        } else {
            try {
                String bssid = connectionInfo.getBSSID();
                if (bssid == null) {
                    bssid = null;
                } else {
                    // Removes the decoded separator. If the BSSID is null, the length check
                    // throws, and the catch reports not connected.
                    bssid = bssid.replace(StringDecoder.decode(""), "");
                }

                // Anything other than 12 characters after removal counts as not connected.
                if (bssid.length() != 12) {
                    return false;
                }

                this.connectedBssid = new String(bssid);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public String getLocationInfo() {
        try {
            // Public entry point with a limit of 10 access points. It returns null on any
            // exception or when nothing was gathered.
            return this.buildLocationString(10);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fields start at -1 for unknown and radioType at 0.
     */
    class CellLocationInfo {
        public int lac;
        public int cid;
        public int mcc;
        public int mnc;
        public char radioType;

        private CellLocationInfo() {
            this.lac = -1;
            this.cid = -1;
            this.mcc = -1;
            this.mnc = -1;
            this.radioType = 0;
        }

        private boolean isValid() {
            // A zero cid is rejected as well as negatives, while lac 0 is accepted.
            return this.lac >= 0 && this.cid > 0;
        }

        public String toLocationString() {
            if (!this.isValid()) {
                return null;
            } else {
                StringBuffer buffer = new StringBuffer(128);
                buffer.append(this.radioType);
                buffer.append(StringDecoder.decode(""));
                // An mcc of 460 is left out of the string; any other value, including -1, is
                // written.
                if (this.mcc != 460) {
                    buffer.append(this.mcc);
                }

                // A fixed locale keeps the digits the same whatever the device locale is.
                String formatted = String.format(Locale.CHINA, StringDecoder.decode(""), this.mnc, this.lac, this.cid);
                buffer.append(formatted);
                return buffer.toString();
            }
        }
    }

    public class WifiScanList {
        public List<ScanResult> scanResults = null;
        /**
         * Creation time used by isStale to limit reuse to 500 ms.
         */
        private long createdTime = 0L;

        public WifiScanList(List<ScanResult> results) {
            this.scanResults = results;
            this.createdTime = System.currentTimeMillis();
            this.sortByLevel();
        }

        // 按信号强度从强到弱冒泡排序
        private void sortByLevel() {
            // Sorts the list passed in, in place, by level in dBm, where less negative means
            // stronger. Each pass pushes the weakest remaining entry to the end, and sorting stops
            // after a pass with no swaps.
            boolean swapped = true;
            short offset = 1;
            if (this.size() <= 0) {
                return;
            }

            for (int end = this.scanResults.size() - 1; end > 0 && swapped; --end) {
                swapped = false;

                for (int index = 0; index < end; ++index) {
                    if (((ScanResult) this.scanResults.get(index)).level < ((ScanResult) this.scanResults.get(index + offset)).level) {
                        ScanResult stronger = (ScanResult) this.scanResults.get(index + offset);
                        this.scanResults.set(index + offset, this.scanResults.get(index));
                        this.scanResults.set(index, stronger);
                        swapped = true;
                    }
                }
            }

        }

        private boolean isStale() {
            long elapsed = System.currentTimeMillis();
            elapsed -= this.createdTime;
            // A negative elapsed time means the clock moved backwards, which also counts as stale.
            return elapsed < 0L || elapsed > 500L;
        }

        public int size() {
            return this.scanResults == null ? 0 : this.scanResults.size();
        }

        /**
         * If connected, one slot of limit is kept for the connected access point, whose entry goes
         * first. Entries with level 0 are skipped. The connected BSSID's level is stored in
         * connectedSignal and left out of the list, and it stays 0 if that access point is not in
         * the scan. With limit 10 and a connection, up to 9 other entries follow. Returns null
         * when not connected and nothing was appended.
         */
        public String buildWifiString(int limit) {
            if (this.size() <= 0) {
                return null;
            } else {
                int connectedSeen = 1;
                boolean empty = true;
                boolean connected = LocationInfoProvider.this.updateConnectedWifi();
                if (connected) {
                    --limit;
                    connectedSeen = 0;
                }

                StringBuffer buffer = new StringBuffer(512);
                int count = 0;
                int total = this.scanResults.size();

                for (int index = 0; index < total; ++index) {
                    if (((ScanResult) this.scanResults.get(index)).level != 0) {
                        String bssid = ((ScanResult) this.scanResults.get(index)).BSSID;
                        int level = ((ScanResult) this.scanResults.get(index)).level;
                        bssid = bssid.replace(StringDecoder.decode(""), "");
                        if (LocationInfoProvider.this.connectedBssid != null && bssid.equals(LocationInfoProvider.this.connectedBssid)) {
                            LocationInfoProvider.this.connectedSignal = StrictMath.abs(level);
                            connectedSeen = 1;
                        } else {
                            if (count < limit) {
                                buffer.append(StringDecoder.decode(""));
                                buffer.append(bssid);
                                buffer.append(StringDecoder.decode(""));
                                buffer.append(StrictMath.abs(level));
                                ++count;
                                empty = false;
                            }

                            if (count > limit && connectedSeen != 0) {
                                break;
                            }
                        }
                    }
                }

                String result = null;
                if (connected) {
                    result = StringDecoder.decode("") + LocationInfoProvider.this.connectedBssid + StringDecoder.decode("") + LocationInfoProvider.this.connectedSignal;
                }

                if (!empty) {
                    result = result == null ? buffer.toString() : result + buffer.toString();
                }

                return result;
            }
        }
    }
}
