/*
 * Handles the native ad view with id native_on_resume3: it preloads it, shows it when it is ready
 * and closes it on back. The first load looks up the view and attaches a listener that passes
 * load, open and close events to the registered InterstitialHelperInterface. A failed load only
 * clears isLoading and logs. Every load sets isLoading and asks for the ad with a fixed id string.
 * CallInterstitial shows a loaded ad, or otherwise starts a load and returns false.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.util.Log;

import com.melnenor.weapons.R;

public class NativeOnResumeHelper3 {

    public boolean isLoading(){return isLoading;}

    /**
     * True between a load request and the view's loaded or failed callback.
     */
    public boolean isLoading = false;
    public Activity activityInstance = null;

    public NativeOnResumeHelper3(Activity activityInstance) {
        this.activityInstance = activityInstance;
    }


    /**
     * Looked up by the listener on each event, so assign it before loading starts.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    AdMobNativeOnResume3 adMobNativeOnResume3;

    public interface InterstitialHelperInterface {
        void InterstitialClosed();
        void ImageUseInterstitialFinished();
        void OnNativeOpened();
        void InterstitialLoaded();

    }

    public void closeNativeAdmob(){
        adMobNativeOnResume3.CloseInterstititial();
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
        // Done once; repeat loads keep the same view and listener.
        if (adMobNativeOnResume3 == null) {
            adMobNativeOnResume3 = activityInstance.findViewById(R.id.native_on_resume3);
            adMobNativeOnResume3.setAdMobNativeFullScreenInterface(new AdMobNativeOnResume3.AdMobNativeFullScreenInterface() {
                @Override
                public void onInterstitalShown() {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    // No listener method is called on failure; only isLoading() reflects it.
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


        // Raised before the request so a callback inside LoadNativeAd ends with it false.
        isLoading = true;
        adMobNativeOnResume3.LoadNativeAd(activityInstance, "ca-app-pub-0000000000000000/0000000004");

    }

    /**
     * Returns true only after showing an already loaded ad. Otherwise it starts a load and returns
     * false, so a later call can succeed once InterstitialLoaded has fired.
     */
    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeOnResume3 != null) {
            if (adMobNativeOnResume3.isNativeAdLoaded()) {
                adMobNativeOnResume3.ShowInterstitial();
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
     * Consumes the back press, returning true, only when it closes a visible ad.
     */
    public boolean onBackPressed() {
        if(adMobNativeOnResume3 !=null){
            if(adMobNativeOnResume3.isVisible()){
                adMobNativeOnResume3.CloseInterstititial();
                return true;
            }else{
                return false;
            }

        }else{
            return false;
        }

    }


}
