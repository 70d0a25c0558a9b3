package com.vivo.unionsdk.connection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SystemInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public final class PluginLoader {
    private Context context = null;
    private Callback controller;
    private Handler handler = null;
    private PluginInfo pluginInfo;
    private String pluginDir;

    PluginLoader(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.controller = callback;
        this.handler = new Handler(this.context.getMainLooper());
		
        this.pluginDir = this.context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder2.decode("", "");
    }

    private boolean needsReinstall() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        int appVersion = sharedPreferences.getInt(StringDecoder2.decode("", ""), -1);
        int pluginVersion = sharedPreferences.getInt(StringDecoder2.decode("", ""), -1);
        boolean reinstall = false;
        if (1540 != pluginVersion) {
            reinstall = true;
        } else if (1540 != appVersion) {
            reinstall = true;
        }
        return reinstall;
    }

    private Context createPluginContext(Context baseContext, Resources resources) {
        Context pluginContext;
        try {
            pluginContext = baseContext.createPackageContext(baseContext.getPackageName(), Context.CONTEXT_IGNORE_SECURITY);
            Field resourcesField = pluginContext.getClass().getDeclaredField(StringDecoder2.decode("", ""));
            resourcesField.setAccessible(true);
            resourcesField.set(pluginContext, resources);
            Field holderField = pluginContext.getClass().getDeclaredField(StringDecoder2.decode("", ""));
            holderField.setAccessible(true);
            Object holder = holderField.get(pluginContext);
            Field classLoaderField = holder.getClass().getDeclaredField(StringDecoder2.decode("", ""));
            classLoaderField.setAccessible(true);
            classLoaderField.set(holder, this.context.getClassLoader());
            Field appContextField = holder.getClass().getDeclaredField(StringDecoder2.decode("", ""));
            appContextField.setAccessible(true);
            appContextField.set(holder, this.context.getApplicationContext());
        } catch (Exception exception) {
            LogUtil.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), exception);
            pluginContext = null;
        }
        return pluginContext;
    }

    private Resources createResources(Context baseContext, String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtil.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
            return null;
        }
        AssetManager assetManager = null;
        try {
            assetManager = AssetManager.class.newInstance();
            this.addAssetPath(assetManager, path);
        } catch (Exception exception) {
            LogUtil.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), exception);
        }
        if (assetManager != null) {
            Resources resources = baseContext.getResources();
            return new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
        }
        return null;
    }

    private PluginInfo parsePluginInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageArchiveInfo(path, 0);
            if (packageInfo != null) {
                PluginInfo info = new PluginInfo();
                info.packageName = packageInfo.packageName;
                info.path = path;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder2.decode("", ""));
                stringBuilder.append(info);
                LogUtil.d(StringDecoder2.decode("", ""), stringBuilder.toString());
                return info;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    private void addAssetPath(AssetManager assetManager, String path) {
        try {
            Object result = assetManager.getClass().getMethod(StringDecoder2.decode("", ""), String.class)
                    .invoke(assetManager, path);
            LogUtil.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + result);
        } catch (Exception exception) {
            LogUtil.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), exception);
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    public static boolean copyAssetFile(Context context, String name, File target) {
        File parentFile = target.getParentFile();
        if (parentFile != null) {
            deleteRecursively(parentFile);
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
        }
        if (!target.exists()) {
            try {
                target.createNewFile();
            } catch (IOException exception) {
                LogUtil.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), exception);
            }
        }
        if (!target.exists()) {
            LogUtil.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + target.getAbsolutePath());
            return false;
        }
        boolean copied = false;
        InputStream assetStream = null;
        BufferedInputStream input = null;
        OutputStream output = null;
        try {
            assetStream = context.getAssets().open(StringDecoder2.decode("", "") + File.separator + name);
            input = new BufferedInputStream(assetStream);
            output = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buffer = new byte[8192];
            while (true) {
                int read = input.read(buffer, 0, 8192);
                if (read <= 0) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            output.close();
            input.close();
            copied = true;
        } catch (Exception exception) {
            LogUtil.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), exception);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return copied;
    }

    public final String getPluginName() {
        return null;
    }

    public final PluginInfo getPluginInfo() {
        return this.pluginInfo;
    }

    public final void loadAsync(boolean forceReload) {
        this.pluginInfo = null;
        boolean reload = forceReload || this.needsReinstall();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder2.decode("", ""));
        stringBuilder.append(reload);
        stringBuilder.append(StringDecoder2.decode("", ""));
        stringBuilder.append(forceReload);
        LogUtil.i(StringDecoder2.decode("", ""), stringBuilder.toString());
        new CopyTask(reload).execute((Void[]) null);
    }

    final void loadPlugin() {
        PluginInfo info = this.pluginInfo;
        if (info == null) {
            LogUtil.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
            this.controller.onLoaded(false);
            return;
        }
        String packageName = info.getPackageName();
        String path = this.pluginInfo.getPath();
        if (TextUtils.isEmpty(packageName)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder2.decode("", ""));
            stringBuilder.append(packageName);
            stringBuilder.append(StringDecoder2.decode("", ""));
            stringBuilder.append(path);
            LogUtil.w(StringDecoder2.decode("", ""), stringBuilder.toString());
            this.pluginInfo = null;
            this.controller.onLoaded(false);
            return;
        }
        Resources resources = this.createResources(this.context, path);
        Context pluginContext = resources != null ? this.createPluginContext(this.context, resources) : null;
        if (resources == null) {
            LogUtil.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        } else if (pluginContext == null) {
            LogUtil.w(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        }
        if (resources != null && pluginContext != null) {
            this.pluginInfo.context = pluginContext;
            this.pluginInfo.resources = resources;
            this.controller.onLoaded(true);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String appVersionKey = StringDecoder2.decode("", "");
            Context context = this.context;
            editor.putInt(appVersionKey, SystemInfo.getVersionCode(context, context.getPackageName())).apply();
            sharedPreferences.edit().putInt(StringDecoder2.decode("", ""), 1540).apply();
            return;
        }
        this.pluginInfo = null;
        this.controller.onLoaded(false);
    }

    public static class PluginInfo {
        private Context context;
        private String packageName;
        private String path;
        private Resources resources;

        public Context getContext() {
            return this.context;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getPath() {
            return this.path;
        }

        public Resources getResources() {
            return this.resources;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder2.decode("", ""));
            stringBuilder.append(this.packageName);
            stringBuilder.append(StringDecoder2.decode("", ""));
            stringBuilder.append(this.path);
            stringBuilder.append(StringDecoder2.decode("", ""));
            return stringBuilder.toString();
        }
    }

    public class CopyTask
    extends AsyncTask<Void, Void, Void> {
        private boolean reload = false;

        private CopyTask(boolean reload) {
            this.reload = reload;
        }

        protected Void copyPlugin(Void ... params) {
            LogUtil.d(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + this.reload);
            String[] assetNames = null;
            try {
                assetNames = PluginLoader.this.context.getAssets().list(StringDecoder2.decode("", ""));
            } catch (IOException iOException) {
                // treated as if no plugin is bundled
            }
            if (assetNames != null && assetNames.length > 0) {
                int count = assetNames.length;
                boolean usable = false;
                int index = 0;
                String pluginName;
                // first bundled asset with the plugin file suffix
                while (true) {
                    if (index >= count) {
                        pluginName = null;
                        break;
                    }
                    pluginName = assetNames[index];
                    if (!TextUtils.isEmpty(pluginName) && pluginName.endsWith(StringDecoder2.decode("", ""))) {
                        break;
                    }
                    ++index;
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder2.decode("", ""));
                stringBuilder.append(pluginName);
                LogUtil.d(StringDecoder2.decode("", ""), stringBuilder.toString());
                if (TextUtils.isEmpty(pluginName)) {
                    return null;
                }
                if (!this.reload) {
                    File file = new File(PluginLoader.this.pluginDir + File.separator + pluginName);
                    if (file.exists() && file.canRead()) {
                        usable = true;
                    }
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(StringDecoder2.decode("", ""));
                    stringBuilder.append(usable);
                    LogUtil.d(StringDecoder2.decode("", ""), stringBuilder.toString());
                }
                if (usable) {
                    PluginLoader.this.pluginInfo = parsePluginInfo(PluginLoader.this.pluginDir + File.separator + pluginName);
                    return null;
                }
                deleteRecursively(new File(PluginLoader.this.pluginDir));
                boolean copied = PluginLoader.copyAssetFile(PluginLoader.this.context, pluginName, new File(PluginLoader.this.pluginDir + File.separator + pluginName));
                stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder2.decode("", ""));
                stringBuilder.append(copied);
                LogUtil.i(StringDecoder2.decode("", ""), stringBuilder.toString());
                if (copied) {
                    PluginLoader.this.pluginInfo = parsePluginInfo(PluginLoader.this.pluginDir + File.separator + pluginName);
                }
                return null;
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void ... params) {
            return this.copyPlugin(params);
        }

        protected void notifyResult(Void result) {
            super.onPostExecute(result);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder2.decode("", ""));
            stringBuilder.append(String.valueOf(PluginLoader.this.pluginInfo));
            LogUtil.d(StringDecoder2.decode("", ""), stringBuilder.toString());
            PluginLoader.this.handler.post(new CopyResultRunnable(this));
        }

        @Override
        protected void onPostExecute(Void result) {
            this.notifyResult(result);
        }
    }

    /** After the copy: loads the plugin that the copy found, on the main thread. */
    final class CopyResultRunnable implements Runnable {
        CopyResultRunnable(CopyTask task) {
        }

        @Override
        public void run() {
            loadPlugin();
        }
    }

    public static interface Callback {
        public void onLoaded(boolean success);
    }

}
