/*
 * Request settings for the feeds ad product: a base address and a request type set at
 * construction, plus one fixed query parameter.
 */
package com.baidu.mobads.production.feeds;

import android.app.Activity;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;

import java.util.HashMap;

public class BasicFeedsRequestInfo extends com.baidu.mobads.vo.AdRequestInfo {


	public BasicFeedsRequestInfo(Context context, Activity activity, IXAdConstants4PDK.SlotType slotType) {
		super(context, activity, slotType);
		// The address passes through replaceURLWithSupportProtocol before it is kept.
		requestUrl = uriUtils.replaceURLWithSupportProtocol(
		    StringDecoder.decode(""));
		setRequestType(StringDecoder.decode(""));
	}

	@Override
	public HashMap<String, String> buildExtraParameters() {
		HashMap<String, String> requestParameters = new HashMap<String, String>();
		// AdProducer.doRequest appends this pair to the request's query.
		requestParameters.put(StringDecoder.decode(""),
				StringDecoder.decode(""));
		return requestParameters;
	}

	@Override
	public String getRequestUrl() {

		return super.getRequestUrl();
	}
}
