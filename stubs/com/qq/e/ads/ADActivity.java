package com.qq.e.ads;

import android.app.Activity;

/** Stand-in for the ad plug-in's activity that shows an ad's page (a host component, not rebuilt here). */
public class ADActivity extends Activity {
}
