/*
 * Starts the manifest's application and launches ThunderbirdsActivity, printing instead of
 * asserting. print walks the content view tree depth first, and each array in UnityPlayer.messages
 * is printed comma-joined.
 */
package com.velsavio;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.velsavio.thunderbirds.ThunderbirdsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start: the manifest's application, then the launcher activity; prints the screen and the engine's messages. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ThunderbirdsActivity activity = Robolectric.buildActivity(ThunderbirdsActivity.class).setup().get();
        System.out.println("activity: " + activity.getClass().getName());
        print(activity.findViewById(android.R.id.content), "  ");
        System.out.println("messages to the engine: " + UnityPlayer.messages.size());
        for (String[] m : UnityPlayer.messages) {
            System.out.println("  " + String.join(", ", m));
        }
    }

    /**
     * Recursive: every level is indented two more spaces, and any view that is not VISIBLE,
     * whether INVISIBLE or GONE, is marked hidden.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getName() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
