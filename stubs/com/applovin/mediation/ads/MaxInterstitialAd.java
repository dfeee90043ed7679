/*
 * Stand-in for AppLovin MAX: an interstitial. A load answers later on the main looper, loaded while
 * the device is online; showing a ready ad opens a plain full-screen dialog that names the ad
 * unit, and its Close hides the ad.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

import standin.StandIn;

public class MaxInterstitialAd {

    private final String adUnitId;
    private final Activity activity;
    private final MaxAd ad = () -> null;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        StandIn.answer(activity, () -> {
            ready = true;
            listener.onAdLoaded(ad);
        }, () -> listener.onAdLoadFailed(adUnitId, new MaxError() {
        }));
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        StandIn.show(activity, "Ad: " + adUnitId, label -> listener.onAdHidden(ad), "Close");
    }
}
