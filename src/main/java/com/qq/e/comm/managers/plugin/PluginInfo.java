/*
 * Pairs a plugin file with an info file that records its version and expected MD5. loadInfo reads
 * the info file, splits it into a version field and an MD5 field, and fills version and md5 only
 * when the plugin file's computed MD5 passes FileVerifier. Until then getVersion returns 0 and
 * getMd5 returns null. replaceFiles moves the pair to new paths.
 */
package com.qq.e.comm.managers.plugin;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.qq.e.comm.util.FileUtil;
import com.qq.e.comm.util.FileVerifier;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.Md5Util;
import com.qq.e.comm.util.StringUtil;

import java.io.File;

final class PluginInfo {
  private final File pluginFile;
  private final File infoFile;
  private int version;
  private String md5;

  public PluginInfo(File pluginFile, File infoFile) {
    this.pluginFile = pluginFile;
    this.infoFile = infoFile;
  }

  final boolean loadInfo() {
    try {
      if (this.infoFile.exists() && this.pluginFile.exists()) {
        String info = StringUtil.readAll(this.infoFile);
        String[] split = info.split(StringDecoder2.decode("", ""));
        // Content that does not split into exactly two parts is rejected, while a non-numeric
        // version field quietly parses to 0.
        if (split.length == 2) {
          String expectedMd5 = split[1];
          int version = StringUtil.parseInteger(split[0], 0);
          FileVerifier verifier = FileVerifier.getInstance();
          File pf = this.pluginFile;
          boolean verify = pf != null && pf.exists() && verifier.verify(expectedMd5, Md5Util.encode(pf));
          if (verify) {
            this.md5 = expectedMd5;
            this.version = version;
            return true;
          }
        }
      }

      return false;
    } catch (Throwable t) {
      GDTLogger.report(StringDecoder2.decode("", ""), t);
      return false;
    }
  }

  final boolean replaceFiles(File pluginFile, File infoFile) {
    if (pluginFile != null && infoFile != null) {
      // A file is renamed only when its target path differs, and by short-circuit the info file
      // moves only after the plugin file has moved.
      return (pluginFile.equals(this.pluginFile) || FileUtil.renameTo(this.pluginFile, pluginFile))
          && (infoFile.equals(this.infoFile) || FileUtil.renameTo(this.infoFile, infoFile));
    } else {
      return false;
    }
  }

  final int getVersion() {
    return version;
  }

  final String getMd5() {
    return md5;
  }
}
