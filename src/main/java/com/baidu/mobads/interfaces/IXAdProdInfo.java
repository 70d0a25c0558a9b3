/*
 * A product's type text, plus a JSON object of its attributes.
 */
package com.baidu.mobads.interfaces;

import org.json.JSONObject;

public interface IXAdProdInfo {
    String getProdType();

    JSONObject getAttribute();
}
