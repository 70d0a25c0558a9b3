package com.qq.e.comm.managers.plugin;

/** The ad plug-in can't be loaded. */
public class b extends Exception {

    public b(String message, Throwable cause) {
        super(message, cause);
    }
}
