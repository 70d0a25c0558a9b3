package com.baidu.mobads.production.d;

import android.webkit.WebView;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContainer;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdRequestInfo;
import com.baidu.mobads.interfaces.IXAdResponseInfo;
import com.baidu.mobads.interfaces.IXHybridAdRenderer;
import com.baidu.mobads.interfaces.IXNonLinearAdSlot;
import com.baidu.mobads.production.AdProducer;
import com.baidu.mobads.production.AdRequester;
import com.baidu.mobads.vo.AdRequestInfo;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 混合式广告实现类
 */
public class a extends AdProducer implements IXNonLinearAdSlot {

	private c w;
	private WebView y;
	private IXHybridAdRenderer x;

	public a(WebView webView) {
		super(webView.getContext());

		this.y = webView;
		setActivity(webView.getContext());
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_JSSDK;
		w = new c(getApplicationContext(), getActivity(),
				slotType);
	}

	@Override
	public void executeRequest(com.baidu.mobads.openad.http.AdHttpRequest adInstanceInfo, AdRequester remoteStaticProd,
			int delayMillis) {
		String dataStr = StringDecoder.decode("")
				+ w.getRequestUrl() + StringDecoder.decode("")
				+ IXAdInstanceInfo.CreativeType.HYBRID.getValue() + StringDecoder.decode("");
		try {
			setAdResponseInfo(new com.baidu.mobads.vo.AdResponseInfo(dataStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		processResponse(StringDecoder.decode(""));
	}

	public boolean a(WebView view, String url) {
		if(x == null) {
			return false;
		}
		return x.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void doRequest(AdRequestInfo requestInfo) {
		this.adRequestInfo = requestInfo;
		resetRequest();
		executeRequest(null, null, 5000);
	}

	@Override
	public void downloadSplashResource() {
		new Thread(new b(this)).start();
	}

	@Override
	public void request() {
		startRequest(w);
	}

	@Override
	public void onAdLoaded(IXAdContainer adContainer,
			HashMap<String, Object> data) {

			try {
				x = (IXHybridAdRenderer) this.adContainer;
				x.setCustomerWebView(y);
			}catch (Exception e) {
				x = null;
			}

		start();

	}

	@Override
	public void onAdResponse(IXAdResponseInfo xAdResponseInfo) {

	}

	@Override
	public void onAdStarted(IXAdContainer adContainer,
			HashMap<String, Object> data) {

	}

	@Override
	public void onAdStopped(IXAdContainer adContainer,
			HashMap<String, Object> data) {

		super.finishLoading();
		dispatchEvent(new com.baidu.mobads.event.AdEvent(StringDecoder.decode("")));
	}

	@Override
	public void loadContainer() {

		load();
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return q();
	}

	@Override
	public void initTimeout() {
		timeout = 10 * 1000;
	}

	public AdRequestInfo q() {
		return w;
	}

}
