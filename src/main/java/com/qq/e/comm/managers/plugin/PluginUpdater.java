/*
 * Downloads a new plugin build and installs it once its MD5 matches the expected value.
 * fetchPlugin takes a version number from the download URL, drops builds below 559, and submits a
 * high-priority GET. Its PluginDownloadCallback streams the body to a temp file while hashing it.
 * After verification the callback writes a version-and-MD5 record to a second temp file, renames
 * the plugin into place before the info file, and reports the outcome to the listener given to
 * setListener.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.qq.e.comm.net.NetworkCallBack;
import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.PlainRequest;
import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.FileVerifier;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.Md5Util;
import com.qq.e.comm.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PluginUpdater {
  private final Context context;
  /**
   * May stay null, so every notification checks it first and otherwise outcomes are only logged.
   */
  private PM.Callbacks.PluginListener listener;
  private static final Pattern versionPattern = Pattern.compile(StringDecoder2.decode("", ""));

  public PluginUpdater(Context context) {
    this.context = context.getApplicationContext();
  }

  public final void setListener(PM.Callbacks.PluginListener listener) {
    this.listener = listener;
  }

  public final void fetchPlugin(String expectedMd5, String downloadUrl) {
    // An empty MD5 or URL makes the call do nothing, with no listener callback at all.
    if (!StringUtil.isEmpty(expectedMd5) && !StringUtil.isEmpty(downloadUrl)) {
      String versionStr = StringDecoder2.decode("", "");
      int version;
      Matcher matcher = versionPattern.matcher(downloadUrl);
      // The whole URL must match. Otherwise the default string is parsed instead, and parseInteger
      // turns it into 0 when it is not numeric.
      if (matcher.matches()) {
        versionStr = matcher.group(1);
      }

      version = StringUtil.parseInteger(versionStr, 0);
      boolean verify = true;
      // For example, a URL yielding version 558, or a failed match giving 0, is only logged and
      // never downloaded, and the listener hears nothing. Version 559 and above proceed.
      if (version < 559) {
        verify = false;
        GDTLogger.i(new StringBuilder(StringDecoder2.decode("", "")).append(version).append(StringDecoder2.decode("", ""))
            .append(StringDecoder2.decode("", "")).toString());
      }

      if (verify) {
        GDTLogger.d(new StringBuilder(StringDecoder2.decode("", "")).append(System.nanoTime()).toString());
        // The callback carries the version parsed here, so this value, not anything from the
        // response, is what ends up in the info file.
        NetworkClientImpl.getInstance().submit(new PlainRequest(downloadUrl, Request.Method.GET, null),
            NetworkClient.Priority.High, new PluginDownloadCallback(expectedMd5, version));
      }
    }
  }

  final class PluginDownloadCallback implements NetworkCallBack {
    private final int versionCode;
    private final String expectedMd5;
    private PluginUpdater outer = PluginUpdater.this;

    public PluginDownloadCallback(String expectedMd5, int versionCode) {
      this.expectedMd5 = expectedMd5;
      this.versionCode = versionCode;
    }

    private static String downloadToFile(Response response, File toFile) {
      FileOutputStream out = null;
      InputStream in = null;

      try {
        MessageDigest md5calc = MessageDigest.getInstance(StringDecoder2.decode("", ""));
        in = response.getStreamContent();
        out = new FileOutputStream(toFile);
        // Each chunk is hashed as it is written, which gives the digest of exactly the bytes on
        // disk without a second read. A read count of 0 or -1 ends the loop.
        byte[] buffer = new byte[1024];
        while (true) {
          int count = in.read(buffer);
          if (count <= 0) {
            break;
          }
          md5calc.update(buffer, 0, count);
          out.write(buffer, 0, count);
        }

        // Returns the hex digest. On an I/O or algorithm failure the method returns null, and that
        // null goes on to the MD5 check in onResponse.
        return Md5Util.byteArrayToHexString(md5calc.digest());
      } catch (IOException e) {
        GDTLogger.e(StringDecoder2.decode("", ""), e);
      } catch (NoSuchAlgorithmException e) {
        GDTLogger.e(StringDecoder2.decode("", ""), e);
      } finally {
        FileUtil.tryClose(in);
        FileUtil.tryClose(out);
      }

      return null;
    }

    private boolean writeVersionFile(File infoFile) {
      // The record puts the version first and the MD5 second, the order PluginInfo.loadInfo reads
      // back.
      String updateInfo = versionCode + StringDecoder2.decode("", "") + expectedMd5;

      try {
        StringUtil.writeTo(updateInfo, infoFile);
        return true;
      } catch (IOException e) {
        GDTLogger.e(StringDecoder2.decode("", ""), e);
        return false;
      }
    }

    @Override
    public final void onResponse(Request request, Response response) {
      if (response.getStatusCode() == 200) {
        try {
          File temp = new File(outer.context.getDir(StringDecoder2.decode("", ""), Context.MODE_PRIVATE), StringDecoder2.decode("", ""));
          File tempUpdateInfo = new File(outer.context.getDir(StringDecoder2.decode("", ""), Context.MODE_PRIVATE), StringDecoder2.decode("", ""));
          String downloadMd5 = downloadToFile(response, temp);
          // Nothing is renamed until the hash matches, so a mismatched download never overwrites
          // the installed plugin file.
          if (FileVerifier.getInstance().verify(expectedMd5, downloadMd5)) {
            boolean success = writeVersionFile(tempUpdateInfo);
            if (success) {
              // The plugin is moved before its info record, so the record lands only after its
              // plugin is in place. A failed write or rename at any step ends in onFailure.
              File target = PluginPaths.pluginFile(outer.context);
              success = FileUtil.renameTo(temp, target);
              if (success) {
                target = PluginPaths.infoFile(outer.context);
                success = FileUtil.renameTo(tempUpdateInfo, target);
              }
            }
            GDTLogger.d(new StringBuilder(StringDecoder2.decode("", "")).append(success).toString());
            if (!success) {
              this.notifyFailure();
            } else if (outer.listener != null) {
              outer.listener.onSuccess();
            }
          } else {
            // 删除下载的文件
            temp.delete();
            // Both digests are reported, and downloadMd5 may be null here when the download itself
            // failed.
            GDTLogger.report(String.format(
                    StringDecoder2.decode("", ""), expectedMd5,
                    downloadMd5));
            this.notifyFailure();
          }
        } catch (Throwable t) {
          GDTLogger.e(StringDecoder2.decode("", ""), t);
          this.notifyFailure();
        } finally {
          GDTLogger.d(new StringBuilder(StringDecoder2.decode("", ""))
                  .append(System.nanoTime()).append(StringDecoder2.decode("", "")).append(expectedMd5).toString());
        }
      } else {
        // A non-200 status skips the body entirely and fails straight away.
        GDTLogger.report(
                new StringBuilder(StringDecoder2.decode("", "")).append(
                        response.getStatusCode()).toString());
        this.notifyFailure();
      }
    }

    @Override
    public final void onException(Exception exception) {
      // Transport errors end the same way as a bad download, with one onFailure call.
      GDTLogger.w(StringDecoder2.decode("", ""), exception);
      notifyFailure();
    }

    private void notifyFailure() {
      if (outer.listener != null) {
        outer.listener.onFailure();
      }
    }
  }
}
