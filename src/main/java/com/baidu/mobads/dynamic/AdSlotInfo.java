/*
 * Holds one downloadable plugin entry: a score, a category string and a name string. It is built
 * from a JSON string, or copied from another entry with new extra text and an agreement flag, or
 * rebuilt from a Parcel. Elsewhere the score is compared with container versions, the category is
 * used as the download URL and the name is decrypted into the expected file hash. Validity is kept
 * as an int so the entry can be sent through a Parcel.
 */
package com.baidu.mobads.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSlotInfo implements Parcelable {
    public static final Parcelable.Creator<AdSlotInfo> CREATOR = new AdSlotInfoCreator();
    private String category;
    private String extra;
    /**
     * 1 when the copy constructor received isAgreed true, otherwise 0; the JSON constructor sets
     * it to 0.
     */
    private int flag;
    private String name;
    private double score;
    /**
     * Set only by the JSON constructor, so entries that are copied or read from a Parcel have null
     * here and toString rebuilds their JSON from the fields.
     */
    private JSONObject json;
    /**
     * 1 means valid and 0 invalid; int rather than boolean so writeToParcel can store it with
     * writeInt.
     */
    private int valid;

    /**
     * Both Boolean arguments are unboxed, so a null isAgreed or a null validity from the source
     * throws NullPointerException.
     */
    public AdSlotInfo(AdSlotInfo another, String extra, Boolean isAgreed) {
        this.score = another.getScore();
        this.category = another.getCategory();
        this.name = another.getName();
        this.valid = another.isValid().booleanValue() ? 1 : 0;
        this.extra = extra;
        this.flag = isAgreed.booleanValue() ? 1 : 0;
    }

    /**
     * Reads name, valid, category, score, extra and flag in exactly the order writeToParcel writes
     * them, so the two methods must be changed together.
     */
    AdSlotInfo(Parcel in) {
        this.name = in.readString();
        this.valid = in.readInt();
        this.category = in.readString();
        this.score = in.readDouble();
        this.extra = in.readString();
        this.flag = in.readInt();
    }

    /**
     * Valid ends as 1 only when parsing and all three key reads succeed; if any read throws, the
     * fields read before it keep their values, valid becomes 0, and extra stays null.
     */
    public AdSlotInfo(String jsonStr) {
        try {
            this.json = new JSONObject(jsonStr);
            this.score = this.json.getDouble(StringDecoder.decode(""));
            this.category = this.json.getString(StringDecoder.decode(""));
            this.name = this.json.getString(StringDecoder.decode(""));
            this.valid = 1;
            this.extra = "";
            this.flag = 0;
        } catch (JSONException e) {
            this.valid = 0;
        }
        // A category that was never assigned because an earlier read threw is also caught here.
        if (getCategory() == null) {
            this.valid = 0;
        }
    }

    public Boolean isValid() {
        return Boolean.valueOf(this.valid == 1);
    }

    public double getScore() {
        return this.score;
    }

    public String getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getExtra() {
        return this.extra;
    }

    @Override
    public String toString() {
        if (this.json != null) {
            return this.json.toString();
        }
        // made by the copy constructor or read from a Parcel: the same keys, from the fields
        JSONObject fields = new JSONObject();
        try {
            fields.put(StringDecoder.decode(""), this.score);
            fields.put(StringDecoder.decode(""), this.category);
            fields.put(StringDecoder.decode(""), this.name);
        } catch (JSONException e) {
            // a score that is not a finite number is left out
        }
        return fields.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // Write order must match the Parcel constructor.
        out.writeString(this.name);
        out.writeInt(this.valid);
        out.writeString(this.category);
        out.writeDouble(this.score);
        out.writeString(this.extra);
        out.writeInt(this.flag);
    }
}
