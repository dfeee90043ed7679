/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): an interstitial, shown as a plain full-screen
 * dialog (see FullScreenAd).
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        load(context, new InterstitialAd(adUnitId), callback);
    }

    public void show(Activity activity) {
        show(activity, () -> {
        });
    }
}
