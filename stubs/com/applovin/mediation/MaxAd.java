/*
 * Stand-in for AppLovin MAX, an ad service not to be had here: one loaded ad.
 */
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {
    /** The native ad's content; null for a full-screen ad. */
    MaxNativeAd getNativeAd();
}
