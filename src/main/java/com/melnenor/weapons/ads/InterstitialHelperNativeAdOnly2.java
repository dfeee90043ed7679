/*
 * Wraps one native full-screen ad view from the activity's layout so the activity can preload it,
 * show it when ready and close it on back. The first load finds the view and attaches a listener.
 * That listener clears isLoading and passes load, fail, open and close events to the registered
 * InterstitialHelperInterface. Every load sets isLoading and asks the view to load with ad_id.
 * CallInterstitial shows a loaded ad, or else starts a new load and returns false, so a caller can
 * retry later.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.util.Log;

import com.melnenor.weapons.R;

public class InterstitialHelperNativeAdOnly2 {

    public String ad_id="";

    public boolean isLoading(){return isLoading;}

    /**
     * True from the moment a load is requested until the view reports loaded or failed; only those
     * two callbacks clear it.
     */
    public boolean isLoading = false;
    public Activity activityInstance = null;

    public InterstitialHelperNativeAdOnly2(Activity activityInstance, String ad_id) {
        this.activityInstance = activityInstance;
        this.ad_id = ad_id;
    }


    /**
     * Read by the listener each time an event arrives, so set it before the first load; replacing
     * it later redirects events without touching the view.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    AdMobNativeOnResume3 adMobNativeFullScreenInterstitial;

    public interface InterstitialHelperInterface {
        void InterstitialClosed();
        void ImageUseInterstitialFinished();
        void OnNativeOpened();
        void OnNativeFailedToLoad();
        void OnNativeLoaded();
    }

    /**
     * Relies on a load having run, since only loadNativeFullScreenInterstitial fills in the view
     * field.
     */
    public void closeNativeAdmob(){
        adMobNativeFullScreenInterstitial.CloseInterstititial();
    }

    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }

    /**
     * True only when an already loaded ad has just been shown.
     */
    public boolean CallInterstitial(Activity activity, String adName) {
        if (CustomNativeInterstitialReadyAnPlayed()) {
            return true;
        }
        return false;
    }


    private void loadNativeFullScreenInterstitial() {
        if(activityInstance == null)
            return;
        // Lookup and listener setup happen once; later loads reuse the same view and listener.
        if (adMobNativeFullScreenInterstitial == null) {
            adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_fullscreen_interstitial2);
            adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeOnResume3.AdMobNativeFullScreenInterface() {
                @Override
                public void onInterstitalShown() {

                }

                @Override
                public void onInterstitialFailedToLoad() {
                    isLoading=false;
                    Log.e("!!!!!", "onNativeInterstitialFailedToLoad: " );
                    interstitialHelperInterface.OnNativeFailedToLoad();
                }

                @Override
                public void onInterstitialLoaded() {
                    Log.e("interstitialTest123", "native int loaded: " );
                    isLoading=false;
                    interstitialHelperInterface.OnNativeLoaded();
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


        // Set before the request so that, if the view reports back during LoadNativeAd, the
        // callback's false is not overwritten by true.
        isLoading = true;
        adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, ad_id);

    }

    /**
     * A missing view and an unloaded ad both start a load and return false. For example, the first
     * call after construction finds no view, loads and returns false; a call after OnNativeLoaded
     * shows the ad and returns true.
     */
    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeFullScreenInterstitial != null) {
            if (adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
                adMobNativeFullScreenInterstitial.ShowInterstitial();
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
     * True means a visible ad was closed here and the press is used up; false leaves back handling
     * to the activity.
     */
    public boolean onBackPressed() {
        if(adMobNativeFullScreenInterstitial!=null){
            if(adMobNativeFullScreenInterstitial.isVisible()){
                adMobNativeFullScreenInterstitial.CloseInterstititial();
                return true;
            }else{
                return false;
            }

        }else{
            return false;
        }

    }


}
