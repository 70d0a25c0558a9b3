/*
 * An immutable pair of an event type and its parameters, handed to ADListener.onADEvent.
 */
package com.qq.e.comm.adevent;

/** An event the ad plug-in sends to the SDK: its type and its parameters. */
public class ADEvent {
    private final int type;
    private final Object[] paras;

    /**
     * A call with no parameters gives an empty array, and getParas returns that same array.
     */
    public ADEvent(int type, Object... paras) {
        this.type = type;
        this.paras = paras;
    }

    public int getType() {
        return type;
    }

    public Object[] getParas() {
        return paras;
    }
}
