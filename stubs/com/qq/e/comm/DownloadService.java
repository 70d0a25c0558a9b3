package com.qq.e.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the ad plug-in's service that downloads an ad's app (a host component, not rebuilt here). */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
