/*
 * Runs AdContainerLoader.startLoad while holding the lock on the AdContainerLoader class, so loads
 * started this way never overlap. If the load throws anything, the message is logged and the
 * loader's load state is set to false. Success or failure, the loader's version tag is then stored
 * in its preferences.
 */
package com.baidu.mobads.dynamic;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class StateSaveTask implements Runnable {
    final AdContainerLoader outer;
    final AdContainerLoader.LoadCallback downloadState;
    final Handler handler;

    StateSaveTask(AdContainerLoader outer, AdContainerLoader.LoadCallback downloadState, Handler handler) {
        this.outer = outer;
        this.downloadState = downloadState;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            synchronized (AdContainerLoader.class) {
                this.outer.startLoad(this.downloadState, this.handler);
            }
        } catch (Throwable loadError) {
            String msg = StringDecoder.decode("") + loadError.toString();
            this.outer.logger.e(StringDecoder.decode(""), msg);
            this.outer.updateLoadState(false);
        } finally {
            try {
                SharedPreferences.Editor editor = this.outer.getPrefs().edit();
                editor.putString(StringDecoder.decode(""), this.outer.getVersionTag());
                if (Build.VERSION.SDK_INT >= 9) {
                    editor.apply();
                } else {
                    editor.commit();
                }
            } catch (Throwable saveError) {
                this.outer.logger.e(StringDecoder.decode(""), saveError);
            }

        }

    }
}
