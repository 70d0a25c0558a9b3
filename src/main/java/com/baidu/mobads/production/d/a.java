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
import com.baidu.mobads.production.b_2;
import com.baidu.mobads.production.v;
import com.baidu.mobads.vo.d;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 混合式广告实现类
 */
public class a extends b_2 implements IXNonLinearAdSlot {

	private c w;
	private WebView y;
	private IXHybridAdRenderer x;

	public a(WebView webView) {
		super(webView.getContext());

		this.y = webView;
		setActivity(webView.getContext());
		o = IXAdConstants4PDK.SlotType.SLOT_TYPE_JSSDK;
		w = new c(getApplicationContext(), getActivity(),
				o);
	}

	@Override
	public void a(com.baidu.mobads.openad.d.c adInstanceInfo, v remoteStaticProd,
			int delayMillis) {
		String dataStr = StringDecoder.decode("")
				+ w.b() + StringDecoder.decode("")
				+ IXAdInstanceInfo.CreativeType.HYBRID.getValue() + StringDecoder.decode("");
		try {
			setAdResponseInfo(new com.baidu.mobads.vo.c(dataStr));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		b(StringDecoder.decode(""));
	}

	public boolean a(WebView view, String url) {
		if(x == null) {
			return false;
		}
		return x.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void b(d requestInfo) {
		this.k = requestInfo;
		k();
		a(null, null, 5000);
	}

	@Override
	public void c() {
		new Thread(new b(this)).start();
	}

	@Override
	public void request() {
		a(w);
	}

	@Override
	public void c(IXAdContainer adContainer,
			HashMap<String, Object> data) {

			try {
				x = (IXHybridAdRenderer) h_3;
				x.setCustomerWebView(y);
			}catch (Exception e) {
				x = null;
			}

		start();

	}

	@Override
	public void c(IXAdResponseInfo xAdResponseInfo) {

	}

	@Override
	public void d(IXAdContainer adContainer,
			HashMap<String, Object> data) {

	}

	@Override
	public void e(IXAdContainer adContainer,
			HashMap<String, Object> data) {

		super.p();
		dispatchEvent(new com.baidu.mobads.f.a(StringDecoder.decode("")));
	}

	@Override
	public void g() {

		load();
	}

	@Override
	public IXAdRequestInfo getAdRequestInfo() {
		return q();
	}

	@Override
	public void h() {
		m_2 = 10 * 1000;
	}

	public d q() {
		return w;
	}

}
