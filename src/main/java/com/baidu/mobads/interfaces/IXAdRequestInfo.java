/*
 * Gives the apid of the request that produced an ad.
 */
package com.baidu.mobads.interfaces;

public interface IXAdRequestInfo {
    String getApid();
}
