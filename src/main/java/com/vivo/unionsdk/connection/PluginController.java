package com.vivo.unionsdk.connection;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.PluginResources;
import com.vivo.unionsdk.ResourceUtils;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.SystemInfo;
import com.vivo.unionsdk.manifest.ContextHelper;
import com.vivo.unionsdk.report.ReportSender;

import java.util.HashMap;

public class PluginController
implements BaseClient.ClientListener,
PluginLoader.Callback {
    private Context appContext;
    private BaseClient host;
    private PluginLoader loader;
    private int mode;
    private boolean autoUpdate = false;
    private String appKey;
    private int state = 1;

    public PluginController(Context context, String appKey, int mode, boolean autoUpdate) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.mode = mode;
        this.autoUpdate = autoUpdate;
        this.loader = new PluginLoader(context, this);
        SdkManager.getInstance().setController(this);
    }

    private void applyState(int newState) {
        this.state = newState;
        SdkManager.getInstance().notifyState(this.state);
        if ((newState == 3 || newState == 4) && !SystemInfo.isNetworkAvailable()) {
            Toast.makeText(this.appContext, ResourceUtils.getString(StringDecoder2.decode("", "")), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
        hashMap.put(StringDecoder2.decode("", ""), String.valueOf(this.state));
        Context context = this.appContext;
        ReportSender.report(hashMap, context, this.mode, context.getPackageName(), null);
    }

    public BaseClient getHost() {
        return this.host;
    }

    public String getPluginPath() {
        return this.loader.getPluginName();
    }

    public int getState() {
        return this.state;
    }

    @Override
    public void onLoaded(boolean loaded) {
        LogUtil.i(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + loaded);
        if (!loaded) {
            this.applyState(5);
            return;
        }
        BaseClient baseClient = this.host;
        if (baseClient != null) {
            baseClient.disconnect();
        }
        int versionCode = SystemInfo.getVersionCode(this.appContext, StringDecoder2.decode("", ""));
        boolean useRemote = !(versionCode < 0 || this.mode == 0 && versionCode < 9 || this.mode == 2 && versionCode < 600);
        if (this.appContext.getPackageName().equals(StringDecoder2.decode("", "")) && versionCode < 600) {
            useRemote = false;
        }
        this.host = useRemote ? new RemoteServiceClient(this.appContext, this.appKey, this.mode, versionCode, this) : new LocalPlugin(this.appContext, this.appKey, this.mode, this);
        PluginLoader.PluginInfo pluginInfo = this.loader.getPluginInfo();
        PluginResources.init(pluginInfo.getContext(), pluginInfo.getResources());
        ContextHelper.init(this.appContext);
        this.host.connect();
    }

    @Override
    public void onStateChanged(int newState) {
        if (newState != 0) {
            this.host = null;
        }
        this.applyState(newState);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void startLoad() {
        int previousState = this.state;
        if (previousState == 2) {
            LogUtil.e(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
            return;
        }
        this.state = 2;
        PluginLoader.PluginInfo pluginInfo = this.loader.getPluginInfo();
        boolean reload = true;
        if (pluginInfo == null) {
            LogUtil.i(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + this.autoUpdate + StringDecoder2.decode("", "") + previousState);
            if (!(this.autoUpdate || previousState == 5)) {
                reload = false;
            }
            this.loader.loadAsync(reload);
            return;
        }
        this.onLoaded(true);
    }

    public void updateConfiguration(Configuration configuration) {
        PluginLoader.PluginInfo pluginInfo = this.loader.getPluginInfo();
        if (pluginInfo == null) {
            return;
        }
        Resources resources = pluginInfo.getResources();
        if (resources != null) {
            resources.updateConfiguration(configuration, this.appContext.getResources().getDisplayMetrics());
        }
    }
}
