/*
 * Only records calls; Unity's UnitySendMessage instead calls the named method on the named
 * GameObject, and pause and resume drive the engine.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game engine's player view (the engine is a host program and is not rebuilt here).
 * It keeps the messages the game sends to the engine, and the calls the player gets, for a run or a test to read.
 * Like the engine's view, it takes focus.
 */
public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Each message as {object, method, argument}, in the order sent. */
    public static final List<String[]> messages = new ArrayList<>();

    /** The player calls it got: pause, resume, quit. */
    public final List<String> calls = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String obj, String method, String arg) {
        messages.add(new String[] {obj, method, arg});
    }

    public void pause() {
        calls.add("pause");
    }

    public void resume() {
        calls.add("resume");
    }

    /** The engine would end the process; the stand-in only notes it. */
    public void quit() {
        calls.add("quit");
    }
}
