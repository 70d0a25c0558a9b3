/*
 * Holds State; AdConfigManager maps config numbers onto its ordinals, OPEN 0 and CLOSED 1.
 */
package com.vivo.mobilead.parser;

public abstract class Parser {

    /** The state of the SDK or of an ad position in the ad configuration. */
    public enum State {
        OPEN, CLOSED
    }
}
