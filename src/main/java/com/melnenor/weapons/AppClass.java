package com.melnenor.weapons;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.melnenor.weapons.ads.AppOpenManager;

/**
 * The application: starts Flurry and the first start's app open ad, and holds the flags that the
 * activity and the ad managers share.
 */
public class AppClass extends Application {
    /**
     * Set once the app open ad or the start interstitial has been shown, so neither shows again.
     */
    public static boolean onCreatedShowed = false;
    /**
     * Set by InnerRecevier when the home key or recent apps takes the user out of the game; the
     * next resume may then show one on-resume ad, and clears it.
     */
    public static boolean onResumeFlag = false;
    public static boolean isAppLovinExitOpened = false;
    public static boolean isOnResumeOpened = false;

    @Override
    public void onCreate() {
        super.onCreate();
        new FlurryAgent.Builder().build(this, BuildConfig.flurry_key);
        new AppOpenManager(this).fetchAd();
    }
}
