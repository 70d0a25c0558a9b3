/*
 * Builds one ad from a JSON object in the constructor and then serves those values through the
 * IXAdInstanceInfo getters; only the local creative path changes later, through
 * setSplash3DLocalUrl. String fields use optString, which gives an empty string rather than null
 * when a key is missing. Tracker lists go through list(), so no list field is null after
 * construction. prodInfo and adRequestInfo are transient, so Java serialization skips them and
 * they are null in a deserialized copy.
 */
package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One ad of a response. No file gives the keys of the ad's JSON, so each is empty. */
public class XAdInstanceInfo implements IXAdInstanceInfo, Serializable {
    private String adId;
    private String queryKey;
    private String title;
    private transient IXAdProdInfo prodInfo;
    private transient IXAdRequestInfo adRequestInfo;
    private CreativeType creativeType;
    private String mainPictureUrl;
    private String htmlSnippet;
    /**
     * Null until setSplash3DLocalUrl is called, because the constructor never fills it from the
     * JSON.
     */
    private String localCreativeUrl;
    private ArrayList<String> closeTrackers;
    private ArrayList<String> cstartcardTrackers;
    private ArrayList<String> startTrackers;
    private ArrayList<String> fullScreenTrackers;
    private ArrayList<String> thirdClickTrackingUrls;
    private ArrayList<String> thirdImpressionTrackingUrls;

    public XAdInstanceInfo(JSONObject json) {
        adId = json.optString("");
        queryKey = json.optString("");
        title = json.optString("");
        // parse receives the raw string, so parse alone decides what a missing or unknown type
        // becomes.
        creativeType = CreativeType.parse(json.optString(""));
        mainPictureUrl = json.optString("");
        htmlSnippet = json.optString("");
        closeTrackers = list(json.optJSONArray(""));
        cstartcardTrackers = list(json.optJSONArray(""));
        startTrackers = list(json.optJSONArray(""));
        fullScreenTrackers = list(json.optJSONArray(""));
        thirdClickTrackingUrls = list(json.optJSONArray(""));
        thirdImpressionTrackingUrls = list(json.optJSONArray(""));
    }

    /**
     * Walks the array in index order. A null array, which optJSONArray returns when the key is
     * absent or its value is not an array, gives an empty list. optString(i) turns a non-string
     * element into its string form.
     */
    private static ArrayList<String> list(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    @Override
    public CreativeType getCreativeType() {
        return creativeType;
    }

    @Override
    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    @Override
    public String getHtmlSnippet() {
        return htmlSnippet;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes trackers
     * changes what later callers see. The other list getters behave the same way.
     */
    @Override
    public List<String> getCloseTrackers() {
        return closeTrackers;
    }

    @Override
    public List<String> getCstartcardTrackers() {
        return cstartcardTrackers;
    }

    @Override
    public List<String> getStartTrackers() {
        return startTrackers;
    }

    @Override
    public List<String> getFullScreenTrackers() {
        return fullScreenTrackers;
    }

    @Override
    public List<String> getThirdClickTrackingUrls() {
        return thirdClickTrackingUrls;
    }

    @Override
    public List<String> getThirdImpressionTrackingUrls() {
        return thirdImpressionTrackingUrls;
    }

    /** Where a downloaded splash creative lies on the device. */
    public void setSplash3DLocalUrl(String localCreativeUrl) {
        this.localCreativeUrl = localCreativeUrl;
    }

    public String getLocalCreativeURL() {
        return localCreativeUrl;
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public String getQueryKey() {
        return queryKey;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public IXAdProdInfo getProdInfo() {
        return prodInfo;
    }

    @Override
    public IXAdRequestInfo getAdRequestInfo() {
        return adRequestInfo;
    }
}
