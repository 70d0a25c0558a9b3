/*
 * Gives an ad slot's product info and its contexts; the activity may be null, as AdCommandBase
 * checks.
 */
package com.baidu.mobads.interfaces;

import android.app.Activity;
import android.content.Context;

public interface IXNonLinearAdSlot {
    IXAdProdInfo getProdInfo();

    Activity getActivity();

    Context getApplicationContext();
}
