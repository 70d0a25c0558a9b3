/*
 * Keeps one activity in a static field, set by init; each later call overwrites it.
 */
package com.Stdio.ArrowHeroMustDie;

import android.app.Activity;

/** Keeps the activity that the game's ad events are sent from. */
public class AdEventSender {

    static Activity activity;

    public static void init(Activity activity) {
        AdEventSender.activity = activity;
    }
}
