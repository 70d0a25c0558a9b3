/*
 * A checked exception thrown by getPOFactory, with the underlying load failure kept as its cause.
 */
package com.qq.e.comm.managers.plugin;

/** The ad plug-in can't be loaded. */
public class PluginLoadException extends Exception {

    public PluginLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
