package com.vivo.mobilead.net;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.vivo.ad.cache.CacheManager;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdItemData;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.parser.SingleAdParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdTasks {

    public static class AdPreloadTask implements Callable {
        private final String tag = StringDecoder.decode("", "");

        private AdItemData ad;

        private AdLoadListener listener;

        public AdPreloadTask(AdItemData ad, AdLoadListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        public Integer preload() {
            if (ad == null || ad.getMaterial() == null || ad.getMaterial().getUrls() == null || ad.getMaterial().getUrls().size() == 0) {
                if (listener != null) {
                    listener.onError(new AdError(105, StringDecoder.decode("", "")
                    ), 0L);
                }
                return 1;
            }
            Long start = System.currentTimeMillis();
            boolean isCached = !CacheManager.getInstance().hasUncached(ad.getMaterial());
            if (isCached) {
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                return 0;
            }

            Iterator i = ad.getMaterial().getUrls().iterator();
            while (i.hasNext()) {
                String url = (String) i.next();
                String filename = CacheManager.getInstance().toFileName(url);
                FileCacheRequest fcr = new FileCacheRequest(url, filename, ad.getAdId(), null);
                HttpRequest req = new HttpRequest(fcr);
                try {
                    req.executeChecked(4);
                    CacheManager.getInstance().addToCache(url);
                } catch (NetException e) {
                    if (listener != null) {
                        listener.onError(new AdError(105, e.getMsg()),
                                (System.currentTimeMillis() - start));
                    }
                    return 1;
                }
            }
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            return 0;

        }

        @Override
        public Object call() {
            return preload();
        }
    }

    public interface AdLoadListener {

        void onAdLoaded(AdItemData ad);

        void onError(AdError error, long costTime);
    }

    public static class DetailFetchTask implements Callable {
        private final String tag = StringDecoder.decode("", "");
        private JsonRequest request;

        private ResponseListener listener;

        public DetailFetchTask(String rid, ResponseListener l) {
            this.listener = l;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode("", ""), rid);

            request = new JsonRequest(2, ApiUrls.DETAIL_URL, params, null, new SingleAdParser());

        }

        public AdConfig execute() {
            Long start = System.currentTimeMillis();
            HttpRequest httpRequest = new HttpRequest(request);
            try {
                AdConfig ads = (AdConfig) httpRequest.execute();
                if (listener != null) {
                    listener.onGet(ads);
                }
                return ads;
            } catch (NetException e) {
                if (listener != null) {
                    listener.onFail(e.getCode(), e.getMsg());
                }
            }
            return null;
        }

        @Override
        public Object call() {
            return execute();
        }
    }

    public interface ResponseListener {
        void onGet(AdConfig response);

        void onFail(int code, String msg);
    }

    public static class AdListTask implements Callable {
        private final String tag = StringDecoder.decode("", "");
        private JsonRequest request;

        private AdsListener listener;

        public AdListTask(String adId, AdsListener l) {
            this.listener = l;

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode("", ""), adId);

            request = new JsonRequest(2, ApiUrls.AD_LIST_URL, params, null, new AdListParser());

        }

        public List<AdItemData> fetch() {

            HttpRequest httpRequest = new HttpRequest(request);
            try {
                List<AdItemData> ads = (List<AdItemData>) httpRequest.execute();
                if (listener != null) {
                    listener.onAdsLoaded(ads);
                }
                return ads;
            } catch (NetException e) {
                if (listener != null) {
                    listener.onError(e.getCode(), e.getMsg());
                }
            }
            return null;
        }

        @Override
        public Object call() {
            return fetch();
        }
    }

    public interface AdsListener {

        void onAdsLoaded(List<AdItemData> ads);

        void onError(int code, String msg);
    }


}
