/*
 * Result of a channel read: either a channel string or the exception that stopped the read.
 * isRight holds only when there is no exception and the channel is not empty; toMap always puts
 * both keys, with null for whichever is absent.
 */
package com.vivo.ic.channelunit.item;

import android.text.TextUtils;

import java.util.HashMap;

/** The channel read from an APK, or why it could not be read. */
public class ChannalInfo {
    /**
     * Public, and in this code set only by the exception constructor.
     */
    public Exception mException;
    private String channel;

    public ChannalInfo(String channel) {
        this.channel = channel;
    }

    public ChannalInfo(Exception exception) {
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && !TextUtils.isEmpty(channel);
    }

    public String getChannel() {
        return channel;
    }

    public HashMap toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", channel);
        map.put("error", mException == null ? null : mException.toString());
        return map;
    }
}
