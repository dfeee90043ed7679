/*
 * Stand-in for AppLovin MAX: an app open ad, which loads and shows as the interstitial does.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxAppOpenAd extends MaxInterstitialAd {

    public MaxAppOpenAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }
}
