/*
 * Passes exit straight to the SdkManager singleton, which shows the dialog on the given activity.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;

import com.vivo.unionsdk.SdkManager;

/** The game-service SDK's facade for the game. */
public class VivoUnionSDK {

    public static void exit(Activity activity, VivoExitCallback callback) {
        SdkManager.getInstance().exit(activity, callback);
    }
}
