// Stand-in for the Unity engine's UnityPlayer: only the members the plug-in calls.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /** The game's activity, set by UnityPlayerActivity when it is created. */
    public static Activity currentActivity;

    /** Shows each message that would reach the game as one line, object.method(message). */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity runs the named method later inside the engine; here nothing runs.
        System.out.println(gameObject + "." + method + "(" + message + ")");
    }
}
