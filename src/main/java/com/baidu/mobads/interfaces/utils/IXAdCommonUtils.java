/*
 * Screen bounds for a context, plus text helpers for URI encoding, MD5 digests and one more text
 * encoding.
 */
package com.baidu.mobads.interfaces.utils;

import android.content.Context;
import android.graphics.Rect;

public interface IXAdCommonUtils {
    Rect getScreenRect(Context context);

    String encodeURIComponent(String text);

    String getMD5(String text);

    String getTextEncoder(String text);
}
