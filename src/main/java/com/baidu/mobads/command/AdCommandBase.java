/*
 * Base of ad commands: the constructor stores the slot, the ad and the resource and picks the
 * context to act in, and subclasses override handleClick, which does nothing here.
 */
package com.baidu.mobads.command;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/** What an ad command acts on: the slot, the ad and its resource. */
public abstract class AdCommandBase {
    protected IXNonLinearAdSlot adSlot;
    protected IXAdInstanceInfo instanceInfo;
    protected IXAdResource resource;
    protected Context context;
    protected Context appContext;
    protected IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();

    public AdCommandBase(IXNonLinearAdSlot adSlot, IXAdInstanceInfo instanceInfo, IXAdResource resource) {
        this.adSlot = adSlot;
        this.instanceInfo = instanceInfo;
        this.resource = resource;
        // adSlot must not be null. Its application context is always kept, while context prefers
        // the slot's activity and falls back to the application context when there is none.
        this.appContext = adSlot.getApplicationContext();
        Activity activity = adSlot.getActivity();
        this.context = activity != null ? activity : appContext;
    }

    public void handleClick() {
    }
}
