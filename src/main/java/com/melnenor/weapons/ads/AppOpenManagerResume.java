/*
 * Activity-scoped app-open ad manager that reports each load result to an AppOpenAdOnLoadListener
 * and shows the ad on request. fetchAd loads with the owning activity unless an ad is already
 * held. showAdIfAvailable shows the held ad when none is showing and returns true; otherwise it
 * starts a fetch and returns false. Dismissing a shown ad clears it and fetches the next one, so
 * the listener hears onAdLoaded again for that preload. The constructor registers only as a
 * process lifecycle observer, so currentActivity, the show target, is tracked only if the instance
 * is also registered for activity callbacks; destroying the owning activity removes both
 * registrations.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melnenor.weapons.BuildConfig;

public class AppOpenManagerResume implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Activity myActivity;
    private Activity currentActivity;
    /**
     * Static, so it is shared by every AppOpenManagerResume instance; one instance's showing ad
     * blocks the others' shows.
     */
    private static boolean isShowingAd = false;

    /**
     * Called on every load result, including the reload started after a dismissal.
     */
    private AppOpenAdOnLoadListener appOpenAdOnLoadListener;

    /**
     * Constructor.
     */
    public AppOpenManagerResume(
            Activity myActivity, AppOpenAdOnLoadListener appOpenAdOnLoadListener) {
        this.myActivity = myActivity;
        this.appOpenAdOnLoadListener = appOpenAdOnLoadListener;
        // Only the process observer is registered here; onActivityDestroyed removes it.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public boolean showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing

        if (!isShowingAd && isAdAvailable()) {

            // True below means show() was called, not that the ad appeared; a failure to show
            // arrives later through the callback and drops the ad.
            Log.e("AdsTest453","Will show ad.   resume");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Set the reference to null so isAdAvailable() returns false.



                            appOpenAd = null;
                            isShowingAd = false;
                            // Preloads the next ad right after dismissal, so the next show call
                            // finds one if that load has finished.
                            fetchAd();


                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Dropped, so the next call fetches another.
                            appOpenAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The show target is the last started or resumed activity seen through the activity
            // callbacks.
            appOpenAd.show(currentActivity);

            return true;
        }

        Log.e("AdsTest453","On test.");
        // When an ad is held but another is showing, fetchAd returns early, so the held ad is kept
        // for the next call.
        fetchAd();
        return false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Only logs; the process coming to the foreground does not show anything by itself.
        Log.e("TestNewAds123","onStart");
    }

    /**
     * Request an ad.
     */
    public void fetchAd() {


        Log.e("AdsLoaded123","start");
        // A held, unshown ad blocks a new load; the loadCallback field is replaced on each load
        // that proceeds.
        if (isAdAvailable()) {
            return;
        }
        Log.e("AdsLoaded123","start2");
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);

                        // Stored before the listener is told, so a listener that calls
                        // showAdIfAvailable at once finds the ad.
                        appOpenAd = ad;


                        appOpenAdOnLoadListener.onAdLoaded();

                        Log.e("loadAds","onResume  -  onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // appOpenAd is left unchanged, so isAdAvailable stays false and the next
                        // show call fetches again.
                        appOpenAdOnLoadListener.onAdLoadedFailed();

                        Log.e("loadAds","onResume  -  onAdFailedToLoad");
                    }
                };

        AdRequest request = getAdRequest();
        // Uses the owning activity as context and BuildConfig.AppOpenOrient as the orientation.
        AppOpenAd.load(
                myActivity, AD_UNIT_ID, request, BuildConfig.AppOpenOrient, loadCallback);
        Log.e("AdsLoaded123","end");
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the target only when the destroyed activity is the one held.
        if (currentActivity == activity) currentActivity = null;
        // The manager goes with the activity that it loads for.
        if (activity == myActivity) {
            // After this the instance gets no more lifecycle events from either source.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStopped(Activity activity) {}
}
