/*
 * A POST whose body is compressed once, in the constructor, by SdkCommonUtils.compress, and whose
 * response body passes through SdkCommonUtils.decompress whenever it is read.
 */
package com.qq.e.comm.net.rr;

import com.qq.e.comm.SdkCommonUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** A POST to the SDK's servers: the body goes gzipped, the response comes back gzipped. */
public class S2SSRequest extends Request {

    public S2SSRequest(String url, byte[] body) {
        super(url, Method.POST, SdkCommonUtils.compress(body));
    }

    @Override
    public Response initResponse(HttpURLConnection connection, int statusCode) {
        return new Response(connection, statusCode) {
            @Override
            public InputStream getStreamContent() throws IOException {
                // Reads and closes the whole raw body, decompresses it, and serves the result from
                // memory; getStringContent calls this override too, so it also returns
                // decompressed text.
                return new ByteArrayInputStream(SdkCommonUtils.decompress(readAll(super.getStreamContent())));
            }
        };
    }
}
