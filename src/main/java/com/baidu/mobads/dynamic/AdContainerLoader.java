/*
 * Loads the remote ad plug-in from container.dex in the app's private adplugin folder and keeps
 * the result in the static mainContainer. load registers the crash handler and runs a
 * StateSaveTask on a new thread. update starts a ResourceDownloadThread, whose result arrives as a
 * message on the main-thread handler and goes to onDownloaded. A downloaded file that passes
 * verify is moved over container.dex and run through a StateSaveTask again. Results reach the
 * LoadCallback through updateLoadState, which always posts to the main thread.
 */
package com.baidu.mobads.dynamic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.config.AdConfig;
import com.baidu.mobads.config.PropertyReader;
import com.baidu.mobads.interfaces.utils.IXAdLogger;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.File;

/**
 * Loads the remote ad plug-in (a dex file in the app's private folder) and swaps in a newer one that
 * ResourceDownloadThread has fetched, once it passes its check.
 */
public class AdContainerLoader {
    public static ContainerFactoryLoader mainContainer;
    public static ContainerFactoryLoader backupContainer;

    final IXAdLogger logger = XAdSDKFoundationFacade.getInstance().getAdLogger();
    private final Context context;
    private final Handler handler;
    /**
     * Replaced by each load or startLoad; updateLoadState reports to whichever callback was set
     * last.
     */
    private LoadCallback callback;

    public AdContainerLoader(Context context) {
        // Only the application context is kept, so the loader holds no activity.
        this.context = context.getApplicationContext();
        // A main-looper handler, so download messages and load callbacks both run on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onDownloaded(msg);
            }
        };
    }

    /** Sets the crash handler, then loads the local plug-in on a thread; the callback hears on the main thread. */
    public void load(LoadCallback callback) {
        this.callback = callback;
        CrashHandler crashHandler = CrashHandler.getInstance(context);
        crashHandler.setListener(new CrashHandler.Listener() {
            @Override
            public void onCrash(String source) {
                logger.e(source);
            }
        });
        crashHandler.register();
        new Thread(new StateSaveTask(this, callback, handler)).start();
    }

    /** Fetches the plug-in that the update descriptor names, if it is newer than the loaded one. */
    public void update(AdSlotInfo info) {
        ResourceDownloadThread.getInstance(context, info, getPluginDir(), handler).start();
    }

    /**
     * Throws LoadException with the file path when container.dex is missing or yields no plugin
     * class, and failures from verify pass straight through. The old container is reset before a
     * new one replaces mainContainer, and getFactory is called before success is reported.
     */
    void startLoad(LoadCallback callback, Handler handler) throws LoadException {
        this.callback = callback;
        DexPluginFile file = new DexPluginFile(getPluginDir() + "container.dex", context);
        if (!file.exists()) {
            throw new LoadException(file.getPath());
        }
        file.verify();
        Class<?> cls = file.getPluginClass();
        if (cls == null) {
            throw new LoadException(file.getPath());
        }
        if (mainContainer != null) {
            mainContainer.reset();
        }
        mainContainer = new ContainerFactoryLoader(cls, context, PropertyReader.readDoubleProperty(),
                AdConfig.debugMode);
        mainContainer.getFactory();
        updateLoadState(true);
    }

    /** A downloaded plug-in that passes its check replaces the local one and is loaded; else it is dropped. */
    private void onDownloaded(Message msg) {
        AdSlotInfo info = msg.getData().getParcelable(StringDecoder.decode(""));
        // A message without slot info is logged and ignored.
        if (info == null) {
            logger.w(msg.getData());
            return;
        }
        DexPluginFile file = new DexPluginFile(info.getExtra(), context, info);
        try {
            file.verify();
            // verify runs before moveTo, so a file that fails its check never replaces
            // container.dex; any exception deletes the downloaded file instead.
            file.moveTo(getPluginDir() + "container.dex");
            new Thread(new StateSaveTask(this, callback, handler)).start();
        } catch (Exception e) {
            logger.e(e);
            file.delete();
        }
    }

    void updateLoadState(final boolean loaded) {
        // callback is copied first, so the posted task reports to the callback set now even if
        // another one is set before the task runs.
        final LoadCallback cb = callback;
        if (cb != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cb.onLoad(loaded);
                }
            });
        }
    }

    SharedPreferences getPrefs() {
        return context.getSharedPreferences(AdContainerLoader.class.getName(), Context.MODE_PRIVATE);
    }

    /** The version of the loaded plug-in, 0 if none. */
    String getVersionTag() {
        return String.valueOf(mainContainer != null ? mainContainer.remoteVersion : 0);
    }

    private String getPluginDir() {
        // getDir creates the folder if it doesn't exist; the trailing separator lets callers
        // append a file name directly.
        return context.getDir("adplugin", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
    }

    public interface LoadCallback {
        void onLoad(boolean loaded);
    }

    public static class LoadException extends Exception {
        public LoadException(String message) {
            super(message);
        }
    }
}
