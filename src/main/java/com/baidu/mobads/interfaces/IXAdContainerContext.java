/*
 * Passed to createAdContainer. The container reads its ad response from it, and calls the report
 * methods with itself and a data map when it has loaded, started or stopped.
 */
package com.baidu.mobads.interfaces;

import android.content.Context;

import java.util.HashMap;

/** What an ad product hands its container: the response to show, and the way the container reports back. */
public interface IXAdContainerContext {
    Context getApplicationContext();

    IXAdResponseInfo getAdResponseInfo();

    void reportLoaded(IXAdContainer container, HashMap<String, Object> data);

    void reportStarted(IXAdContainer container, HashMap<String, Object> data);

    void reportStopped(IXAdContainer container, HashMap<String, Object> data);
}
