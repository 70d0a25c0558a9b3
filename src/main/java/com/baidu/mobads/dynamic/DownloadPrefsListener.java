/*
 * A preference-change listener that logs the download observer with each changed key at debug
 * level. It changes no state, and it runs only after it has been registered on the preferences.
 */
package com.baidu.mobads.dynamic;

import android.content.SharedPreferences;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

/** Logs the changes of the download observer's preferences. */
class DownloadPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    private final DownloadObserver observer;

    DownloadPrefsListener(DownloadObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(observer, key);
    }
}
