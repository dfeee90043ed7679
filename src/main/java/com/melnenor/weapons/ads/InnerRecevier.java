package com.melnenor.weapons.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melnenor.weapons.AppClass;

/**
 * Hears ACTION_CLOSE_SYSTEM_DIALOGS. When its "reason" says the home key or recent apps took the
 * user out of the game, it arms the on-resume ad through AppClass.onResumeFlag.
 */
public class InnerRecevier extends BroadcastReceiver {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        Log.e("InnerRecevier", "onReceive: " + reason);
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) || SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            AppClass.onResumeFlag = true;
        }
    }
}
