/*
 * A full-screen overlay view that loads one AdMob native ad, binds it into a layout inflated into
 * itself, and shows it over the screen on request. LoadNativeAd builds an AdLoader whose
 * NativeAdLoadedListener hands the ad to populateNativeUnifiedAdView. That method fills the views,
 * sets adLoaded, tells the AdMobNativeFullScreenInterface, and starts a timer that clears adLoaded
 * again. ShowInterstitial reveals the hidden view with a progress indicator and lets continue_view
 * dismiss only after 3 seconds; CloseInterstititial hides it and reports back. The interface must
 * be set before LoadNativeAd, and LoadNativeAd must have run with a non-null activity before
 * ShowInterstitial, since both are used without null checks.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.melnenor.weapons.R;

public class AdMobNativeOnResume3 extends RelativeLayout {



    /**
     * Shown in place of the progress indicator once the 3-second wait in ShowInterstitial ends.
     */
    View next_icon;
    /**
     * Each show starts it with a click listener that does nothing, and it gets
     * DismissClickListener after 3 seconds, so taps on it close the overlay only after the wait.
     */
    View continue_view;


    /**
     * Recreated on every LoadNativeAd call, so each load gets a fresh builder and loader.
     */
    AdLoader.Builder builder;
    AdLoader adLoader;

    /**
     * Each constructor stores the context before init(), because init() inflates the layout with
     * it.
     */
    public AdMobNativeOnResume3(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public AdMobNativeOnResume3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdMobNativeOnResume3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();

    }

    /**
     * Posts AdInvalidationRunnable to run timeForAdmobInvalidation milliseconds later; it is
     * called once an ad has been bound, so adLoaded goes false that long after the ad arrived.
     */
    private void StartInvalidationHandler() {
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    private void StopInvalidationHandler() {

    }

    /**
     * Receives every load, open, show and close event; the callbacks call it without a null check,
     * so it must be set before LoadNativeAd.
     */
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    private Activity activity;

    private String nativeAdID;

    /**
     * Starts a new load: the previous ad is destroyed, then an AdLoader for nativeAdID is built
     * with muted video and a listener that routes open, close and failure events. With a null
     * activity nothing is stored or requested and no callback fires. The ad itself arrives through
     * NativeAdLoadedListener, not through onAdLoaded below, which only logs.
     */
    public void LoadNativeAd(final Activity activity, String nativeAdID) {
        // Destroyed before a replacement arrives; nativeUnifiedAd still points at it until
        // onNativeAdLoaded overwrites the field.
        destroyAds();
        Log.e("interstitialTest123","567 ");
        if (activity != null) {
            this.activity = activity;
            this.nativeAdID = nativeAdID;


            builder = new AdLoader.Builder(activity, nativeAdID);
            builder.forNativeAd(new NativeAdLoadedListener());

            builder.withNativeAdOptions(new NativeAdOptions.Builder()
                    .setVideoOptions(new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build())
                    .build());

            Log.e("interstitialTest123","778 ");

            // The SDK's close event runs the same CloseInterstititial path as the dismiss
            // controls, so both hide the overlay and report to the interface.
            adLoader = builder.withAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    CloseInterstititial();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adMobNativeFullScreenInterface.OnNativeOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("interstitialTest123","onAdLoaded 777ff: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load leaves adLoaded as it was; only the interface learns of the
                    // failure.
                    adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                    Log.e("interstitialTest123","onAdFailedToLoad 135ff: "+ loadAdError);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
            StopInvalidationHandler();
        }
    }

    /**
     * Forwards the same load-failure, open and close events as the anonymous listener in
     * LoadNativeAd, and logs when constructed.
     */
    class InterstitialAdListener extends AdListener {

        InterstitialAdListener() {
            Log.e("interstitialTest123","889 ");
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            Log.e("interstitialTest123","onAdLoaded 777ff: ");
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
            Log.e("interstitialTest123","onAdFailedToLoad 135ff: "+ loadAdError);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            adMobNativeFullScreenInterface.OnNativeOpened();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            CloseInterstititial();
        }
    }


    Context context;
    private NativeAdView native_unified_ad_wrap;
    private NativeAd nativeUnifiedAd;
    TextView ad_headline;
    MediaView mediaView;
    TextView ad_body;
    TextView ad_call_to_action;
    ImageView ad_icon;
    View ad_progress;
    View ad_content_wrap;
    View dialog_x;
    private View main_view_wrapper;

    /**
     * Inflates native_on_resume into this layout in either orientation, looks up the ad views and
     * starts hidden. View.inflate with this as root returns this, so rootView.findViewById and
     * plain findViewById search the same tree.
     */
    private void init() {
        View rootView;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = View.inflate(context, R.layout.native_on_resume, this);
            Log.e("OrientNative", "ORIENTATION_PORTRAIT");
        } else {

            rootView = View.inflate(context, R.layout.native_on_resume, this);
            Log.e("OrientNative", "ORIENTATION_LANDSCAPE");
        }
        main_view_wrapper = rootView.findViewById(R.id.main_view_wrapper);
        // Returning true from ConsumeTouchListener keeps touches on the wrapper from reaching
        // views behind the overlay.
        main_view_wrapper.setOnTouchListener(new ConsumeTouchListener());
        native_unified_ad_wrap = rootView.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = rootView.findViewById(R.id.ad_headline);
        // Selecting a TextView is what lets marquee ellipsizing scroll, if the layout sets it.
        ad_headline.setSelected(true);
        ad_body = rootView.findViewById(R.id.ad_body);
        ad_body.setSelected(true);
        ad_call_to_action = rootView.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);
        ad_icon = rootView.findViewById(R.id.ad_icon);
        mediaView = rootView.findViewById(R.id.media_view);
        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x = findViewById(R.id.tap_to_continue_label);
        continue_view = findViewById(R.id.continue_view);

        // The tap-to-continue label dismisses at any time, unlike continue_view, which waits 3
        // seconds in ShowInterstitial.
        dialog_x.setOnClickListener(new DismissClickListener());

        ad_progress = findViewById(R.id.on_resume_progress);
        next_icon = findViewById(R.id.next_icon);
        // Stays gone until ShowInterstitial; loading an ad alone does not show the overlay.
        this.setVisibility(View.GONE);

    }

    public static long interstitialBlockTime = 2000;
    /**
     * Set true by populateNativeUnifiedAdView and set false only by AdInvalidationRunnable;
     * closing the overlay leaves it unchanged.
     */
    boolean adLoaded = false;



    /**
     * For the host to call when it is torn down; it releases the current native ad.
     */
    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }


    /**
     * Runs when the AdLoader delivers an ad, then stores it and binds it straight away.
     */
    class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

        @Override
        public void onNativeAdLoaded(NativeAd nativeAd) {
            Log.e("interstitialTest123","native ad loaded 135 fff: ");
            // populateNativeUnifiedAdView tells the listener.
            nativeUnifiedAd = nativeAd;
            populateNativeUnifiedAdView();
        }
    }




    private void destroyAds() {
        if (nativeUnifiedAd != null) nativeUnifiedAd.destroy();
    }




    /**
     * The no-argument Handler uses the looper of the thread that constructs the view, so the
     * expiry timer runs on that thread.
     */
    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new AdInvalidationRunnable();
    // a loaded ad is treated as stale after 59 minutes
    long timeForAdmobInvalidation = 3000 * 59 * 20;




    /**
     * Registers each asset view with the NativeAdView before reading it back through its getters,
     * so the casts below rely on these setters having run. setNativeAd comes after the text and
     * icon are filled. A null icon hides the icon view; otherwise the drawable is set and the view
     * is made visible on the UI thread. Then adLoaded is set, the interface hears
     * onInterstitialLoaded, and the expiry timer starts.
     */
    private void populateNativeUnifiedAdView() {
        nativeUnifiedAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoLifecycleListener());
        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);


        ((TextView) native_unified_ad_wrap.getHeadlineView()).setText(nativeUnifiedAd.getHeadline());
        ((TextView) native_unified_ad_wrap.getBodyView()).setText(nativeUnifiedAd.getBody());
        ((TextView) native_unified_ad_wrap.getCallToActionView()).setText(nativeUnifiedAd.getCallToAction());

        NativeAd.Image icon = nativeUnifiedAd.getIcon();

        if (icon != null) {
            ((ImageView) native_unified_ad_wrap.getIconView()).setImageDrawable(icon.getDrawable());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    native_unified_ad_wrap.getIconView().setVisibility(View.VISIBLE);
                }
            });
        } else {
            native_unified_ad_wrap.getIconView().setVisibility(View.GONE);
        }

        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);
        adLoaded = true;
        adMobNativeFullScreenInterface.onInterstitialLoaded();

        StartInvalidationHandler();
    }

    /**
     * Attached to the ad's video controller; it adds nothing beyond the base end-of-video
     * behaviour.
     */
    class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {
        @Override
        public void onVideoEnd() {
            super.onVideoEnd();
        }
    }


    public boolean isNativeAdLoaded() {
        return adLoaded;
    }

    /**
     * Hides the dismiss label, calls onInterstitalShown, hides the overlay, then calls
     * onInterstitialClosed, in that order.
     */
    public void CloseInterstititial() {
        StopInvalidationHandler();
        dialog_x.setVisibility(GONE);
        adMobNativeFullScreenInterface.onInterstitalShown();
        setVisibility(View.GONE);
        adMobNativeFullScreenInterface.onInterstitialClosed();
    }



    /**
     * Every UI change goes through activity.runOnUiThread. The overlay and the dismiss label
     * appear at once with the progress indicator, and continue_view gets a do-nothing listener so
     * taps on it are ignored. 3000 ms later the progress gives way to next_icon and continue_view
     * closes the overlay. adLoaded is not checked, so the caller decides whether an ad is ready.
     */
    public void ShowInterstitial() {
        StopInvalidationHandler();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog_x.setVisibility(View.VISIBLE);
            }
        });
        adMobNativeFullScreenInterface.onInterstitalShown();


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
            }
        });


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad_progress.setVisibility(VISIBLE);
                next_icon.setVisibility(View.INVISIBLE);
                continue_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });

        // This Handler also takes the calling thread's looper; after the 3000 ms delay the swap
        // hops to the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad_progress.setVisibility(GONE);
                        next_icon.setVisibility(View.VISIBLE);
                        continue_view.setOnClickListener(new DismissClickListener());
                    }
                });
            }
        }, 3000);

    }



    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
     */
    public boolean isVisible() {
        if (getVisibility() == View.VISIBLE) {
            return true;
        } else
            return false;
    }

    class DismissClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            CloseInterstititial();
        }
    }

    class ConsumeTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return true;
        }
    }

    /**
     * Only flips the flag; the bound ad and views are left as they are.
     */
    class AdInvalidationRunnable implements Runnable {
        @Override
        public void run() {
            adLoaded = false;

        }
    }

    /**
     * Events the host receives from this overlay; onInterstitalShown fires both when the overlay
     * shows and when it closes.
     */
    public interface AdMobNativeFullScreenInterface {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void onInterstitialClosed();

        void onInterstitalShown();

        void OnNativeOpened();
    }


}
