/*
 * Starts the vivo ad manager and then its database manager with the application. vivoAppId is read
 * at call time, so it must be set before initialise(Application) runs.
 */
package com.Stdio.ArrowHeroMustDie;

import android.app.Application;

import com.vivo.mobilead.database.DbManager;
import com.vivo.mobilead.manager.VivoAdManager;

/** Starts the SDK pieces that the game uses. */
public class SdkInitializer {

    /** The ad SDK's app id: a setting with no fixed value. */
    public static String vivoAppId;

    /** Process-level set-up; it needs no context. */
    public static void initialise() {
    }

    public static void initialise(Application app) {
        VivoAdManager.getInstance().init(app, vivoAppId);
        DbManager.getInstance().init(app);
    }
}
