/*
 * Plain data filled by AdConfigManager.parseConfig: status for the SDK, and positions keyed by id,
 * each a PositionItem.
 */
package com.vivo.mobilead.model;

import com.vivo.mobilead.parser.Parser;

import java.util.HashMap;

/** The ad configuration: the SDK's state and its ad positions by id. */
public class AdConfig {

    public Parser.State status;
    public HashMap<String, PositionItem> positions = new HashMap<>();

    /** One ad position: its state, the share out of 100 of each ad type, and its settings. */
    public static class PositionItem {
        public Parser.State status;
        public HashMap<String, Integer> weights = new HashMap<>();
        /**
         * Holds the position's settings JSON object from the config, or null.
         */
        public Object settings;
    }
}
