/*
 * Stand-in for AppLovin MAX: an ad's revenue; the stand-in's ads earn none.
 */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
