/*
 * Gives the ads both as a single primary entry and as the full ArrayList.
 */
package com.baidu.mobads.interfaces;

import java.util.ArrayList;

/** An ad server's answer: the ads it offers, the first of them the primary one. */
public interface IXAdResponseInfo {
    IXAdInstanceInfo getPrimaryAdInstanceInfo();

    ArrayList<IXAdInstanceInfo> getAdInstanceList();
}
