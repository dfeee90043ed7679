/*
 * Stand-in for AppLovin MAX: a native ad loader. A load answers later on the main looper: online,
 * it fills the bound views of the MaxNativeAdView with placeholder content made from the ad unit
 * id.
 */
package com.applovin.mediation.nativeAds;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.StandIn;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Activity activity;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        StandIn.answer(activity, () -> {
            MaxNativeAd nativeAd = new MaxNativeAd(activity, adUnitId);
            view.getTitleTextView().setText(nativeAd.getTitle());
            view.getBodyTextView().setText(nativeAd.getBody());
            view.getCallToActionButton().setText(nativeAd.getCallToAction());
            listener.onNativeAdLoaded(view, () -> nativeAd);
        }, () -> listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
        }));
    }

    /** Releases a loaded ad; the stand-in's ads hold nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
