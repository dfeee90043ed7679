/*
 * Stand-in for AppLovin MAX: a banner view. A load answers later on the main looper; online it
 * shows a plain placeholder that names its ad unit.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import standin.StandIn;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        StandIn.answer(getContext(), () -> {
            removeAllViews();
            addView(StandIn.label(getContext(), "Banner: " + adUnitId));
            listener.onAdLoaded((MaxAd) () -> null);
        }, () -> listener.onAdLoadFailed(adUnitId, new MaxError() {
        }));
    }
}
