package com.vivo.mobilead.database;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 数据荷载类
 */
public class JsonPayload {

    private String adId;
    private String sourceTag;
    private String extra = "";
    private String detail = "";
    private String reportId;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(StringDecoder2.decode("", ""), adId);
            jsonObj.put(StringDecoder2.decode("", ""), sourceTag);
            jsonObj.put(StringDecoder2.decode("", ""), extra);
            jsonObj.put(StringDecoder2.decode("", ""), detail);

            return jsonObj;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
