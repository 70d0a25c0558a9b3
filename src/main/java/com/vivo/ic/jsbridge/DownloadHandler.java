/*
 * Starts an external activity for each WebView download, using an intent whose action comes from
 * StringDecoder2 and whose data is the download URL; user agent, content disposition, MIME type
 * and length are ignored.
 */
package com.vivo.ic.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

public class DownloadHandler implements DownloadListener {
    private Context context;

    public DownloadHandler(Context context) {
        this.context = context;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        Intent i = new Intent(StringDecoder2.decode("", ""));
        // A null or empty URL starts nothing; a failure to start, such as no matching activity, is
        // printed and dropped.
        if (!TextUtils.isEmpty(url)) {
            i.setData(Uri.parse(url));
            try {
                context.startActivity(i);
            } catch (Exception exeption) {
                exeption.printStackTrace();
            }
        }
    }
}
