/*
 * Drives the native ad view with id native_on_resume2: it preloads the view, shows it when ready
 * and closes it on back. The first load finds the view and attaches a listener; load, open and
 * close events go to the registered InterstitialHelperInterface. A failure only clears isLoading
 * and logs. Each load sets isLoading and requests the ad with a fixed id string. CallInterstitial
 * shows a loaded ad, or else starts a fresh load and returns false.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.util.Log;

import com.melnenor.weapons.R;

public class NativeOnResumeHelper2 {

    public boolean isLoading(){return isLoading;}

    /**
     * True from a load request until the loaded or failed callback.
     */
    public boolean isLoading = false;
    public Activity activityInstance = null;

    public NativeOnResumeHelper2(Activity activityInstance) {
        this.activityInstance = activityInstance;
    }


    /**
     * Read by the listener at event time; register it before the first load.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    AdMobNativeOnResume3 adMobNativeOnResume2;

    public interface InterstitialHelperInterface {
        void InterstitialClosed();
        void ImageUseInterstitialFinished();
        void OnNativeOpened();
        void InterstitialLoaded();

    }

    public void closeNativeAdmob(){
        adMobNativeOnResume2.CloseInterstititial();
    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }

    public boolean CallInterstitial(Activity activity, String adName) {
        if (CustomNativeInterstitialReadyAnPlayed()) {
            return true;
        }
        return false;
    }


    private void loadNativeFullScreenInterstitial() {
        if(activityInstance == null)
            return;
        // Lookup and listener wiring happen once and are reused by later loads.
        if (adMobNativeOnResume2 == null) {
            adMobNativeOnResume2 = activityInstance.findViewById(R.id.native_on_resume2);
            adMobNativeOnResume2.setAdMobNativeFullScreenInterface(new AdMobNativeOnResume3.AdMobNativeFullScreenInterface() {
                @Override
                public void onInterstitalShown() {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    // No listener method is called on failure, so a caller sees only isLoading()
                    // turn false.
                    isLoading=false;
                    Log.e("!!!!!", "onNativeInterstitialFailedToLoad: " );
                }

                @Override
                public void onInterstitialLoaded() {
                    Log.e("interstitialRewarded123", "native int loaded: " );
                    isLoading=false;
                    interstitialHelperInterface.InterstitialLoaded();
                }

                @Override
                public void onInterstitialClosed() {
                    interstitialHelperInterface.InterstitialClosed();
                    Log.e("interstitialTest123", "onInterstitialClosed: 123 " );
                }

                @Override
                public void OnNativeOpened() {
                    interstitialHelperInterface.OnNativeOpened();
                }
            });

        }


        // Set ahead of the request so a callback fired inside LoadNativeAd leaves it false.
        isLoading = true;
        adMobNativeOnResume2.LoadNativeAd(activityInstance, "ca-app-pub-0000000000000000/0000000003");

    }

    /**
     * Both the missing-view and not-yet-loaded cases start a load and return false. For example, a
     * first call loads and returns false, and a call after InterstitialLoaded shows the ad and
     * returns true.
     */
    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeOnResume2 != null) {
            if (adMobNativeOnResume2.isNativeAdLoaded()) {
                adMobNativeOnResume2.ShowInterstitial();
                return true;
            } else {
                loadNativeFullScreenInterstitial();
                return false;
            }
        } else {
            loadNativeFullScreenInterstitial();
            return false;
        }

    }




    /**
     * True means a visible ad was closed here; false lets the activity handle back normally.
     */
    public boolean onBackPressed() {
        if(adMobNativeOnResume2 !=null){
            if(adMobNativeOnResume2.isVisible()){
                adMobNativeOnResume2.CloseInterstititial();
                return true;
            }else{
                return false;
            }

        }else{
            return false;
        }

    }


}
