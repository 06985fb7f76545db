/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer: the engine can't be had here. It is a plain
 * FrameLayout that records the activity it was made with, and prints and keeps each message sent
 * to the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** The last message sent to the game: game object, method, value. */
    public static String[] lastMessage;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /**
     * Unity calls that method on the game object; this only records it.
     */
    public static void UnitySendMessage(String gameObject, String method, String value) {
        System.out.println("UnityPlayer------:UnitySendMessage " + gameObject + "." + method + "(" + value + ")");
        lastMessage = new String[]{gameObject, method, value};
    }

    public void resume() {
        System.out.println("UnityPlayer------:resume");
    }

    public void pause() {
        System.out.println("UnityPlayer------:pause");
    }

    public void destroy() {
        System.out.println("UnityPlayer------:destroy");
    }

    public void windowFocusChanged(boolean hasFocus) {
        System.out.println("UnityPlayer------:windowFocusChanged " + hasFocus);
    }
}
