/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), not a class of the SDK: what its app open,
 * interstitial and rewarded ads share. A load answers later on the main looper, loaded while the
 * device is online; showing opens a plain full-screen dialog that names the ad unit, and its Close
 * dismisses the ad. Without an activity to show on, the show fails, reported later on the main
 * looper.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import standin.StandIn;

public abstract class FullScreenAd {

    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected static <AdT extends FullScreenAd> void load(Context context, AdT ad, AdLoadCallback<AdT> callback) {
        StandIn.answer(context, () -> callback.onAdLoaded(ad),
                () -> callback.onAdFailedToLoad(new LoadAdError("No network")));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad; beforeDismiss runs as the user closes it. */
    protected void show(Activity activity, Runnable beforeDismiss) {
        if (activity == null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onAdFailedToShowFullScreenContent(new AdError("No activity")));
            return;
        }
        callback.onAdShowedFullScreenContent();
        StandIn.show(activity, "Ad: " + adUnitId, label -> {
            beforeDismiss.run();
            callback.onAdDismissedFullScreenContent();
        }, "Close");
    }
}
