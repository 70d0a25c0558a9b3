package com.Stdio.ArrowHeroMustDie;

import android.app.Application;

/** Starts the SDK pieces that the game uses. */
public class SdkInitializer {

    /** Process-level set-up; it needs no context. */
    public static void initialise() {
    }

    public static void initialise(Application app) {
    }
}
