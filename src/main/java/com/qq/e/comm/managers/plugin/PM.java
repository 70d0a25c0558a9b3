/*
 * Construction makes sure a plug-in is installed: it loads the installed record and, if that
 * fails, copies the bundled asset plug-in and loads again. getPOFactory later loads the jar with a
 * DexClassLoader and creates its factory once. update fetches a replacement and swaps in the new
 * record only if it loads.
 */
package com.qq.e.comm.managers.plugin;

import android.content.Context;

import com.qq.e.comm.SdkCommonUtils;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * The ad plug-in: finds the installed one (or installs the one bundled in the assets), loads its factory, and fetches
 * a newer one when the status report names it.
 */
public class PM {
    private static final String FACTORY_CLASS = "com.qq.e.comm.plugin.POFactoryImpl";
    private static final String DEX_DIR = "qqe_plugin_dex";

    private final Context context;
    private PluginInfo pluginInfo;
    private POFactory factory;

    public PM(Context context) {
        this.context = context.getApplicationContext();
        File pluginFile = PluginPaths.pluginFile(this.context);
        File infoFile = PluginPaths.infoFile(this.context);
        pluginInfo = new PluginInfo(pluginFile, infoFile);
        // Short-circuit order: the asset copy runs only when loadInfo fails. If the copy fails
        // too, pluginInfo stays unloaded.
        if (!pluginInfo.loadInfo() && SdkCommonUtils.installAssetPlugin(this.context, pluginFile, infoFile)) {
            pluginInfo.loadInfo();
        }
    }

    /**
     * The first successful call caches the factory for the life of the process. A failure leaves
     * factory null, so the next call tries again. A factory that is already loaded stays in use
     * after update.
     */
    public synchronized POFactory getPOFactory() throws PluginLoadException {
        if (factory == null) {
            try {
                // The host's class loader is the parent, so shared types such as POFactory resolve
                // to the host's copy and the cast works. Optimized dex output goes to a private
                // app directory.
                ClassLoader loader = new DexClassLoader(PluginPaths.pluginFile(context).getAbsolutePath(),
                        context.getDir(DEX_DIR, Context.MODE_PRIVATE).getAbsolutePath(), null, context.getClassLoader());
                factory = (POFactory) loader.loadClass(FACTORY_CLASS).newInstance();
            } catch (Throwable t) {
                throw new PluginLoadException("plug-in factory can't be loaded", t);
            }
        }
        return factory;
    }

    public int getPluginVersion() {
        return pluginInfo.getVersion();
    }

    public String getLocalSig() {
        return pluginInfo.getMd5();
    }

    /** Fetches the plug-in at {@code url} unless its signature is the one installed. */
    public void update(String url, String sig) {
        // A null sig never matches, so the fetch always runs in that case.
        if (sig != null && sig.equals(getLocalSig())) {
            return;
        }
        PluginUpdater updater = new PluginUpdater(context);
        updater.setListener(new Callbacks.PluginListener() {
            @Override
            public void onSuccess() {
                PluginInfo updated = new PluginInfo(PluginPaths.pluginFile(context), PluginPaths.infoFile(context));
                // pluginInfo is replaced only when the new record loads; otherwise the previous
                // record stays.
                if (updated.loadInfo()) {
                    pluginInfo = updated;
                }
            }

            @Override
            public void onFailure() {
                GDTLogger.w("plug-in update failed");
            }
        });
        updater.fetchPlugin(sig, url);
    }

    public interface Callbacks {
        interface PluginListener {
            void onSuccess();

            void onFailure();
        }
    }
}
