package com.melnenor.weapons.review;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Asks the player for a store rating once the game has been opened often enough, and never again
 * after the player has rated. The session count and the rated flag are kept on the device.
 */
public class RateManager {
    private static final String PREFS_NAME = "RateManager";
    private static final String SESSION_COUNT = "sessionCount";
    private static final String RATED = "rated";
    /**
     * The review is asked for from this session on.
     */
    private static final int SESSIONS_BEFORE_REVIEW = 3;

    private final Activity activity;
    private final SharedPreferences prefs;

    public RateManager(Activity activity) {
        this.activity = activity;
        prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Counts one more session; the activity calls it once in each onCreate.
     */
    public void setSessionCount() {
        prefs.edit().putInt(SESSION_COUNT, prefs.getInt(SESSION_COUNT, 0) + 1).apply();
    }

    public boolean canShowReview() {
        return !prefs.getBoolean(RATED, false) && prefs.getInt(SESSION_COUNT, 0) >= SESSIONS_BEFORE_REVIEW;
    }

    public boolean canShowReviewOnBack() {
        return canShowReview();
    }

    /**
     * Unity calls arrive off the UI thread, so the dialog is built on it. Rate opens the store page
     * and is remembered, so the dialog is not shown again.
     */
    public void showReviewDialog() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("Enjoying the game?")
                        .setMessage("Please take a moment to rate it in the store.")
                        .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                prefs.edit().putBoolean(RATED, true).apply();
                                openStorePage();
                            }
                        })
                        .setNegativeButton("Later", null)
                        .show();
            }
        });
    }

    private void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            Log.e("RateManager", "no store app, opening the web page");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
