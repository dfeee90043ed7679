package com.melnenor.weapons.ads.applovinmax;

/**
 * What AppLovinAdManager reports to the game activity.
 */
public interface AppLovinMaxInterface {
    void nativeInterstitialOpen();

    void nativeInterstitialClose();

    void videoRewarded();
}
