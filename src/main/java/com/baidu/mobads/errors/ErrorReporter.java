package com.baidu.mobads.errors;

import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.error.IXAdErrorCode;
import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.util.Map;

public class ErrorReporter implements IXAdErrorCode {

	protected final IXAdLogger logger;

	public ErrorReporter(IXAdLogger logger){
		this.logger = logger;
	}

	public String formatMessage(String id, String errorDetail, String ignore) {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(id)){
			sb.append(StringDecoder.decode(""));
			sb.append(id);
			sb.append(StringDecoder.decode(""));
		}

		if (!TextUtils.isEmpty(errorDetail)){
			sb.append(StringDecoder.decode(""));
			sb.append(errorDetail);
			sb.append(StringDecoder.decode(""));
		}

		if (!TextUtils.isEmpty(ignore)){
			sb.append(StringDecoder.decode(""));
			sb.append(ignore);
			sb.append(StringDecoder.decode(""));
		}
		return sb.toString();
	}

	@Override
	public String genCompleteErrorMessage(XAdErrorCode errorCode, String errorDetail) {
		if (errorCode == null)
			return "";
		else{
			String id =  "" + errorCode.getCode();
			return formatMessage(id, errorCode.getMessage(), errorDetail);
		}
	}

	@Override
	public String getMessage(Map<String, Object> message) {
		String msg = "";
		try {
			if (message != null && message.containsKey(StringDecoder.decode(""))){
				XAdErrorCode error = (XAdErrorCode) message.get(StringDecoder.decode(""));
				msg = XAdSDKFoundationFacade.getInstance().getErrorCode().genCompleteErrorMessage(error, "");
			} else if (message != null && message.containsKey(StringDecoder.decode(""))){
				msg = (String) message.get(StringDecoder.decode(""));
			}
		} catch (Exception e) {
			msg = "";
			e.printStackTrace();
		}

		return msg == null ? "" : msg;
	}

	@Override
	public void printErrorMessage(XAdErrorCode errorCode, String errorDetail) {
		logger.e(genCompleteErrorMessage(errorCode, errorDetail));
	}

	@Override
	public void printErrorMessage(String id, String errorMsg, String extraInfo) {
		logger.e(formatMessage(id, errorMsg, extraInfo));
	}


}
