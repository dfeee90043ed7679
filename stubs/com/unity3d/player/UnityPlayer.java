/*
 * Stand-in for the Unity engine's player view, which only a Unity export holds. It is a plain view
 * that the activity hosts; it logs (tag UnityPlayer) the lifecycle, focus, configuration and input
 * that the activity hands on, and prints each message sent to the game as one line on stdout.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";
    private final Bundle settings = new Bundle();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(16, 32, 64));
        addView(StandIn.label(context, "Unity game"), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setFocusable(true);
    }

    /** Prints "UnitySendMessage <object> <method> <argument>". */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + argument);
    }

    /** The engine's start settings; none are set, so each read gets its default. */
    public Bundle getSettings() {
        return settings;
    }

    public View getView() {
        return this;
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
