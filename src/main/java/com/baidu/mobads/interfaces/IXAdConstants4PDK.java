/*
 * Each slot type carries one text, fixed in its constructor and returned by getValue.
 */
package com.baidu.mobads.interfaces;

/** Constants of the ad products. */
public interface IXAdConstants4PDK {
    /** The kinds of ad slot; no file gives their texts, so each is empty. */
    enum SlotType {
        SLOT_TYPE_SPLASH(""),
        SLOT_TYPE_INTERSTITIAL(""),
        SLOT_TYPE_FEEDS(""),
        SLOT_TYPE_CPU(""),
        SLOT_TYPE_JSSDK("");

        private final String value;

        SlotType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
