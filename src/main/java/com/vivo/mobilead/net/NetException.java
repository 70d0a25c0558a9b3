/*
 * Carries a numeric code and a message, and the exception's own message joins the two; e.g. code
 * 101 with no message gives "101: null".
 */
package com.vivo.mobilead.net;

/** A request that failed: its code (101 no answer, 102 unreadable, 103 empty, 104 not JSON, or the server's) and message. */
public class NetException extends Exception {

    private final int code;
    private final String msg;

    public NetException(int code) {
        this(code, null);
    }

    public NetException(int code, String msg) {
        super(code + ": " + msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
