/*
 * Turns a configuration JSON object into an AdConfig and keeps it as the current one. parseConfig
 * reads the SDK state and the positions object; for each position whose value is an object,
 * parsePosition reads its state, its weights object and its settings. Every key is produced by
 * StringDecoder2.decode at the point of use. getConfig returns what the last non-null parse
 * produced, or null before any.
 */
package com.vivo.mobilead.manager;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ic.json.JsonUtils;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.Parser;

import java.util.Iterator;

import org.json.JSONObject;

/** Keeps the current ad configuration: the SDK's state and, for each ad position, its state, type weights and settings. */
public class AdConfigManager {

    private static AdConfigManager instance;

    private AdConfig config;

    public static synchronized AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdConfig parseConfig(JSONObject json) {
        // A null input returns null and leaves the stored config as it was.
        if (json == null) {
            return null;
        }
        AdConfig adConfig = new AdConfig();
        adConfig.status = toState(JsonUtils.getInt(StringDecoder2.decode("", ""), json));
        JSONObject positions = JsonUtils.getJSONObject(StringDecoder2.decode("", ""), json);
        if (positions != null) {
            Iterator<String> ids = positions.keys();
            while (ids.hasNext()) {
                String id = ids.next();
                JSONObject position = JsonUtils.getJSONObject(id, positions);
                if (position != null) {
                    // An id whose value is not a JSON object is skipped and gets no entry in
                    // positions.
                    adConfig.positions.put(id, parsePosition(position));
                }
            }
        }
        // The new config replaces the old one even when it holds no positions.
        config = adConfig;
        return adConfig;
    }

    private AdConfig.PositionItem parsePosition(JSONObject json) {
        AdConfig.PositionItem item = new AdConfig.PositionItem();
        item.status = toState(JsonUtils.getInt(StringDecoder2.decode("", ""), json));
        JSONObject weights = JsonUtils.getJSONObject(StringDecoder2.decode("", ""), json);
        if (weights != null) {
            Iterator<String> types = weights.keys();
            while (types.hasNext()) {
                String type = types.next();
                // A weight that is not a number is stored as 0 through getInt.
                item.weights.put(type, JsonUtils.getInt(type, weights));
            }
        }
        // settings is null when the key is missing or its value is not an object.
        item.settings = JsonUtils.getJSONObject(StringDecoder2.decode("", ""), json);
        return item;
    }

    private static Parser.State toState(int ordinal) {
        // CLOSED's ordinal is 1, so 1 maps to CLOSED; any other number, including 0 from a missing
        // key or 2, maps to OPEN.
        return ordinal == Parser.State.CLOSED.ordinal() ? Parser.State.CLOSED : Parser.State.OPEN;
    }
}
