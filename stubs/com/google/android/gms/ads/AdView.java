/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): a banner. A load answers later on the main
 * looper; online it shows a plain placeholder that names its ad unit.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.answer(getContext(), () -> {
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(StandIn.label(getContext(), "Banner: " + adUnitId),
                    new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            adListener.onAdLoaded();
        }, () -> adListener.onAdFailedToLoad(new LoadAdError("No network")));
    }
}
