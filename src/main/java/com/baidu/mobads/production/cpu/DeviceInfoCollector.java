/*
 * Gathers screen size, Wi-Fi state, signal, SSID and MAC, app version, device identifiers and an
 * operator class. Each value is written as a cookie through the WebView CookieManager, and a
 * string is then built from the stored ids. The constructors store the ids, set up the cookie
 * manager and fill the operator sets. buildCookieValue runs the whole collection on every call
 * before composing its result. Failures in cookie setup or in single lookups are printed or
 * defaulted, so collection carries on.
 */
package com.baidu.mobads.production.cpu;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.interfaces.utils.IXAdSystemUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.HashSet;
import java.util.Set;

/**
 * 收集设备信息写入Cookie，并构造请求值
 */
public class DeviceInfoCollector {

    /**
     * Stays null if CookieManager.getInstance throws. setCookie then fails inside its own catch of
     * Throwable, so writes are skipped without stopping collection.
     */
    private CookieManager cookieManager;

    private IXAdSystemUtils systemUtils = XAdSDKFoundationFacade.getInstance().getSystemUtils();
    private IXAdCommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();

    /**
     * typeCode is -1 when the String,String constructor is used. It only reaches the result when
     * secondaryId is null.
     */
    private int typeCode;
    private String primaryId;
    private String secondaryId;
    /**
     * getOperatorType maps membership in these sets to the codes 1, 2 and 3.
     */
    private Set<String> operatorGroup1;
    private Set<String> operatorGroup2;
    private Set<String> operatorGroup3;

    private Context context;

    /**
     * secondaryId is forced to null here, so buildCookieValue always takes the typeCode branch for
     * this constructor.
     */
    public DeviceInfoCollector(Context context,
                               int tc,
                               String primaryId) {
        this.context = context;
        this.typeCode = tc;
        this.primaryId = primaryId;
        this.secondaryId = null;
        initCookieManager();
        initOperatorSets();
    }

    /**
     * If a null secondaryId is passed, buildCookieValue falls back to the typeCode branch and
     * emits -1.
     */
    public DeviceInfoCollector(Context context,
                               String secondaryId,
                               String primaryId) {
        this.context = context;
        this.secondaryId = secondaryId;
        this.primaryId = primaryId;
        this.typeCode = -1;
        initCookieManager();
        initOperatorSets();
    }

    /**
     * Null passes through unchanged. Otherwise String.replace swaps every occurrence of one
     * decoded substring for another.
     */
    private String cleanValue(String rawValue) {
        if (rawValue == null)
            return null;
        return rawValue.replace(StringDecoder.decode(""),
                StringDecoder.decode(""));
    }

    /**
     * Each cookie is key + decoded separator + value + decoded terminator, set against a decoded
     * URL. StringBuffer.append writes ints in decimal and a null key or value as the text "null".
     */
    private void setCookie(String key, Object val) {
        StringBuffer value = new StringBuffer();
        value.append(key).append(StringDecoder.decode("")).append(val).
                append(StringDecoder.decode(""));
        try {
            cookieManager.setCookie(StringDecoder.decode(""),
                    value.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initCookieManager() {
        try {
            // Kept in its own try so that a failure here does not stop the CookieManager lookup
            // below.
            CookieSyncManager.createInstance(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initOperatorSets() {
        operatorGroup1 = new HashSet<String>();
        operatorGroup1.add(StringDecoder.decode(""));
        operatorGroup1.add(StringDecoder.decode(""));
        operatorGroup1.add(StringDecoder.decode(""));
        operatorGroup3 = new HashSet<String>();
        operatorGroup3.add(StringDecoder.decode(""));
        operatorGroup3.add(StringDecoder.decode(""));
        operatorGroup2 = new HashSet<String>();
        operatorGroup2.add(StringDecoder.decode(""));
        operatorGroup2.add(StringDecoder.decode(""));
    }

    /**
     * Wi-Fi-dependent values are read only when connected. For example, on mobile data wifiState
     * is 0, mac and acc are null and ave is 0, and these are still written as cookies.
     */
    private void collectDeviceInfo() {
        Rect rect = commonUtils.getScreenRect(context);
        int hv = rect.height();
        int wv = rect.width();
        int wifiState = isWifiConnected() ? 1 : 0;
        String mac = (wifiState == 1) ? cleanValue(getWifiMacAddress()) : null;
        int ave = (wifiState == 1) ? getWifiRssi() : 0;
        String acc = wifiState == 1 ? getWifiSsid() : null;
        String baiduId = systemUtils.getCUID(context);
        String version = getAppVersion();
        String imei = systemUtils.getIMEI(context);
        String androidId = systemUtils.getAndroidId(context);
        String root_mac = cleanValue(systemUtils.getMacAddress(context));
        // cuid is the same value as baiduId under another cookie key.
        String cuid = baiduId;

        setCookie(StringDecoder.decode(""), version);
        setCookie(StringDecoder.decode(""), imei);
        setCookie(StringDecoder.decode(""), androidId);
        setCookie(StringDecoder.decode(""),
                root_mac);
        setCookie(StringDecoder.decode(""),
                cuid);
        int apiv = DeviceMetrics.getApiVersion(context);
        setCookie(StringDecoder.decode(""), apiv);
        setCookie(StringDecoder.decode(""),
                getOperatorType());
        // Written as the constant 1 on every call.
        setCookie(StringDecoder.decode(""), 1);
        setCookie(StringDecoder.decode(""), hv);
        setCookie(StringDecoder.decode(""), wv);
        setCookie(StringDecoder.decode(""), mac);
        setCookie(StringDecoder.decode(""), ave);
        setCookie(StringDecoder.decode(""), acc);
        setCookie(StringDecoder.decode(""), wifiState);
    }

    //检查是否已连接WIFI
    private boolean isWifiConnected() {
        // Only an active network of type TYPE_WIFI counts. A null active network or any exception
        // yields false.
        try {
            ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(""));
            NetworkInfo wifi_nwinfo = cManager.getActiveNetworkInfo();
            if ((wifi_nwinfo != null) && (wifi_nwinfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private int getWifiRssi() {
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // Returns 0 when there is no connection info or when a lookup throws.
            return (wifiInfo == null) ? 0 : wifiInfo.getRssi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private String getWifiSsid() {
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // An SSID that starts and ends with the decoded delimiter loses one character at each
            // end, so a 6-character value becomes 4. Any other SSID yields "". A 1-character match
            // makes substring throw, which is caught, and "" is returned.
            String ssid = (wifiInfo == null) ? "" : wifiInfo.getSSID();
            if (ssid.startsWith(StringDecoder.decode("")) && ssid.endsWith(StringDecoder.decode(""))) {
                return ssid.substring(1, ssid.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String getWifiMacAddress() {
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(StringDecoder.decode(""));
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            // Returns null when there is no connection info, but "" when a lookup throws. Either
            // value then goes through cleanValue.
            return (wifiInfo == null) ? null : wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 获取app版本号
    private String getAppVersion() {
        try {
            // Flag 0 asks for basic package info only. A missing package or a null versionName
            // yields null, and the cookie is written as "null".
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            String versionName = (packageInfo == null) ? null : packageInfo.versionName;
            if (versionName != null) {
                return versionName.replace(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 for a null operator, then checks groups 1, 2 and 3 in that order, so a code found
     * in more than one group gets the lowest number. An unmatched code yields 99.
     */
    private int getOperatorType() {
        String operator = systemUtils.getNetworkOperator(context);
        if (operator == null) {
            return 0;
        }
        if (operatorGroup1.contains(operator)) {
            return 1;
        }
        if (operatorGroup2.contains(operator)) {
            return 2;
        }
        if (operatorGroup3.contains(operator)) {
            return 3;
        }
        return 99;
    }

    /**
     * Every call rewrites all cookies before building the result. With secondaryId set, the result
     * is prefix + primaryId + separator + secondaryId. Otherwise it is prefix + typeCode +
     * separator + primaryId, for example typeCode 5 placed before the primary id.
     */
    public String buildCookieValue() {
        collectDeviceInfo();
        if (secondaryId != null) {
            return StringDecoder.decode("") + primaryId + StringDecoder.decode("") + secondaryId;
        }
        return StringDecoder.decode("") + typeCode + StringDecoder.decode("") + primaryId;
    }
}
