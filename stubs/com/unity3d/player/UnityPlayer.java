// Stand-in for Unity's UnityPlayer (see the class comment).
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's com.unity3d.player.UnityPlayer (the Unity engine is not here):
 * the activity Unity runs in, and UnitySendMessage, which prints and records each message
 * that the Java side sends to a Unity game object.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** Each message sent: { gameObject, method, message }. */
    public static final List<String[]> sentMessages = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sentMessages) {
            sentMessages.add(new String[] { gameObject, method, message });
        }
        System.out.println("  UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
