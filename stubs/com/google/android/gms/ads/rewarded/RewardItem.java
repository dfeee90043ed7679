/*
 * Stand-in for the Google Mobile Ads SDK (AdMob): what a rewarded ad grants; the game sets the
 * amount itself, so the stand-in's reward carries none.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
