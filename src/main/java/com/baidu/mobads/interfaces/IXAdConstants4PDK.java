package com.baidu.mobads.interfaces;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

/** Constants of the ad products. */
public interface IXAdConstants4PDK {
    enum SlotType {
        SLOT_TYPE_SPLASH(StringDecoder.decode("")),
        SLOT_TYPE_INTERSTITIAL(StringDecoder.decode("")),
        SLOT_TYPE_FEEDS(StringDecoder.decode("")),
        SLOT_TYPE_CPU(StringDecoder.decode("")),
        SLOT_TYPE_JSSDK(StringDecoder.decode(""));

        private final String value;

        SlotType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
