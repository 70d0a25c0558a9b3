/*
 * A Parcelable creator that rebuilds an AdSlotInfo through its Parcel constructor and makes typed
 * arrays when unparcelling.
 */
package com.baidu.mobads.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

public class AdSlotInfoCreator implements Parcelable.Creator<AdSlotInfo> {
    @Override
    public AdSlotInfo createFromParcel(Parcel in) {
        return new AdSlotInfo(in);
    }

    @Override
    public AdSlotInfo[] newArray(int size) {
        return new AdSlotInfo[size];
    }
}
