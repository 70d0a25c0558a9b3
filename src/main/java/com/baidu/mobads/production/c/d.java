package com.baidu.mobads.production.c;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;

import java.util.HashMap;

public class d extends com.baidu.mobads.vo.AdRequestInfo {


	public d(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
		super(context, activity, slotType);
		requestUrl = uriUtils.replaceURLWithSupportProtocol(
		    StringDecoder.decode(""));
		setRequestType(StringDecoder.decode(""));
	}

	@Override
	public HashMap<String, String> buildExtraParameters() {
		HashMap<String, String> requestParameters = new HashMap<String, String>();
		requestParameters.put(StringDecoder.decode(""),
				StringDecoder.decode(""));
		return requestParameters;
	}

	@Override
	public String getRequestUrl() {

		return super.getRequestUrl();
	}
}
