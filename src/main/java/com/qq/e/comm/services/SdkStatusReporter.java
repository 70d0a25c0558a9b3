package com.qq.e.comm.services;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.qq.e.comm.SdkCommonUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.APPStatus;
import com.qq.e.comm.managers.status.DeviceStatus;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.net.rr.S2SSRequest;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkStatusReporter {
  private volatile Boolean reported = false;
  private static final SdkStatusReporter INSTANCE = new SdkStatusReporter();

  public static SdkStatusReporter getInstance() {
    return INSTANCE;
  }

  private static String getRunningProcessName(Context context) {
    int pid = Process.myPid();

    ActivityManager mActivityManager = (ActivityManager) context
        .getSystemService(StringDecoder2.decode("", ""));
    String processName = null;
    for (RunningAppProcessInfo appProcess : mActivityManager
        .getRunningAppProcesses()) {
      if (appProcess.pid == pid) {
        processName = appProcess.processName;
        break;
      }
    }
    return processName;
  }

  private static String buildReportJson(final SM sm, final PM pm, final DeviceStatus deviceStatus,
      final APPStatus appStatus, final Context context, final long startTime) {
    JSONObject jsonSettings = new JSONObject();

    /* 构造请求 Body 中的 jsonSettings */
    try {
      jsonSettings = SdkCommonUtils.toSettingJson(sm);
      JSONObject sig = new JSONObject();
      if (sm != null) {
        sig.putOpt(StringDecoder2.decode("", ""), sm.getDevCloudSettingSig()); // 开发者配置签名
        sig.putOpt(StringDecoder2.decode("", ""), sm.getSdkCloudSettingSig()); // SDK配置签名
      }

      if (pm != null) {
        sig.putOpt(StringDecoder2.decode("", ""), pm.getLocalSig());
        sig.putOpt(StringDecoder2.decode("", ""), pm.getPluginVersion());
      }
      jsonSettings.put(StringDecoder2.decode("", ""), sig);

      JSONObject deviceObj = new JSONObject();
      if (deviceStatus != null) {
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.getPlainDid());
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.model);
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.getLanguage());
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.getDeviceWidth());
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.getDeviceHeight());
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.getDeviceDensity());
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.getVersion());
        deviceObj.putOpt(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        deviceObj.putOpt(StringDecoder2.decode("", ""), deviceStatus.getOperator());
        deviceObj.putOpt(StringDecoder2.decode("", ""), Build.MANUFACTURER);
      }
      jsonSettings.put(StringDecoder2.decode("", ""), deviceObj);

      jsonSettings.put(StringDecoder2.decode("", ""), SdkCommonUtils.toAppStatusJson(appStatus));

      JSONObject deviceStatusJson = SdkCommonUtils.toDeviceStatusJson(deviceStatus);
      deviceStatusJson.putOpt(StringDecoder2.decode("", ""), getRunningProcessName(context));
      jsonSettings.put(StringDecoder2.decode("", ""), deviceStatusJson);

      jsonSettings.put(StringDecoder2.decode("", ""), SdkCommonUtils.toPluginJson(pm));

      JSONObject reportTime = new JSONObject();
      JSONObject portReportTime = new JSONObject();
      portReportTime.put(StringDecoder2.decode("", ""), (System.nanoTime() - startTime) / 1000000);
      reportTime.put(StringDecoder2.decode("", ""), portReportTime);
      jsonSettings.put(StringDecoder2.decode("", ""), reportTime);

    } catch (JSONException e) {
      GDTLogger.e(StringDecoder2.decode("", ""), e);
    }

    return jsonSettings.toString();
  }

  public static void reportError(String errMsg, Throwable throwable) {
    if (GDTADManager.getInstance() == null
        || GDTADManager.getInstance().isInitialized() == false) {
      GDTLogger.w(StringDecoder2.decode("", ""));
      return;
    }
    try {
      JSONObject jsonSettings = SdkCommonUtils.toSettingJson(GDTADManager.getInstance().getSM());
      jsonSettings.put(StringDecoder2.decode("", ""),
          SdkCommonUtils.toDeviceStatusJson(GDTADManager.getInstance().getDeviceStatus()));

      jsonSettings.put(StringDecoder2.decode("", ""),
          SdkCommonUtils.toAppStatusJson(GDTADManager.getInstance().getAppStatus()));

      Map<String, String> errorMap = new HashMap<String, String>();
      if (throwable != null) {
        errorMap.put(StringDecoder2.decode("", ""), throwable.getClass().getName());
        errorMap.put(StringDecoder2.decode("", ""),
            new StringBuilder().append(errMsg).append("\r").append(throwable.getMessage())
                .append("\r").append(Arrays.toString(throwable.getStackTrace())).toString());
      } else {
        errorMap.put(StringDecoder2.decode("", ""), "");
        errorMap.put(StringDecoder2.decode("", ""), errMsg);
      }
      jsonSettings.put(StringDecoder2.decode("", ""), new JSONObject(errorMap));

      String url = StringDecoder2.decode("", "");
      NetworkClientImpl.getInstance().submit(new S2SSRequest(url, jsonSettings.toString().getBytes()));
    } catch (Throwable t) {
      GDTLogger
          .w(StringDecoder2.decode("", ""), t);
    }
  }

  public final void report(final Context context, final SM sm, final PM pm,
      final DeviceStatus deviceStatus, final APPStatus appStatus, final long startTime) {
    if (reported) {
      return;
    }
    synchronized (reported) {
      if (reported) {
        return;
      }
      String jsonSettings = buildReportJson(sm, pm, deviceStatus, appStatus, context, startTime);
      GDTLogger.d(new StringBuilder().append(StringDecoder2.decode("", "")).append(jsonSettings).toString());

      String normalSettingsUrl = StringDecoder2.decode("", "");
      String configUrl = normalSettingsUrl;
      if (!StringUtil.isEmpty(sm.getSuid())) {
        configUrl = StringDecoder2.decode("", "");
      }

      final long requestTime = System.currentTimeMillis();
      NetworkClientImpl.getInstance().submit(new S2SSRequest(configUrl, jsonSettings.getBytes()),
          NetworkClient.Priority.High, new NetworkCallBack() {
        private SM settings;
        private PM pluginManager;
        private long startTime;
        {
          settings = sm;
          pluginManager = pm;
          startTime = requestTime;
        }

        @Override
        public void onException(Exception e) {
          GDTLogger.e(StringDecoder2.decode("", ""), e);
          RetCodeService.getInstance()
              .send(new RetCodeService.RetCodeInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), "", -1,
                  (int) (System.currentTimeMillis() - startTime), 0, 0, 1));
        }

        @Override
        public void onResponse(Request req, Response resp) {
          try {
            if (resp.getStatusCode() == 200) {
              String retStr = resp.getStringContent();
              GDTLogger.d(new StringBuilder().append(StringDecoder2.decode("", "")).append(retStr).toString());
              if (StringUtil.isEmpty(retStr)) {
                GDTLogger.report(StringDecoder2
                    .decode("NCwyVSYBGUNTFUgLEAYUBFtFAkgcGAUQEhVFExoQGxJIBlRPBQ1ZDxwUS1pERxwcFFUCBEdbBhxZEAcWBEc=", "ghyuudk56"));
                return;
              }
              JSONObject jsonObj = new JSONObject(retStr);
              int retCode = -1;
              if (jsonObj.has(StringDecoder2.decode("", ""))) {
                retCode = jsonObj.getInt(StringDecoder2.decode("", ""));
              }
              if (retCode == 0) {
                if (jsonObj.has(StringDecoder2.decode("", ""))) {
                  String suid = jsonObj.getString(StringDecoder2.decode("", ""));
                  if (!StringUtil.isEmpty(suid)) {
                    settings.updateSUID(suid);
                  }
                }

                if (jsonObj.has(StringDecoder2.decode("", ""))) {
                  String sid = jsonObj.getString(StringDecoder2.decode("", ""));
                  if (!StringUtil.isEmpty(sid)) {
                    settings.updateSID(sid);
                  }
                }

                if (jsonObj.has(StringDecoder2.decode("", ""))) {
                  JSONObject sig = jsonObj.getJSONObject(StringDecoder2.decode("", ""));
                  if (jsonObj.has(StringDecoder2.decode("", ""))) {
                    JSONObject settingsJson = jsonObj.getJSONObject(StringDecoder2.decode("", ""));

                    // 开发者配置
                    if (settingsJson.has(StringDecoder2.decode("", "")) && sig.has(StringDecoder2.decode("", ""))) {
                      String mainSetting = settingsJson.getString(StringDecoder2.decode("", ""));
                      String settingSig = sig.getString(StringDecoder2.decode("", ""));
                      settings.updateDEVCloudSetting(settingSig, mainSetting);
                    }

                    // SDK配置
                    if (settingsJson.has(StringDecoder2.decode("", "")) && sig.has(StringDecoder2.decode("", ""))) {
                      String mainSetting = settingsJson.getString(StringDecoder2.decode("", ""));
                      String settingSig = sig.getString(StringDecoder2.decode("", ""));
                      settings.updateSDKCloudSetting(settingSig, mainSetting);
                    }

                    // Context设置
                    if (settingsJson.has(StringDecoder2.decode("", ""))) {
                      String contextStr = settingsJson.getString(StringDecoder2.decode("", ""));
                      settings.updateContextSetting(contextStr);
                    } else {
                      settings.updateContextSetting(null);
                    }
                  }

                  // 插件更新
                  if (sig.has(StringDecoder2.decode("", "")) && sig.has(StringDecoder2.decode("", ""))) {
                    String version = sig.getString(StringDecoder2.decode("", ""));
                    String pluginSig = sig.getString(StringDecoder2.decode("", ""));
                    pluginManager.update(version, pluginSig);
                  }
                }

              } else {
                GDTLogger
                    .e(new StringBuilder().append(StringDecoder2.decode("", "")).append(retCode).toString());
              }
            } else {
              GDTLogger.e(new StringBuilder().append(StringDecoder2.decode("", ""))
                  .append(resp.getStatusCode()).toString());
            }
          } catch (IOException e) {
            GDTLogger.e(StringDecoder2.decode("", ""), e);
          } catch (JSONException e) {
            GDTLogger.e(StringDecoder2
                .decode("NwkLBhBEKlZCDh4cVRoWS1lXEgYaHVUWDkZGCAYKEFUBE1ZTFxwQGhs=", "ghyuudk56"), e);
          } finally {
            RetCodeService.getInstance()
                .send(new RetCodeService.RetCodeInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), "", resp.getStatusCode(),
                    (int) (System.currentTimeMillis() - startTime), 0, 0, 1));
          }
        }
      });
      reported = true;
    }
  }

}
