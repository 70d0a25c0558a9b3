/*
 * Describes one ad from a response: its creative type, content, lists of tracker addresses, ids,
 * product and request.
 */
package com.baidu.mobads.interfaces;

import java.util.List;

public interface IXAdInstanceInfo {
    /** The kinds of creative an ad comes as; no file gives their texts, so each is empty. */
    enum CreativeType {
        HTML(""),
        HYBRID(""),
        VIDEO(""),
        RM(""),
        STATIC_IMAGE("");

        private final String value;

        CreativeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /** The type whose text this is, or null. */
        public static CreativeType parse(String value) {
            // A linear search over the constants that returns the first one whose text equals the
            // argument.
            for (CreativeType type : values()) {
                // type.value is the receiver and always holds a literal, so a null argument gives
                // false rather than an exception.
                if (type.value.equals(value)) {
                    return type;
                }
            }
            // No match gives null, so callers must check the result before using it.
            return null;
        }
    }

    CreativeType getCreativeType();

    String getMainPictureUrl();

    String getHtmlSnippet();

    List<String> getCloseTrackers();

    List<String> getCstartcardTrackers();

    List<String> getStartTrackers();

    List<String> getFullScreenTrackers();

    List<String> getThirdClickTrackingUrls();

    List<String> getThirdImpressionTrackingUrls();

    String getAdId();

    String getQueryKey();

    String getTitle();

    IXAdProdInfo getProdInfo();

    IXAdRequestInfo getAdRequestInfo();
}
