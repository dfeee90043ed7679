/*
 * Callback pair an app-open loader uses to report load success or failure.
 */
package com.melnenor.weapons.ads;

public interface AppOpenAdOnLoadListener {
    void onAdLoaded();
    void onAdLoadedFailed();
}
