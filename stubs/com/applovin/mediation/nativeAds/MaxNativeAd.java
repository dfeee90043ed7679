/*
 * Stand-in for AppLovin MAX: a native ad's content, placeholder text made from its ad unit id and
 * no icon.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.net.Uri;
import android.view.View;

public class MaxNativeAd {

    private final String adUnitId;
    private final View optionsView;

    MaxNativeAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
        this.optionsView = new View(context);
    }

    public String getTitle() {
        return "Ad: " + adUnitId;
    }

    public String getBody() {
        return "Native ad of unit " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public MaxNativeAdImage getIcon() {
        return null;
    }

    /** The ad network's options (AdChoices) view, empty here. */
    public View getOptionsView() {
        return optionsView;
    }

    public abstract static class MaxNativeAdImage {
        public abstract Uri getUri();
    }
}
