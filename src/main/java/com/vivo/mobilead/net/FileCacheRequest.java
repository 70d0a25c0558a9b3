package com.vivo.mobilead.net;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.util.StorageUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class FileCacheRequest extends ApiRequest {

    private static byte[] lock = new byte[0];

    public FileCacheRequest(String url, String prefix, String suffix, Callback callback) {
        super(1, url, callback);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    private String prefix;
    private String suffix;


    @Override
    public Object parse(Response response) throws NetException {
        return saveToFile(response);
    }


    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public FileResult saveToFile(Response response) throws NetException {
        synchronized (lock) {
            FileResult result = new FileResult();
            try {
                String fileName = prefix + StringDecoder2.decode("", "") + suffix
                        + StringDecoder2.decode("", "") + System.currentTimeMillis();
                File file = new File(StorageUtils.getTempDir(), fileName);
                if (!file.getParentFile().exists()) {
                    boolean mkdirs = file.getParentFile().mkdirs();
                    VADLog.d(StringDecoder2.decode("", ""),
                            StringDecoder2.decode("", "") + mkdirs);
                }
                if (file.exists()) {
                    file.delete();
                }
                VADLog.d(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", "") + file.getAbsolutePath());
                FileOutputStream fos = new FileOutputStream(file);
                RequestUtils.copyStream(response.stream, fos);

                File fileRealName = new File(CacheFileUtils.getCacheDir(), prefix);
                if (!fileRealName.getParentFile().exists()) {
                    boolean mkdirs = fileRealName.getParentFile().mkdirs();
                    VADLog.d(StringDecoder2.decode("", ""),
                            StringDecoder2.decode("", "") + mkdirs);
                }
                if (fileRealName.exists()) {
                    fileRealName.delete();
                }
                boolean success = new File(StorageUtils.getTempDir(), fileName).renameTo(fileRealName);
                VADLog.d(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", "") + fileName
                        + StringDecoder2.decode("", "") + fileRealName
                        + StringDecoder2.decode("", "") + success);
                if (!success) {
                    throw new NetException(102);
                }
            } catch (Throwable throwable) {
                VADLog.e(StringDecoder2.decode("", ""),
                        StringDecoder2.decode("", ""), throwable);
                throw new NetException(102);
            }
            result.result = true;
            return result;
        }
    }

    public static class FileResult {
        public Boolean result;
    }
}
