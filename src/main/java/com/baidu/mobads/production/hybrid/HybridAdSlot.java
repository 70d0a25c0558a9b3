/*
 * Serves an ad into a given WebView without a network request. doRequest skips the base request
 * step, and executeRequest builds the response text on the device. processResponse then creates
 * the container and, with the base defaults, goes to onAdReady, which this class turns into load()
 * and so into the container's own load. When the container reports loaded, it becomes the renderer
 * bound to the WebView and is started, and URL loads in the page are then offered to it.
 */
package com.baidu.mobads.production.hybrid;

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
public class HybridAdSlot extends AdProducer implements IXNonLinearAdSlot {

	private HybridRequestInfo requestInfo;
	private WebView webView;
	private IXHybridAdRenderer renderer;

	public HybridAdSlot(WebView webView) {
		super(webView.getContext());

		this.webView = webView;
		setActivity(webView.getContext());
		slotType = IXAdConstants4PDK.SlotType.SLOT_TYPE_JSSDK;
		// Built with the application context and, if the WebView's context is an Activity, with
		// that activity.
		requestInfo = new HybridRequestInfo(getApplicationContext(), getActivity(),
				slotType);
	}

	@Override
	public void executeRequest(com.baidu.mobads.openad.http.AdHttpRequest request, AdRequester requester,
			int timeout) {
		// The text joins decoded pieces with the request address and the HYBRID creative type
		// value. A parse failure leaves the earlier response in place.
		String dataStr = StringDecoder.decode("")
				+ requestInfo.getRequestUrl() + StringDecoder.decode("")
				+ IXAdInstanceInfo.CreativeType.HYBRID.getValue() + StringDecoder.decode("");
		try {
			setAdResponseInfo(new com.baidu.mobads.vo.AdResponseInfo(dataStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		processResponse(StringDecoder.decode(""));
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(renderer == null) {
			// With no renderer yet, the WebView loads the address itself.
			return false;
		}
		return renderer.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void doRequest(AdRequestInfo requestInfo) {
		this.adRequestInfo = requestInfo;
		resetRequest();
		// Null request and requester are passed because executeRequest here builds the response
		// itself.
		executeRequest(null, null, 5000);
	}

	@Override
	public void downloadSplashResource() {
		new Thread(new AdReadyRunnable(this)).start();
	}

	@Override
	public void request() {
		startRequest(requestInfo);
	}

	@Override
	public void onAdLoaded(IXAdContainer adContainer,
			HashMap<String, Object> data) {

			try {
				// The producer's own container field is cast, not the reported one. If it is not a
				// renderer, the exception leaves renderer null and URLs go to the WebView.
				renderer = (IXHybridAdRenderer) this.adContainer;
				renderer.setCustomerWebView(webView);
			}catch (Exception e) {
				renderer = null;
			}

		// Started whether or not the renderer could be bound.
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

		// processResponse has just set adContainer, so load() loads it rather than sending a new
		// request.
		load();
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return getRequestInfo();
	}

	@Override
	public void initTimeout() {
		// Ten seconds. Within this class only a creative download started by processResponse would
		// use it.
		timeout = 10 * 1000;
	}

	public AdRequestInfo getRequestInfo() {
		return requestInfo;
	}

}
