/*
 * parse may throw any exception, and the code that calls it must handle that.
 */
package com.vivo.unionsdk.net;

import org.json.JSONObject;

/** Turns a server's JSON reply into the object that the caller expects. */
public interface ResponseParser {
    Object parse(JSONObject json) throws Exception;
}
