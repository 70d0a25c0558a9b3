/*
 * Holds the process-wide SDK state on one lazily made singleton. The controller set here is what
 * CommandClient reads to reach the game centre, so setController must run before commands are sent
 * or they are dropped. State changes, pay results and service loss are only logged. The facade's
 * exit call ends here, showing a confirmation dialog whose answer goes to the game's callback.
 */
package com.vivo.unionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.unionsdk.connection.PluginController;
import com.vivo.unionsdk.open.VivoExitCallback;

/** The game-service SDK's state, shared by its facade and its connection to the game centre. */
public class SdkManager {

    private static final String TAG = "SdkManager";

    private static SdkManager instance;
    /**
     * Null until setController is called; CommandClient treats null as having no game centre.
     */
    private PluginController controller;
    /**
     * Starts at 1 and then holds the last value passed to notifyState.
     */
    private int state = 1;

    /**
     * Synchronized so that two threads calling at once still share one instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /** The plugin controller whose host carries the commands to the game centre. */
    public void setController(PluginController controller) {
        this.controller = controller;
    }

    public PluginController getController() {
        return controller;
    }

    public void notifyState(int state) {
        this.state = state;
        LogUtil.i(TAG, "state " + state);
    }

    /** The game registers no pay listener, so each outcome is logged with its values. */
    public void notifyPayResult(String order) {
        LogUtil.i(TAG, "pay success " + order);
    }

    public void notifyPayResult(String order, boolean success) {
        LogUtil.i(TAG, "pay cancelled " + order);
    }

    public void notifyPayResult(String order, String code, String msg) {
        LogUtil.i(TAG, "pay failed " + order + " code " + code + " " + msg);
    }

    public void onServiceLost() {
        LogUtil.i(TAG, "service lost");
    }

    /** Asks the player whether to leave the game: confirm or cancel goes to the callback. */
    public void exit(Activity activity, final VivoExitCallback callback) {
        // Each dialog yields one callback. A button click dismisses without cancelling, while back
        // or an outside touch cancels, which also calls onExitCancel. show() needs a running
        // activity and the main thread.
        new AlertDialog.Builder(activity)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // callback is only dereferenced when the player answers, so a null one
                        // fails then and not at the call.
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
