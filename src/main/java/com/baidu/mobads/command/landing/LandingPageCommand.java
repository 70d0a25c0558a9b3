package com.baidu.mobads.command.landing;

import android.content.Intent;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.AppActivity;
import com.baidu.mobads.AppActivityImp;
import com.baidu.mobads.command.AdCommandBase;
import com.baidu.mobads.command.XAdCommandExtraInfo;
import com.baidu.mobads.command.XAdLandingPageExtraInfo;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdResource;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.interfaces.utils.IXAdActivityUtils;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.CommonUtils;
import com.baidu.mobads.utils.AdLogger;
import com.baidu.mobads.vo.XAdInstanceInfo;

public class LandingPageCommand extends AdCommandBase {
    private String landingUrl = null;
    public String style = "";

    public LandingPageCommand(IXNonLinearAdSlot adSlot, IXAdInstanceInfo instanceInfo, IXAdResource resource, String landingUrl) {
        super(adSlot, instanceInfo, resource);
        this.landingUrl = landingUrl;
    }

    public void launchLandingPage()
    {
        try
        {
            CommonUtils commonUtils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
            IXAdActivityUtils ixadactivityutils = XAdSDKFoundationFacade.getInstance().getActivityUtils();
            XAdLandingPageExtraInfo xadlandingpageextrainfo = new XAdLandingPageExtraInfo(adSlot.getProdInfo().getProdType(), instanceInfo);
            xadlandingpageextrainfo.mIntTesting4LM = 999;
            xadlandingpageextrainfo.mStringTesting4LM = StringDecoder.decode("");
            xadlandingpageextrainfo.url = landingUrl;
            xadlandingpageextrainfo.e75 = 1;
            xadlandingpageextrainfo.from = 0;
            xadlandingpageextrainfo.adid = instanceInfo.getAdId();
            xadlandingpageextrainfo.qk = instanceInfo.getQueryKey();
            xadlandingpageextrainfo.packageNameOfPubliser = context.getPackageName();
            xadlandingpageextrainfo.appsid = commonUtils.getAppId(context);
            xadlandingpageextrainfo.appsec = commonUtils.getAppSec(context);
            xadlandingpageextrainfo.title = instanceInfo.getTitle();
            xadlandingpageextrainfo.lpShoubaiStyle = style;
            Intent intent = new Intent(context, AppActivity.getActivityClass());
            if(adSlot.getActivity() != null)
                xadlandingpageextrainfo.isFullScreen = ixadactivityutils.isFullScreen(adSlot.getActivity());
            xadlandingpageextrainfo.orientation = context.getResources().getConfiguration().orientation;
            String s;
            if(AppActivity.isAnti())
            {
                // extras are passed as serialized strings instead of the object itself
                s = AppActivityImp.classToString(XAdLandingPageExtraInfo.class, xadlandingpageextrainfo);
                intent.putExtra(StringDecoder.decode(""), s);
                s = AppActivityImp.classToString(XAdCommandExtraInfo.class, xadlandingpageextrainfo);
                intent.putExtra(StringDecoder.decode(""), s);
                s = AppActivityImp.classToString(XAdInstanceInfo.class, xadlandingpageextrainfo.getAdInstanceInfo());
                intent.putExtra(StringDecoder.decode(""), s);
            } else
            {
                intent.putExtra(StringDecoder.decode(""), xadlandingpageextrainfo);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(!AppActivityImp.isAppActivityOpening())
                context.startActivity(intent);
        }
        catch(Exception exception)
        {
            AdLogger.getInstance().e(exception);
        }
    }
}
