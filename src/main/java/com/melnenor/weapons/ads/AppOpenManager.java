/*
 * Application-wide app-open ad manager that registers for activity callbacks, to remember the
 * current activity, and as a process lifecycle observer. fetchAd loads an ad unless one is held.
 * Each successful load calls showAdIfAvailable straight away, because createAppShowed is never set
 * true here. showAdIfAvailable shows the held ad only while none is showing and the static
 * AppClass.onCreatedShowed flag is false, then sets that flag, so no further ad shows until the
 * flag is cleared; in every other case it falls back to fetchAd. A failed load is not handled, so
 * appOpenAd just stays null.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melnenor.weapons.AppClass;
import com.melnenor.weapons.BuildConfig;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final AppClass myApplication;
    private Activity currentActivity;
    /**
     * Static, so it is shared by every AppOpenManager instance; it is true from the moment the
     * ad's content shows until it is dismissed.
     */
    private static boolean isShowingAd = false;
    private boolean createAppShowed = false;
    SharedPreferences sharedpreferences;
    int removeAdsBought;


    /**
     * Registers for activity callbacks and process lifecycle events at construction and never
     * unregisters.
     */
    public AppOpenManager(AppClass myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Does nothing, so showing is driven only by explicit showAdIfAvailable calls and by load
     * completion.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

    }

    /**
     * Example: a first call with no ad goes to fetchAd; when the load finishes, onAdLoaded calls
     * back here, the ad shows and onCreatedShowed becomes true. A later call after dismissal finds
     * appOpenAd null and fetches again. That load's callback reaches here with onCreatedShowed
     * still true, so fetchAd returns early and the new ad is kept.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing

        sharedpreferences = myApplication.getApplicationContext().getSharedPreferences("AdsPreferences",
                Context.MODE_PRIVATE);
        // The NoAdsAS preference is only logged; it is not part of the show condition.
        Log.e("NoAdsBought","NoAdsBought  "+ sharedpreferences.getBoolean("NoAdsAS",false));
        if (!isShowingAd && isAdAvailable() && !AppClass.onCreatedShowed) {

            Log.e("showIntWithPercent","AdMob_App_Open");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;


                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Not shown: the ad is dropped, and the start ad may still show.
                            appOpenAd = null;
                            AppClass.onCreatedShowed = false;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;

                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The show target is the last started or resumed activity, null once that one is
            // destroyed.
            appOpenAd.show(currentActivity);

            // Set right after show() is called, before the ad reports showing;
            // onAdFailedToShowFullScreenContent clears it again, and onResumeFlag is cleared
            // alongside it.
            AppClass.onCreatedShowed = true;
            AppClass.onResumeFlag = false;


        }else{
            Log.e("AdsTest453","On test. fetchAd");
            fetchAd();
        }

    }

    public void fetchAd() {

        // Keeps an unshown ad rather than loading a second one; only dismissal or failure to show
        // clears it.
        if (isAdAvailable()) {
            return;
        }

        // A fresh callback per load; only success is overridden, so a failed load leaves appOpenAd
        // null until the next call.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                // Called when an app open ad has loaded.
                appOpenAd = ad;

                Log.e("showAdIfAvailable","ApOpen start loaded");
                if(!createAppShowed){
                    showAdIfAvailable();
                }


            }
        };
        AdRequest request = getAdRequest();
        // Loads with the application as context and the orientation from
        // BuildConfig.AppOpenOrient.
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request, BuildConfig.AppOpenOrient, loadCallback);

    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;

    }

    /**
     * Clears the target only if the destroyed activity is the one held, so destroying an older
     * activity leaves a newer one in place.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }



    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
