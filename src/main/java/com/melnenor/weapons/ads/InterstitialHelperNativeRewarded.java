/*
 * Manages the native ad view with id native_interstitial_rewarded: it loads it, shows it on
 * request and closes it on back. The first load finds the view and attaches a listener that clears
 * isLoading and passes fail, load, open and close events to the registered
 * InterstitialHelperInterface. Each load sets isLoading and requests the ad with a fixed id
 * string. Showing never starts a load, so CallInterstitial returns false until a load begun by
 * LoadAllInterstititalsOnStart has completed.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.util.Log;

import com.melnenor.weapons.R;

public class InterstitialHelperNativeRewarded {

    public boolean isLoading(){return isLoading;}

    /**
     * Set when a load is requested and cleared only by the loaded or failed callback.
     */
    public boolean isLoading = false;
    public Activity activityInstance = null;

    public InterstitialHelperNativeRewarded(Activity activityInstance) {
        this.activityInstance = activityInstance;
    }


    /**
     * The listener reads this field at event time, so register it before the first load.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    AdMobNativeOnResume3 adMobNativeInterstitialRewarded;

    public interface InterstitialHelperInterface {
        void InterstitialClosed();
        void ImageUseInterstitialFinished();
        void OnNativeOpened();
        void OnNativeLoadedFailed();
        void OnNativeLoaded();
        void InterstitialLoaded();

    }

    public void closeNativeAdmob(){
        adMobNativeInterstitialRewarded.CloseInterstititial();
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
        // The view is found and wired once; repeat loads reuse it and its listener.
        if (adMobNativeInterstitialRewarded == null) {
            adMobNativeInterstitialRewarded = activityInstance.findViewById(R.id.native_interstitial_rewarded);
            adMobNativeInterstitialRewarded.setAdMobNativeFullScreenInterface(new AdMobNativeOnResume3.AdMobNativeFullScreenInterface() {
                @Override
                public void onInterstitalShown() {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    // The listener runs before isLoading is cleared, so a check of isLoading()
                    // inside it still sees true.
                    interstitialHelperInterface.OnNativeLoadedFailed();
                    isLoading=false;
                    Log.e("!!!!!", "onNativeInterstitialFailedToLoad: " );
                }

                @Override
                public void onInterstitialLoaded() {
                    Log.e("interstitialRewarded123", "native int loaded: " );
                    isLoading=false;
                    // Success is reported through InterstitialLoaded.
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


        // Set before the request so that a callback fired during LoadNativeAd leaves it false.
        isLoading = true;
        adMobNativeInterstitialRewarded.LoadNativeAd(activityInstance, "ca-app-pub-0000000000000000/0000000001");

    }

    /**
     * A false result here starts no load; a later true needs a prior load that the view reports as
     * finished.
     */
    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeInterstitialRewarded != null) {
            if (adMobNativeInterstitialRewarded.isNativeAdLoaded()) {
                adMobNativeInterstitialRewarded.ShowInterstitial();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }




    /**
     * Closes the ad only if it is showing and returns true so the caller skips its default back
     * handling.
     */
    public boolean onBackPressed() {
        if(adMobNativeInterstitialRewarded !=null){
            if(adMobNativeInterstitialRewarded.isVisible()){
                adMobNativeInterstitialRewarded.CloseInterstititial();
                return true;
            }else{
                return false;
            }

        }else{
            return false;
        }

    }


}
