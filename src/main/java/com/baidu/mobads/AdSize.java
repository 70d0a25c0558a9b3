/*
 * getValue is the one-based ordinal, so InterstitialGame gives 1 and FeedH5TemplateNative gives 4;
 * reordering the constants changes these values.
 */
package com.baidu.mobads;

/** The ad size types that a request carries (its apt value). */
public enum AdSize {
    InterstitialGame,
    InterstitialForVideoBeforePlay,
    FeedNative,
    FeedH5TemplateNative;

    public int getValue() {
        return ordinal() + 1;
    }
}
