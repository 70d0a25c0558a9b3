/*
 * Holds helpers for parameter maps of String keys and values.
 */
package com.vivo.unionsdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ParamUtils {

    /** The first key and value of the map, or an empty array when it has none. */
    public static String[] firstPair(HashMap params) {
        Iterator it = params.entrySet().iterator();
        if (!it.hasNext()) {
            return new String[0];
        }
        Map.Entry entry = (Map.Entry) it.next();
        // HashMap order is unspecified, so with several pairs any one may come back; a key or
        // value that is not a String throws ClassCastException here.
        return new String[] {(String) entry.getKey(), (String) entry.getValue()};
    }
}
