/*
 * Stand-in for ironSource's offer wall, an ad service not to be had here. The wall is available
 * while the device is online; it shows as a plain full-screen dialog naming its placement, where
 * "Complete offer" credits one offer and closes it, and "Close" closes it.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.sdk.OfferwallListener;

import standin.StandIn;

public final class IronSource {

    public enum AD_UNIT { OFFERWALL }

    private static Activity activity;
    private static OfferwallListener offerwallListener;
    private static int totalCredits = 0;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.activity = activity;
        Log.i("IronSource", "init " + appKey);
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return activity != null && StandIn.online(activity);
    }

    public static void showOfferwall(String placementName) {
        if (!isOfferwallAvailable()) {
            return;
        }
        StandIn.show(activity, "Offer wall: " + placementName, label -> {
            if (label.equals("Complete offer")) {
                totalCredits++;
                offerwallListener.onOfferwallAdCredited(1, totalCredits, false);
            }
        }, "Complete offer", "Close");
    }

    public static void onResume(Activity activity) {
        IronSource.activity = activity;
    }

    public static void onPause(Activity activity) {
    }
}
