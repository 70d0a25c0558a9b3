/*
 * Describes one app download started by an ad and stores it as a JSON string in private
 * preferences keyed by package name. save writes every field. load reads the string back and
 * rebuilds the task through the constructor and the setters; it returns null when nothing is saved
 * or the JSON can't be parsed. Saving another task with the same package name replaces the earlier
 * one.
 */
package com.baidu.mobads.command;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.openad.interfaces.download.IOAdDownloader.DownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

/** One app download of an ad: what to fetch, where to, and what it stands at; saved per package. */
public class AppDownloadTask {
    /**
     * Using the class name as the preferences file name keeps these entries in a store of their
     * own.
     */
    private static final String PREFS = AppDownloadTask.class.getName();

    public String packageName;
    public String title;
    public String url;
    public String outputFolder;
    public String outputFileName;
    /**
     * Starts at NONE; save stores the enum's name, and load turns it back with valueOf.
     */
    public DownloadStatus status = DownloadStatus.NONE;
    public boolean popNotif;
    public boolean autoOpen;
    /**
     * True for a new task, but load sets it with optBoolean, which gives false when the key is
     * missing.
     */
    public boolean allowMobileNetwork = true;
    public boolean apoOpen;
    public String apoPage;
    public int recordId;
    public long downloadStartTime;
    private String qk;
    private String adId;
    private String apid;
    private String prod;
    private long clickTime;
    private long appSize;
    private boolean tooLarge;

    public AppDownloadTask(String packageName, String title) {
        this.packageName = packageName;
        this.title = title;
    }

    public void setAdInfo(String qk, String adId, String url, boolean autoOpen) {
        this.qk = qk;
        this.adId = adId;
        this.url = url;
        this.autoOpen = autoOpen;
    }

    public void setOutput(String fileName, String folder) {
        this.outputFileName = fileName;
        this.outputFolder = folder;
    }

    public void setApidAndProd(String apid, String prod) {
        this.apid = apid;
        this.prod = prod;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setTooLarge(boolean tooLarge) {
        this.tooLarge = tooLarge;
    }

    public String getAdId() {
        return adId;
    }

    public String getQk() {
        return qk;
    }

    public String getProd() {
        return prod;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getAppSize() {
        return appSize;
    }

    public long getClickTime() {
        return clickTime;
    }

    public boolean isTooLarge() {
        return tooLarge;
    }

    /** Saves the task under its package name, for load(). */
    public void save(Context context) {
        try {
            // JSONObject.put removes a key whose value is null, so null strings are not written,
            // and load's optString with a null fallback then returns null again.
            JSONObject json = new JSONObject().put("packageName", packageName).put("title", title).put("url", url)
                    .put("outputFolder", outputFolder).put("outputFileName", outputFileName)
                    .put("status", status.name()).put("popNotif", popNotif).put("autoOpen", autoOpen)
                    .put("allowMobileNetwork", allowMobileNetwork).put("apoOpen", apoOpen).put("apoPage", apoPage)
                    .put("recordId", recordId).put("downloadStartTime", downloadStartTime).put("qk", qk)
                    .put("adId", adId).put("apid", apid).put("prod", prod).put("clickTime", clickTime)
                    .put("appSize", appSize).put("tooLarge", tooLarge);
            // apply updates the in-memory preferences at once and writes the file later, so a load
            // in this process sees the task straight away.
            prefs(context).edit().putString(packageName, json.toString()).apply();
        } catch (JSONException e) {
            // Wrapped as an unchecked exception so that callers of save need no catch.
            throw new IllegalStateException(e);
        }
    }

    /** The task saved for that package, or null. */
    public static AppDownloadTask load(Context context, String packageName) {
        String saved = prefs(context).getString(packageName, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(saved);
            // optString with no fallback gives an empty string, not null, for a missing key, so a
            // task saved with a null package name or title comes back with empty ones.
            AppDownloadTask task = new AppDownloadTask(json.optString("packageName"), json.optString("title"));
            task.setAdInfo(json.optString("qk", null), json.optString("adId", null), json.optString("url", null),
                    json.optBoolean("autoOpen"));
            task.setOutput(json.optString("outputFileName", null), json.optString("outputFolder", null));
            task.setApidAndProd(json.optString("apid", null), json.optString("prod", null));
            // A missing status makes getString throw, and the catch below turns that into null.
            task.status = DownloadStatus.valueOf(json.getString("status"));
            task.popNotif = json.optBoolean("popNotif");
            task.allowMobileNetwork = json.optBoolean("allowMobileNetwork");
            task.apoOpen = json.optBoolean("apoOpen");
            task.apoPage = json.optString("apoPage", null);
            // Missing numbers read back as 0 and missing booleans as false.
            task.recordId = json.optInt("recordId");
            task.downloadStartTime = json.optLong("downloadStartTime");
            task.clickTime = json.optLong("clickTime");
            task.appSize = json.optLong("appSize");
            task.tooLarge = json.optBoolean("tooLarge");
            return task;
        } catch (JSONException e) {
            // Data that can't be parsed, or that lacks a status, counts as no saved task.
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
