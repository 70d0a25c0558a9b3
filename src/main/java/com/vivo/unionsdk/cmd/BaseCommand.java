/*
 * Base of the commands sent by name and string parameters.
 */
package com.vivo.unionsdk.cmd;

import java.util.HashMap;

/** A command for the game centre: its name and its parameters. */
public abstract class BaseCommand {
    private final String name;
    /**
     * Subclasses fill this; getParams returns the same map, so the sender sees every put made
     * before sending.
     */
    protected final HashMap<String, String> params = new HashMap<>();

    protected BaseCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        // Gives, for instance, SendChannelInfoCommand{channel=x}.
        return name + params;
    }
}
