package com.vivo.mobilead.database;

import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.net.RequestParams;
import com.vivo.mobilead.util.VADLog;

import java.util.Map;

/**
 * 缓存记录数据类
 */
public class CacheRecord {

    private int flags = 0;
    private int type;
    private int state;
    private int retryCount;
    private long timestamp;
    private long rowId;
    private String cacheKey;
    private String value;
    private String extraData;
    private String extraInfo;
    private String extraTag;


    /**
     * 构造函数
     */
    public CacheRecord(String ck, String value) {
        this.cacheKey = ck;
        this.value = value;
        this.timestamp = System.currentTimeMillis();
        this.type = 1;
        this.state = 0;
        this.rowId = -1;
    }

    /**
     * 构造函数
     */
    public CacheRecord(String ck, String value, long timestamp, int type, int state, long id) {
        this.cacheKey = ck;
        this.value = value;
        this.timestamp = timestamp;
        this.type = type;
        this.state = state;
        this.rowId = id;
    }


    public long getRowId() {
        return rowId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * 获取生产该缓存数据的时间戳
     *
     * @return 生产该缓存数据的时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * 替换Url中的特殊标记
     */
    public static String replaceTokens(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }

        for (String key : params.keySet()) {
            String value = params.get(key);
            VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + key + StringDecoder2.decode("", "") + value);
            if (!TextUtils.isEmpty(value)) {
                url = RequestParams.replaceParam(url, key, value);
            }
        }
        VADLog.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + url);
        return url;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getValue() {
        return value;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getFlags() {
        return flags;
    }
}
