/*
 * An immutable event that holds only its type string, fixed at construction.
 */
package com.baidu.mobads.event;

/** An event that an ad product dispatches to its listeners, named by its type. */
public class AdEvent {
    private final String type;

    public AdEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
