/*
 * Reports a crash saved by CrashHandler in an earlier run, reading its source, stack and crash
 * info through readPref, sending them with TrackingReporter, and then clearing the preference
 * file.
 */
package com.baidu.mobads.dynamic;

import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.report.TrackingReporter;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

class CrashUploadTask implements Runnable {
    final CrashHandler handler;

    CrashUploadTask(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            String source = this.handler.readPref(StringDecoder.decode(""));
            String stack = this.handler.readPref(StringDecoder.decode(""));
            // An empty source means nothing was saved, so nothing is reported and the file is left
            // untouched.
            if (!TextUtils.isEmpty(source)) {
                String crashInfo = this.handler.readPref(StringDecoder.decode(""));
                TrackingReporter.getInstance().reportEventParams(crashInfo, source, stack);
                // Reached only if reporting returned normally; if it throws, the data stays for
                // the next start.
                this.handler.clearPrefs();
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(e);
        }

    }
}
