package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: it logs each message sent to a game object, under the tag "Unity".
 */
public class UnityPlayer {

    /**
     * Unlike Unity, which calls that method on the named game object, this stub delivers nothing
     * to any game object.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
