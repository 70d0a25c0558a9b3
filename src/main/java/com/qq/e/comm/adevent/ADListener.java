/*
 * One method receives every ADEvent, whatever its type.
 */
package com.qq.e.comm.adevent;

public interface ADListener {
    void onADEvent(ADEvent event);
}
