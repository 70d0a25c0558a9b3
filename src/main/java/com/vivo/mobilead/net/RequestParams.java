package com.vivo.mobilead.net;

import android.os.Build;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.ic.device.DeviceUtils;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.AdSourceManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.OperatorUtils;
import com.vivo.mobilead.util.PhoneInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RequestParams {

    public static String encode(String value) {
        String ret = value;
        try {
            ret = URLEncoder.encode(value, StringDecoder.decode("", ""));
        } catch (Exception e) {

        }
        return ret;
    }


    public static String replaceParam(String url, String key, String val) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] vals = null;
        if (val != null && val.trim().length() > 0) {
            vals = val.split(StringDecoder.decode("", ""));
        }

        if (vals != null && vals.length > 1) {
            url = appendParam(url, key, vals[0]);

            return replaceParams(url, parseQuery(val.substring(vals[0].length() + 1)));
        } else {
            return appendParam(url, key, val);
        }
    }


    public static String replaceParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            if (key != null) {
                url = replaceParam(url, key, val);
            }
        }
        if (url.contains(StringDecoder.decode("", ""))) {
            return url;
        }
        return url.replaceFirst(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }

    public static void putDeviceInfo(Map<String, String> params) {
        if (params == null) {
            return;
        }
        try {
            params.put(StringDecoder.decode("", ""), encode(android.os.Build.VERSION.RELEASE));
            params.put(StringDecoder.decode("", ""), encode(String.valueOf(android.os.Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode("", ""), encode(String.valueOf(android.os.Build.MANUFACTURER)));
            params.put(StringDecoder.decode("", ""), encode(String.valueOf(System.currentTimeMillis())));
            params.put(StringDecoder.decode("", ""),
                    String.valueOf(android.os.Build.MODEL));


            params.put(StringDecoder.decode("", ""),
                    encode(String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getAppVersionCode())));
            params.put(StringDecoder.decode("", ""),
                    encode(DeviceInfo.getInstance(BaseLib.getContext()).getAppVersionName()));
            params.put(StringDecoder.decode("", ""),
                    String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getAppStoreVersion()));
            params.put(StringDecoder.decode("", ""), encode(String.valueOf(NetUtils.getConnectionType(BaseLib.getContext()))));
            params.put(StringDecoder.decode("", ""), "2604");
            params.put(StringDecoder.decode("", ""), encode(String.valueOf(VivoAdManager.getInstance().getVivoAppID())));
            String imei = DeviceUtils.getImei(BaseLib.getContext());
            if (TextUtils.isEmpty(imei) || StringDecoder.decode("", "").equals(imei)) {
                imei = ConfigManager.getInstance().getImei();
            }
            params.put(StringDecoder.decode("", ""), encode(imei));
            params.put(StringDecoder.decode("", ""), encode(PhoneInfo.getAndroidId()));
            params.put(StringDecoder.decode("", ""),
                    encode(DeviceInfo.getInstance(BaseLib.getContext()).getDeviceToken()));
            params.put(StringDecoder.decode("", ""), OperatorUtils.getOperator(BaseLib.getContext()));

            if (!TextUtils.isEmpty(String.valueOf(PhoneInfo.getRomVersion()))) {
                params.put(StringDecoder.decode("", ""), String.valueOf(PhoneInfo.getRomVersion()));
            }


            String msaName = DeviceInfo.getInstance(BaseLib.getContext()).getMsaName();
            if (!TextUtils.isEmpty(msaName)) {
                params.put(StringDecoder.decode("", ""), encode(msaName));
            }
            String udid = DeviceInfo.getInstance(BaseLib.getContext()).getUdid();
            if (!TextUtils.isEmpty(udid)) {
                params.put(StringDecoder.decode("", ""), encode(udid));
            }
            String market = PhoneInfo.getMarket();
            if (!TextUtils.isEmpty(market)) {
                params.put(StringDecoder.decode("", ""), market);
            }
            String adSource = AdSourceManager.getInstance().getAdSource();
            if (!TextUtils.isEmpty(adSource)) {
                params.put(StringDecoder.decode("", ""), encode(adSource));
                params.put(StringDecoder.decode("", ""),
                        String.valueOf(DeviceInfo.getInstance(BaseLib.getContext()).getAdSourceVersion()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static Map<String, String> parseQuery(String val) {
        Map<String, String> decodedMap = new HashMap<String, String>();

        if (val != null && val.trim().length() > 0) {
            Pattern pattern = Pattern.compile(StringDecoder.decode("", ""));
            Matcher matcher = pattern.matcher(val);
            while (matcher.find()) {

                decodedMap.put(matcher.group(1), matcher.group(2));
            }
        }
        return decodedMap;
    }


    private static String appendParam(String url, String key, String val) {
        if (key == null) {
            return url;
        }
        String ret = url;
        try {
            key = URLEncoder.encode(key,
                    StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (val != null) {
            try {
                val = URLEncoder.encode(val,
                        StringDecoder.decode("", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        ret = url + StringDecoder.decode("", "") + key + StringDecoder.decode("", "") + val;
        return ret;
    }

}
