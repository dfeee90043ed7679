package com.melnenor.weapons.ads;

/**
 * What AdManager reports to the game activity.
 */
public interface IAds {
    void nativeInterstitialOpen();

    void nativeInterstitialClose();

    void videoRewarded();

    void videoRewardedInterstitial();

    void onOfferwallAdCredited(int reward, int flags, boolean confirmed);

    void sendNativeAdContent(String titles);
}
