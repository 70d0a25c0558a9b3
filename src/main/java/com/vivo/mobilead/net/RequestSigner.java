package com.vivo.mobilead.net;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class RequestSigner {

    public static String sign(String httpMethod, String url, Map<String, String> reqParams) throws Exception {

        URL httpUrl = new URL(url);
        String path = httpUrl.getPath();
        VADLog.d(StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + path);
        String methodVerb = httpMethod.toUpperCase();
        String query = buildQuery(reqParams);
        String reqUrl = methodVerb + "\r" + path + "\r" + query;
        return Md5.md5(reqUrl);
    }


    /**
     * 按key排序参数，并且urlencode所有的value
     *
     * @param reqParams request parameters
     * @return is sorted and the values of which are url-encoded.
     * @throws Exception e
     */
    private static String buildQuery(Map<String, String> reqParams) throws Exception {

        SortedMap<String, String> sortedParams = new TreeMap<>();
        String urlEncoding = StringDecoder.decode("", "");
        StringBuilder param = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : reqParams.entrySet()) {
                sortedParams.put(entry.getKey(), URLEncoder.encode(entry.getValue(), urlEncoding));
            }
            Iterator<Map.Entry<String, String>> it = sortedParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                if (param.length() > 0) {
                    param.append(StringDecoder.decode("", ""));
                }
                param.append(entry.getKey());
                param.append(StringDecoder.decode("", ""));
                param.append(entry.getValue());
            }
            param.append(StringDecoder.decode("", "")).append(StringDecoder.decode("", ""))
                    .append(StringDecoder.decode("", ""))
                    .append(StringDecoder.decode("",
                            ""));
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
        return param.toString();
    }

}
