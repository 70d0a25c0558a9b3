/*
 * A base that keeps one context, set at construction and visible to subclasses.
 */
package com.baidu.mobads.openad.base;

import android.content.Context;

public class ContextHolder {
    protected Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
