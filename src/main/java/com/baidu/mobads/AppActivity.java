/*
 * Sets AppActivityImp.opening in onCreate and clears it in onDestroy, so isAppActivityOpening
 * reports whether one of these pages is showing. The flag is a single boolean, so with two pages
 * open, the first one destroyed clears it.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's page activity (landing pages); the page itself is drawn by the remote ad plug-in. */
public class AppActivity extends Activity {

    public static Class<?> getActivityClass() {
        return AppActivity.class;
    }

    /** Whether the extras go as strings (AppActivityImp.classToString) instead of the objects. */
    public static boolean isAnti() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityImp.opening = true;
    }

    @Override
    protected void onDestroy() {
        AppActivityImp.opening = false;
        super.onDestroy();
    }
}
