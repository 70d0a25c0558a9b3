package com.vivo.unionsdk.report;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.DeviceInfo;
import com.vivo.unionsdk.SystemInfo;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.UnionPrefs;
import com.vivo.unionsdk.net.HttpClient;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * 数据上报
 */
public class ReportManager {

    private Context context;
    private String deviceId;
    private static ReportManager instance;
    private Handler handler;

    private ReportManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread(StringDecoder2.decode("", ""));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UnionPrefs.getInstance(context).getUuid();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                UnionPrefs.getInstance(context).setUuid(deviceId);
            }
        }
        return deviceId;
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context.getApplicationContext());
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    private static HashMap fillParams(HashMap dataMap, Context context, int level, String packageName, String channel, boolean uploadPackageInfo) {
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }

        dataMap.put(StringDecoder2.decode("", ""), DeviceInfo.getImei());
        dataMap.put(StringDecoder2.decode("", ""), DeviceInfo.getOaid(context));
        dataMap.put(StringDecoder2.decode("", ""), DeviceInfo.getAndroidId());
        dataMap.put(StringDecoder2.decode("", ""), ReportManager.getInstance(context).getDeviceId());
        dataMap.put(StringDecoder2.decode("", ""), String.valueOf(System.currentTimeMillis()));
        dataMap.put(StringDecoder2.decode("", ""), String.valueOf(new Date(System.currentTimeMillis())));
        dataMap.put(StringDecoder2.decode("", ""), SystemInfo.getSystemInfo(context));
        dataMap.put(StringDecoder2.decode("", ""), String.valueOf(level));
        dataMap.put(StringDecoder2.decode("", ""), packageName);
        dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        dataMap.put(StringDecoder2.decode("", ""), channel);

        if (uploadPackageInfo) {
            dataMap.put(StringDecoder2.decode("", ""), ReportSender.getPackageInfo(context, context.getPackageName()));
        }
        return dataMap;
    }

    public static void sendReport(final HashMap dataMap, final Context context, final int level, final String packageName,
                                  final String channel, final boolean uploadPackageInfo) {
        final HashMap params = fillParams(dataMap, context, level, packageName, channel, uploadPackageInfo);
        final String url = level == 0
                ? StringDecoder2.decode("", "")
                : StringDecoder2.decode("", "");
        LogUtil.debug(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + params);
        HttpClient.post(url, params, null, null);
    }
}
