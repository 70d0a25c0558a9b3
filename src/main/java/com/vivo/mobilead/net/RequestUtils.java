package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestUtils extends NetworkBase {

    public static String identity(String s) {
        return s;
    }


    public static String signUrl(String url) {
        HashMap<String, String> map = parseQuery(url);
        try {
            String sign = RequestSigner.sign(StringDecoder2.decode("", ""), url, map);
            VADLog.d(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "") + sign);
            url = appendParam(url, StringDecoder2.decode("", ""), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }


    public static String replaceMacros(String s, long clickTime, float x, float y) {
        if (s.contains(StringDecoder2.decode("", ""))) {
            s = s.replace(StringDecoder2.decode("", ""), urlEncode(String.valueOf(clickTime)));
        }
        if (s.contains(StringDecoder2.decode("", ""))) {
            s = s.replace(StringDecoder2.decode("", ""), CommonUtils.getMacroValue());
        }
        if (s.contains(StringDecoder2.decode("", ""))) {
            s = s.replace(StringDecoder2.decode("", ""), String.valueOf(x));
        }
        if (s.contains(StringDecoder2.decode("", ""))) {
            s = s.replace(StringDecoder2.decode("", ""), String.valueOf(y));
        }
        return s;
    }

    public static String appendParam(String url, String name, String value) {
        if (url.contains(StringDecoder2.decode("", ""))) {
            url += StringDecoder2.decode("", "");
        } else {
            url += StringDecoder2.decode("", "");
        }
        url += (name + StringDecoder2.decode("", "") + urlEncode(value));
        return url;
    }


    public static String parseCharset(Map<String, String> headers, String defaultValue) {
        String contentType = headers.get(StringDecoder2.decode("", ""));
        if (contentType == null) {
            return defaultValue;
        }

        String[] params = contentType.split(StringDecoder2.decode("", ""));

        for (int i = 1; i < params.length; i++) {
            String[] pair = params[i].trim().split(StringDecoder2.decode("", ""));
            if (pair.length == 2 && pair[0].equals(StringDecoder2.decode("", ""))) return pair[1];
        }
        return defaultValue;
    }

    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> map = new HashMap<>();
        if (headers == null || headers.size()<=0){
            return map;
        }
        for (Map.Entry<String, List<String>> i : headers.entrySet()) {
            if (i.getKey()!=null){
                map.put(i.getKey(), i.getValue().get(0));
            }
        }
        return map;
    }


    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        try {
            while ((bytesRead = input.read(buffer, 0, buffer.length)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            if (output != null) {
                output.flush();
                output.close();
            }
        }
    }

    public static void signParams(String url, Map<String, String> params) {
        try {
            String sign = RequestSigner.sign(StringDecoder2.decode("", ""), url, params);
            VADLog.d(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", "") + sign);
            params.put(StringDecoder2.decode("", ""), sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            bos.flush();
        }
        if (bos.toByteArray() != null) {
            return bos.toByteArray();
        }
        return new byte[]{};
    }

    public static String urlEncode(String value) {
        String after = value;
        try {
            after = URLEncoder.encode(value, StringDecoder2.decode("", ""));
        } catch (Exception e) {
            VADLog.e(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", ""), e);
        }
        return after;
    }


    private static HashMap parseQuery(String url) {
        String query = url;
        HashMap<String, String> map = new HashMap<>();
        if (query.contains(StringDecoder2.decode("", ""))) {
            try {
                String[] split = query.split(StringDecoder2.decode("", ""));
                query = split[1];
            } catch (Exception e) {
                e.printStackTrace();
                query = "";
            }
        }
        if (TextUtils.isEmpty(query) || !query.contains(StringDecoder2.decode("", ""))) {
            VADLog.e(StringDecoder2.decode("", ""),
                    StringDecoder2.decode("", ""));
            return map;
        }

        String[] split = query.split(StringDecoder2.decode("", ""));
        for (int j = 0; j < split.length; j++) {
            String[] keyList = split[j].split(StringDecoder2.decode("", ""));
            if (keyList.length > 1) {
                if (TextUtils.isEmpty(keyList[1])) {
                    keyList[1] = "";
                }
                String value = keyList[1];
                try {
                    value = URLDecoder.decode(value, StringDecoder2.decode("", ""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                map.put(keyList[0], value);
            } else if (keyList.length == 1) {
                map.put(keyList[0], "");
            }
        }
        return map;
    }
}
