/*
 * Controls the native ad view with id native_on_resume. The first load looks it up and attaches a
 * listener that clears isLoading and passes fail, load, open and close events on to the registered
 * InterstitialHelperInterface. Each load marks isLoading and requests the ad with a fixed id
 * string. CallInterstitial shows the ad only if it has already loaded and never starts a load
 * itself, so LoadAllInterstititalsOnStart has to come first. onBackPressed closes the ad when it
 * is visible.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.util.Log;

import com.melnenor.weapons.R;

public class NativeOnResumeHelper {

    public boolean isLoading(){return isLoading;}

    /**
     * True between a load request and the loaded or failed callback.
     */
    public boolean isLoading = false;
    public Activity activityInstance = null;

    public NativeOnResumeHelper(Activity activityInstance) {
        this.activityInstance = activityInstance;
    }


    /**
     * Read by the listener when each event fires, so set it before loading.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    AdMobNativeOnResume3 adMobNativeOnResume;

    public interface InterstitialHelperInterface {
        void InterstitialClosed();
        void ImageUseInterstitialFinished();
        void OnNativeOpened();
        void OnNativeLoadedFailed();
        void InterstitialLoaded();

    }

    public void closeNativeAdmob(){
        adMobNativeOnResume.CloseInterstititial();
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
        // Setup runs once; every later load reuses this view and listener.
        if (adMobNativeOnResume == null) {
            adMobNativeOnResume = activityInstance.findViewById(R.id.native_on_resume);
            adMobNativeOnResume.setAdMobNativeFullScreenInterface(new AdMobNativeOnResume3.AdMobNativeFullScreenInterface() {
                @Override
                public void onInterstitalShown() {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    // The listener is told before isLoading drops to false.
                    interstitialHelperInterface.OnNativeLoadedFailed();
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


        // Raised before the request, so a callback during LoadNativeAd still ends with false.
        isLoading = true;
        adMobNativeOnResume.LoadNativeAd(activityInstance, "ca-app-pub-0000000000000000/0000000002");

    }

    /**
     * False when the view has not been found yet or the ad is not loaded; neither case starts a
     * load.
     */
    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeOnResume != null) {
            if (adMobNativeOnResume.isNativeAdLoaded()) {
                adMobNativeOnResume.ShowInterstitial();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }




    /**
     * Returns true only after closing a visible ad, letting the activity know the back press was
     * consumed.
     */
    public boolean onBackPressed() {
        if(adMobNativeOnResume !=null){
            if(adMobNativeOnResume.isVisible()){
                adMobNativeOnResume.CloseInterstititial();
                return true;
            }else{
                return false;
            }

        }else{
            return false;
        }

    }


}
