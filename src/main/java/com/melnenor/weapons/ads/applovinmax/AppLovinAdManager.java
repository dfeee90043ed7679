package com.melnenor.weapons.ads.applovinmax;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.squareup.picasso.Picasso;
import com.melnenor.weapons.AppClass;
import com.melnenor.weapons.R;

import java.util.concurrent.TimeUnit;

/**
 * One instance implements all four MAX listener interfaces, so load, display, reward and revenue
 * events from every non-native format arrive at the same methods with no slot identity beyond the
 * MaxAd argument.
 */
public class AppLovinAdManager implements MaxAdListener, MaxAdViewAdListener, MaxRewardedAdListener, MaxAdRevenueListener
{
    /**
     * The shared instance, kept in a static field; getInstance creates it on the first call and
     * returns the same object afterwards, so state set by createAppLovinAds stays in place for
     * every later caller.
     */
    private static AppLovinAdManager singleton;
    private AppLovinMaxInterface iAppLovinAds;
    /**
     * Static LiveData that other code sets to report connectivity; refresh observes it, and a true
     * value after the first callback runs loadAllAds again.
     */
    public static MutableLiveData<Boolean> connectionFlag = new MutableLiveData<>();
    /**
     * The first onChanged after registration only clears this flag, whatever its value, so the
     * value LiveData delivers on registration does not trigger a second round of loads right after
     * startup.
     */
    boolean firstInit = true;
    /**
     * Creates the instance lazily on the first call; all later calls return that same object.
     */
    public static AppLovinAdManager getInstance() {
        if (singleton == null) {
            singleton = new AppLovinAdManager();
        }
        return singleton;
    }


    /**
     * Host activity used as the context for every ad object, for view lookups, for runOnUiThread
     * and as lifecycle owner; it is null until createAppLovinAds runs, so earlier calls either
     * throw or, inside a try block, are logged and turn into false or nothing.
     */
    private Activity mActivity;
    /**
     * Must run after the activity's content view is set, because both containers are found by id
     * in that layout; if an id is missing the field stays null and the matching show method
     * catches the exception and returns false. The loads are scheduled first and connectivity is
     * observed after.
     */
    public void createAppLovinAds(Activity activity, AppLovinMaxInterface adInterface)
    {
        mActivity = activity;
        iAppLovinAds = adInterface;

        // AppLovin Banner
        native_bottom_banner = mActivity.findViewById(R.id.native_bottom_banner);
        // AppLovin Native Interstitial
        native_applovin_fullscreen_interstitial = mActivity.findViewById(R.id.native_applovin_fullscreen_interstitial);
        loadAllAds();
        refresh();
    }
    /**
     * Schedules the first load of each slot on the calling thread's Looper: interstitials after
     * 110 ms and native banners after 2000 ms. The no-argument Handler needs a Looper on the
     * current thread, which holds for createAppLovinAds on the main thread and for LiveData
     * observers, which are called on the main thread. Each load is guarded by isValidId, so
     * placeholder ad unit strings are skipped.
     */
    private void loadAllAds(){
        // The interstitial slots are posted with the same delay, and messages falling due at the
        // same time run in posting order, so slot 4 starts loading first and slot 1 last.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("YOUR_INTERSTITIAL_4_AD_UNIT_ID")){
                    loadAppLovinInterstitial4();
                }
            }
        },110);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("YOUR_INTERSTITIAL_3_AD_UNIT_ID")){
                    loadAppLovinInterstitial3();
                }
            }
        },110);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("YOUR_INTERSTITIAL_2_AD_UNIT_ID")){
                    loadAppLovinInterstitial2();
                }
            }
        },110);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("YOUR_INTERSTITIAL_AD_UNIT_ID")){
                    loadAppLovinInterstitial();
                }
            }
        },110);

        // AppLovin Native Interstitial
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("xxx")){
                    loadAppLovinNativeInt();
                }
            }
        },110);


        // AppLovin Native Banner
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The native banners wait 2000 ms, so they start after the interstitials and in
                // the same order, slot 4 down to slot 1.
                if(isValidId("YOUR_NATIVE_BANNER_4_AD_UNIT_ID")){
                    loadAppLovinNativeBanner4();
                }
            }
        },2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("YOUR_NATIVE_BANNER_3_AD_UNIT_ID")){
                    loadAppLovinNativeBanner3();
                }
            }
        },2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("YOUR_NATIVE_BANNER_2_AD_UNIT_ID")){
                    loadAppLovinNativeBanner2();
                }
            }
        },2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isValidId("YOUR_NATIVE_BANNER_AD_UNIT_ID")){
                    loadAppLovinNativeBanner();
                }
            }
        },2000);



        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },5000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },5000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },5000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },5000);
    }
    private void refresh() {
        // The activity is cast to LifecycleOwner, so it must implement that interface or the cast
        // throws ClassCastException; LiveData stops calling the observer once that lifecycle is
        // destroyed.
        connectionFlag.observe((LifecycleOwner) mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // Only a true value after the first callback reloads; a false value, or the first
                // delivery, just leaves firstInit cleared.
                if(aBoolean && !firstInit){
                    loadAllAds();
                    Log.e("Internet_Check", "Connection onChanged: "+aBoolean);
                }
                firstInit = false;
            }
        });
    }

    // AppLovin APP OPEN
    private MaxAppOpenAd appOpenAd;
    private boolean appLovinAppOpen1 = false;
    /**
     * The loading flag is raised before loadAd because onAdLoaded and onAdLoadFailed receive no
     * slot identity and use these flags to decide which slot a callback settles.
     */
    private void loadAppLovinAppOpen()
    {
        appOpenAd = new MaxAppOpenAd("xxx", mActivity);
        appOpenAd.setListener(this);
        appOpenAd.setRevenueListener(this);
        isAppOpenLoading = true;
        appOpenAd.loadAd();
    }
    private boolean appOpenShowed;
    boolean isAppOpenLoading = false;
    boolean isAppOpenLoaded = false;
    /**
     * Returns false only while no app-open load has succeeded; once isAppOpenLoaded is true it
     * returns true whether or not the ad was ready, and appOpenShowed is set only when showAd was
     * actually called, which is what makes onAdHidden reload it.
     */
    private boolean showAppLovinAppOpen()
    {
        if(!isAppOpenLoaded) return false;
        if(appOpenAd.isReady()) {
            appOpenAd.showAd();
            appOpenShowed = true;
        }
        return true;
    }
    /**
     * Asks the SDK directly rather than the flags, and is false while no app-open object has been
     * created yet.
     */
    public boolean haveAppLovinAppOpen()
    {
        if(appOpenAd != null && appOpenAd.isReady()){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Shows the app-open ad if one has loaded; the boolean result is not passed on to the caller.
     */
    public void showAppOpen(){
        if(showAppLovinAppOpen()) return;
    }

    // AppLovin INTERSTITIAL
    private MaxInterstitialAd interstitialAd;
    private MaxInterstitialAd interstitialAd2;
    private MaxInterstitialAd interstitialAd3;
    private MaxInterstitialAd interstitialAd4;
    private boolean appLovinInt1;
    /**
     * Builds a new MaxInterstitialAd for slot 1 with this manager as both event and revenue
     * listener; the loading flag set just before loadAd is what onAdLoaded checks before marking
     * the slot loaded.
     */
    private void loadAppLovinInterstitial(){
        interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", mActivity);
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        isInterstitialLoading = true;
        interstitialAd.loadAd();
    }
    boolean isInterstitialLoading = false;
    boolean isAppLovinIntLoaded=false;
    private boolean intShowed;
    /**
     * Slot 1 checks isAppLovinIntLoaded first; after that it returns true even when isReady is
     * false, so a true result means the slot has loaded once, not that an ad appeared. Only when
     * showAd is called does intShowed arm the reload in onAdHidden.
     */
    private boolean showAppLovinInt(){
        if(!isAppLovinIntLoaded) return false;
        if (interstitialAd.isReady())
        {
            interstitialAd.showAd();
            intShowed = true;
        }
        return true;
    }
    /**
     * Slots 2 to 4 repeat the slot 1 load pattern with their own ad unit string and flags; each
     * call replaces the previous object held for that slot.
     */
    private void loadAppLovinInterstitial2(){
        interstitialAd2 = new MaxInterstitialAd("YOUR_INTERSTITIAL_2_AD_UNIT_ID", mActivity);
        interstitialAd2.setListener(this);
        interstitialAd2.setRevenueListener(this);
        isInterstitialLoading2 = true;
        interstitialAd2.loadAd();
    }
    boolean isInterstitialLoading2 = false;
    boolean isAppLovinIntLoaded2=false;
    private boolean intShowed2;
    /**
     * Slots 2 to 4 ask the SDK only: true means showAd was called and intShowed2 was set, so
     * onAdHidden or onAdDisplayFailed reloads this slot. The object must already exist, because
     * before the first load the field is null.
     */
    private boolean showAppLovinInt2(){
        if (!interstitialAd2.isReady())
        {
            return false;
        }
        interstitialAd2.showAd();
        intShowed2 = true;
        return true;
    }
    private void loadAppLovinInterstitial3(){
        interstitialAd3 = new MaxInterstitialAd("YOUR_INTERSTITIAL_3_AD_UNIT_ID", mActivity);
        interstitialAd3.setListener(this);
        interstitialAd3.setRevenueListener(this);
        isInterstitialLoading3 = true;
        interstitialAd3.loadAd();
    }
    boolean isInterstitialLoading3 = false;
    boolean isAppLovinIntLoaded3=false;
    private boolean intShowed3;
    private boolean showAppLovinInt3(){
        if (!interstitialAd3.isReady())
        {
            return false;
        }
        interstitialAd3.showAd();
        intShowed3 = true;
        return true;
    }
    private void loadAppLovinInterstitial4(){
        interstitialAd4 = new MaxInterstitialAd("YOUR_INTERSTITIAL_4_AD_UNIT_ID", mActivity);
        interstitialAd4.setListener(this);
        interstitialAd4.setRevenueListener(this);
        isInterstitialLoading4 = true;
        interstitialAd4.loadAd();
    }
    boolean isInterstitialLoading4 = false;
    boolean isAppLovinIntLoaded4=false;
    private boolean intShowed4;
    private boolean showAppLovinInt4(){
        if (!interstitialAd4.isReady())
        {
            return false;
        }
        interstitialAd4.showAd();
        intShowed4 = true;
        return true;
    }

    // AppLovin Native Interstitial
    private MaxAd nativeAdInt;
    View onNativeInterstitial;
    View onResumeView;
    private MaxNativeAdLoader nativeAdLoaderInt;
    private MaxNativeAdView nativeAdViewInt;
    private boolean appLovinNativeInt1=false;
    private FrameLayout native_applovin_fullscreen_interstitial;
    private FrameLayout native_applovin_on_resume;
    boolean isNativeIntLoaded = false;
    /**
     * Inflates the full-screen layout, binds its title, body, icon and call-to-action views, and
     * starts a load whose MaxAd is kept in nativeAdInt; the view that gets displayed is
     * nativeAdViewInt, attached later by showAppLovinNativeInt. Any exception during setup is
     * logged and leaves the slot unloaded.
     */
    private void loadAppLovinNativeInt()
    {
        try {
            onNativeInterstitial = LayoutInflater.from(mActivity).inflate(R.layout.applovin_native_fullscreen_interstitial, null);
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(onNativeInterstitial)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            // The label is optional in the layout; when present, tapping it closes the native
            // interstitial and notifies the host interface.
            View continueButton = onNativeInterstitial.findViewById(R.id.tap_to_continue_label);
            if(continueButton != null)
            {
                continueButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        closeInterstitial();
                    }
                });
            }

            nativeAdViewInt = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderInt = new MaxNativeAdLoader("xxx", mActivity);
            nativeAdLoaderInt.loadAd(nativeAdViewInt);
            nativeAdLoaderInt.setNativeAdListener(new MaxNativeAdListener()
            {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd ad)
                {
                    Loge("onAdLoaded: Native Interstitial");
                    isNativeIntLoaded = true;
                    appLovinNativeInt1 = true;
                    // One native ad is held per loader: the previous one is destroyed through its
                    // own loader before the new one is stored, so repeated loads do not keep old
                    // ads alive.
                    if (nativeAdInt != null)
                    {
                        nativeAdLoaderInt.destroy(nativeAdInt);
                    }
                    nativeAdInt = ad;
                }

                @Override
                public void onNativeAdLoadFailed(String s, MaxError error)
                {
                    Loge("onAdLoadedFailed: Native Interstitial");
                    // Only appLovinNativeInt1 is cleared on failure; that is the flag
                    // haveAppLovinIntestitial reads, while showAppLovinNativeInt reads
                    // isNativeIntLoaded, which only a successful load sets.
                    appLovinNativeInt1 = false;
                }

                @Override
                public void onNativeAdClicked(MaxAd ad)
                {
                }

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Native Interstitial");
        }
    }
    /**
     * Moves to the UI thread because views may only change there; it empties the full-screen
     * container and then calls nativeInterstitialClose so the host can restore its own screen.
     */
    public void closeInterstitial()
    {
        try {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    native_applovin_fullscreen_interstitial.removeAllViews();
                    iAppLovinAds.nativeInterstitialClose();
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Close Native Interstitial");
        }
    }
    /**
     * Empties the container first so the ad view is its only child, and so that showing again does
     * not add a view that already has this container as its parent, which addView rejects. It
     * edits views directly, so it must run on the UI thread, as showInterstitialByPriority does.
     * Returns false when nothing has loaded or any step throws.
     */
    public boolean showAppLovinNativeInt()
    {
        try {
            if (isNativeIntLoaded) {
                native_applovin_fullscreen_interstitial.removeAllViews();
                native_applovin_fullscreen_interstitial.addView(nativeAdViewInt);
                iAppLovinAds.nativeInterstitialOpen();
                Loge("showAppLovinNativeInt -- Showing Native Interstitial");
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            Loge("throwable Error Showing Native Interstitial");
            return false;
        }
    }
    /**
     * The checks run left to right and stop at the first true one; a still-null slot reached
     * before a ready one throws, and the catch turns that into false. The native interstitial
     * counts as ready through appLovinNativeInt1.
     */
    public boolean haveAppLovinIntestitial()
    {
        try {
            if (interstitialAd4.isReady()
                    || interstitialAd3.isReady()
                    || interstitialAd2.isReady()
                    || interstitialAd.isReady()
                    || appLovinNativeInt1
            ) {
                Loge("AppLovinint Ready");
                return true;
            } else {
                Loge("AppLovinint NotReady");
                return false;
            }
        }catch (Throwable th)
        {
            return false;
        }
    }
    /**
     * Posts the priority search to the UI thread, because the native interstitial branch shows its
     * ad by adding views.
     */
    public void showInterstitial(boolean kill)
    {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                showInterstitialByPriority();
            }
        });
    }
    /**
     * Tries slot 4, slot 3, the native interstitial, slot 2 and then slot 1, and stops at the
     * first show method that returns true. Example: slot 4 is not ready and slot 3 is ready, so
     * slot 3 is shown and the native interstitial and slots 2 and 1 are left for a later call.
     */
    private void showInterstitialByPriority()
    {
        if(showAppLovinInt4())
        {
            Loge("showAppLovinInt4  show - strongest");
            return;
        }
        else if(showAppLovinInt3())
        {
            Loge("showAppLovinInt3  show - stronger");
            return;
        }else if(showAppLovinNativeInt())
        {
            Loge("showAppLovinNativeInt  show - NATIVE INT");
            return;
        }
        else if(showAppLovinInt2())
        {
            Loge("showAppLovinInt2  show - strong");
            return;
        }
        else if(showAppLovinInt())
        {
            Loge("showAppLovinInt1 show def");
            return;
        }
    }

    // AppLovin BANNER
    private MaxAdView adView;
    private boolean isBannerLoading = false;
    private boolean isAppLovinBannerLoaded=false;
    private boolean appLovinBanner1=false;
    /**
     * Creates a MAX banner view that reports to this listener, so onAdLoaded marks it loaded
     * through isBannerLoading; any exception while creating it is ignored.
     */
    private void loadAppLovinBanner()
    {
        try {
            adView = new MaxAdView("xxx", mActivity);
            adView.setListener(this);
            adView.setRevenueListener(this);
            isBannerLoading = true;
            adView.loadAd();
        }catch (Throwable th){}
    }

    // AppLovin Native Banner
    private MaxAd nativeAd;
    private MaxNativeAdLoader nativeAdLoaderBanner;
    private MaxNativeAdView nativeAdViewBanner;
    private int retryAttemptNative = 0;
    /**
     * Single container shared by all four native banner slots; each show method empties it first,
     * so at most one banner view is in it at a time.
     */
    private FrameLayout native_bottom_banner;
    private boolean appLovinNativeBanner1=false;
    boolean isNativeBannerLoaded = false;
    /**
     * Unlike the full-screen natives, the binder is built from a layout resource id, so the SDK
     * inflates the view itself, and the options view group is bound as well. Slot 1 is the only
     * banner slot that also fills its icon, title, body and options views by hand after a load.
     */
    private void loadAppLovinNativeBanner()
    {
        try {
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_banner)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .build();

            nativeAdViewBanner = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderBanner = new MaxNativeAdLoader("YOUR_NATIVE_BANNER_AD_UNIT_ID", mActivity);
            nativeAdLoaderBanner.loadAd(nativeAdViewBanner);
            nativeAdLoaderBanner.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                {
                    Loge("onNativeAdLoaded: Native Banner");
                    retryAttemptNative = 0;
                    isNativeBannerLoaded = true;
                    appLovinNativeBanner1 = true;
                    if ( nativeAd != null )
                    {
                        nativeAdLoaderBanner.destroy( nativeAd );
                    }
                    nativeAd = ad;
                    // This local shadows the field: the field keeps the MaxAd that the loader
                    // destroys later, and this local holds its MaxNativeAd content used to fill
                    // the views.
                    final MaxNativeAd nativeAd = ad.getNativeAd();
                    if(nativeAd != null) {
                        // Any exception while filling these views is logged by the catch below;
                        // the loaded flags set above stay true, so showNativeBanner can still
                        // attach the view.
                        try {
                            // Update information on the ad view.
                            if (nativeAd.getIcon() != null) {
                                // Picasso loads the icon URI asynchronously into the bound icon
                                // ImageView; when the ad has no icon, the view keeps whatever the
                                // layout defines.
                                Picasso.get().load(nativeAd.getIcon().getUri()).into(nativeAdViewBanner.getIconImageView());
                            }

                            if (nativeAdViewBanner == null) {
                                return;
                            }

                            nativeAdViewBanner.getTitleTextView().setText(nativeAd.getTitle());
                            nativeAdViewBanner.getBodyTextView().setText(nativeAd.getBody());
                            nativeAdViewBanner.getOptionsContentViewGroup().addView(nativeAd.getOptionsView());
                        }catch (Throwable th)
                        {
                            Loge("throwable Bannerrr1");
                        }
                    }
                }

                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    // retryAttemptNative is shared by all four native banner slots, and a load of
                    // any of them resets it. Failures 1 to 3 in a row, from any slot, each reload
                    // the failing slot after 60 s. From the fourth on, no native banner slot
                    // retries.
                    retryAttemptNative++;
                    Loge("onNativeAdLoadFailed: Native Banner 1" + retryAttemptNative);
                    if(retryAttemptNative<4)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAppLovinNativeBanner();
                            }
                        }, 60000);
                }

                public void onNativeAdClicked(final MaxAd ad) {}

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Native Banner2");
        }
    }

    // AppLovin Native Banner 2
    private MaxAd nativeAd2;
    private MaxNativeAdLoader nativeAdLoaderBanner2;
    private MaxNativeAdView nativeAdViewBanner2;
    private boolean appLovinNativeBanner2=false;
    boolean isNativeBannerLoaded2 = false;
    /**
     * Slots 2 to 4 share the layout and binder setup with slot 1 but leave the content to the
     * SDK's binding and do not fill views by hand; their load and failure handling follow slot 1,
     * including the shared retry counter.
     */
    private void loadAppLovinNativeBanner2()
    {
        try {
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_banner)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .build();

            nativeAdViewBanner2 = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderBanner2 = new MaxNativeAdLoader("YOUR_NATIVE_BANNER_2_AD_UNIT_ID", mActivity);
            nativeAdLoaderBanner2.loadAd(nativeAdViewBanner2);
            nativeAdLoaderBanner2.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                {
                    Loge("onNativeAdLoaded: Native Banner 2");
                    // Example of the shared counter: slot 1 fails twice, so the counter is 2; slot
                    // 2 then loads and resets it to 0, so slot 1's next failure counts as 1 and is
                    // retried again.
                    retryAttemptNative = 0;
                    isNativeBannerLoaded2 = true;
                    appLovinNativeBanner2 = true;
                    if ( nativeAd2 != null )
                    {
                        nativeAdLoaderBanner2.destroy( nativeAd2 );
                    }
                    nativeAd2 = ad;
                }

                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    retryAttemptNative++;
                    Loge("onNativeAdLoadFailed: Native Banner 2" + retryAttemptNative);
                    if(retryAttemptNative<4)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAppLovinNativeBanner2();
                            }
                        }, 60000);
                }

                public void onNativeAdClicked(final MaxAd ad) {}

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Native Banner 2");
        }
    }
    // AppLovin NATIVE BANNER3
    private MaxAd nativeAd3;
    private MaxNativeAdLoader nativeAdLoaderBanner3;
    private MaxNativeAdView nativeAdViewBanner3;
    private boolean appLovinNativeBanner3=false;
    boolean isNativeBannerLoaded3 = false;
    private void loadAppLovinNativeBanner3()
    {
        try {
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_banner)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .build();

            nativeAdViewBanner3 = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderBanner3 = new MaxNativeAdLoader("YOUR_NATIVE_BANNER_3_AD_UNIT_ID", mActivity);
            nativeAdLoaderBanner3.loadAd(nativeAdViewBanner3);
            nativeAdLoaderBanner3.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                {
                    Loge("onNativeAdLoaded: Native Banner 3");
                    retryAttemptNative = 0;
                    isNativeBannerLoaded3 = true;
                    appLovinNativeBanner3 = true;
                    if ( nativeAd3 != null )
                    {
                        nativeAdLoaderBanner3.destroy( nativeAd3 );
                    }
                    nativeAd3 = ad;
                }

                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    retryAttemptNative++;
                    Loge("onNativeAdLoadFailed: Native Banner 3" + retryAttemptNative);
                    if(retryAttemptNative<4)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAppLovinNativeBanner3();
                            }
                        }, 60000);
                }

                public void onNativeAdClicked(final MaxAd ad) {}

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Native Banner 3");
        }
    }
    private MaxAd nativeAd4;
    private MaxNativeAdLoader nativeAdLoaderBanner4;
    private MaxNativeAdView nativeAdViewBanner4;
    private boolean appLovinNativeBanner4=false;
    boolean isNativeBannerLoaded4 = false;
    private void loadAppLovinNativeBanner4()
    {
        try {
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.applovin_native_banner)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setCallToActionButtonId(R.id.cta_button)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .build();

            nativeAdViewBanner4 = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderBanner4 = new MaxNativeAdLoader("YOUR_NATIVE_BANNER_4_AD_UNIT_ID", mActivity);
            nativeAdLoaderBanner4.loadAd(nativeAdViewBanner4);
            nativeAdLoaderBanner4.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                {
                    Loge("onNativeAdLoaded: Native Banner 4");
                    retryAttemptNative = 0;
                    isNativeBannerLoaded4 = true;
                    appLovinNativeBanner4 = true;
                    if ( nativeAd4 != null )
                    {
                        nativeAdLoaderBanner4.destroy( nativeAd4 );
                    }
                    nativeAd4 = ad;
                }

                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    retryAttemptNative++;
                    Loge("onNativeAdLoadFailed: Native Banner 4" + retryAttemptNative);
                    if(retryAttemptNative<4)
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadAppLovinNativeBanner4();
                            }
                        }, 60000);
                }

                public void onNativeAdClicked(final MaxAd ad) {}

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Native Banner 4");
        }
    }
    /**
     * Empties the bottom container on the UI thread; the loaded flags stay as they are, so
     * showBanner can attach the same view again.
     */
    public void hideBanner()
    {
        try {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    native_bottom_banner.removeAllViews();
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable HideBanner");
        }
    }
    /**
     * Returns true when slot 1 has loaded at least once, and its view is then the only child of
     * the container. It edits views directly, so callers must be on the UI thread.
     */
    public boolean showNativeBanner()
    {
        try {
            if (isNativeBannerLoaded) {
                native_bottom_banner.removeAllViews();
                native_bottom_banner.addView(nativeAdViewBanner);
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            Loge("throwable Error Showing Native Banner");
            return false;
        }
    }
    public boolean showNativeBanner2()
    {
        try {
            if (isNativeBannerLoaded2) {
                native_bottom_banner.removeAllViews();
                native_bottom_banner.addView(nativeAdViewBanner2);
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            Loge("throwable Error Showing Native Banner 2");
            return false;
        }
    }
    public boolean showNativeBanner3()
    {
        try {
            if (isNativeBannerLoaded3) {
                native_bottom_banner.removeAllViews();
                native_bottom_banner.addView(nativeAdViewBanner3);
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            Loge("throwable Error Showing Native Banner 3");
            return false;
        }
    }
    public boolean showNativeBanner4()
    {
        try {
            if (isNativeBannerLoaded4) {
                native_bottom_banner.removeAllViews();
                native_bottom_banner.addView(nativeAdViewBanner4);
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            Loge("throwable Error Showing Native Banner 4");
            return false;
        }
    }
    /**
     * Prefers slot 4, then 3, 2 and 1. Example: if only slots 2 and 1 have loaded, slot 2's view
     * is shown. If none has loaded, the container keeps whatever it already held.
     */
    public void showBanner(){
        if(showNativeBanner4()) return;
        if(showNativeBanner3()) return;
        if(showNativeBanner2()) return;
        if(showNativeBanner()) return;
    }

    // AppLovin REWARDED VIDEO
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAd rewardedAd2;
    private MaxRewardedAd rewardedAd3;
    private MaxRewardedAd rewardedAd4;
    private boolean isRewardedLoading = false;
    private boolean isRewardedLoading2 = false;
    private boolean isRewardedLoading3 = false;
    private boolean isRewardedLoading4 = false;
    private boolean isAppLovinRewardedLoaded=false;
    private boolean isAppLovinRewardedLoaded2=false;
    private boolean isAppLovinRewardedLoaded3=false;
    private boolean isAppLovinRewardedLoaded4=false;
    private boolean appLovinRewarded1=false;
    private boolean appLovinRewarded2=false;
    private boolean appLovinRewarded3=false;
    private boolean appLovinRewarded4=false;
    private boolean rewardedShowed,rewardedShowed2,rewardedShowed3,rewardedShowed4=false;
    /**
     * Each rewarded slot takes its object from MaxRewardedAd.getInstance, registers this manager
     * for events and revenue, and raises its loading flag before calling loadAd.
     */
    private void loadAppLovinRewarded(){
        rewardedAd = MaxRewardedAd.getInstance( "xxx", mActivity);
        rewardedAd.setListener(this);
        rewardedAd.setRevenueListener(this);
        isRewardedLoading = true;
        rewardedAd.loadAd();
    }
    private void loadAppLovinRewarded2(){
        rewardedAd2 = MaxRewardedAd.getInstance( "xxx", mActivity);
        rewardedAd2.setListener(this);
        rewardedAd2.setRevenueListener(this);
        isRewardedLoading2 = true;
        rewardedAd2.loadAd();
    }
    private void loadAppLovinRewarded3(){
        rewardedAd3 = MaxRewardedAd.getInstance( "xxx", mActivity);
        rewardedAd3.setListener(this);
        rewardedAd3.setRevenueListener(this);
        isRewardedLoading3 = true;
        rewardedAd3.loadAd();
    }
    private void loadAppLovinRewarded4(){
        rewardedAd4 = MaxRewardedAd.getInstance( "xxx", mActivity);
        rewardedAd4.setListener(this);
        rewardedAd4.setRevenueListener(this);
        isRewardedLoading4 = true;
        rewardedAd4.loadAd();
    }
    public boolean showAppLovinRewarded(){
        return false;
    }
    public boolean showAppLovinRewarded2(){
        return false;
    }
    public boolean showAppLovinRewarded3(){
        return false;
    }
    public boolean showAppLovinRewarded4(){
        return false;
    }

    // AppLovin Native Rewarded Interstitial
    View onNativeRewarded;
    private MaxAd nativeAdRewarded;
    private MaxNativeAdLoader nativeAdLoaderRewarded;
    private MaxNativeAdView nativeAdViewRewarded;
    private boolean appLovinNativeRewarded1=false;
    private FrameLayout native_applovin_rewarded_interstitial;
    MaxNativeAdView nativeRewardedLoaded;
    boolean isNativeRewardedLoaded = false;
    /**
     * Built like the native interstitial, but on its own inflated copy of the same layout and with
     * a media view group also bound; tapping the continue label calls closeRewarded. On success
     * the view passed by the loader is kept in nativeRewardedLoaded, while
     * showAppLovinNativeRewarded attaches nativeAdViewRewarded.
     */
    private void loadAppLovinNativeRewarded()
    {
        try {
            onNativeRewarded = LayoutInflater.from(mActivity).inflate(R.layout.applovin_native_fullscreen_interstitial, null);
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(onNativeRewarded)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            View continueButton = onNativeRewarded.findViewById(R.id.tap_to_continue_label);
            if(continueButton != null)
            {
                continueButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        closeRewarded();
                    }
                });
            }

            nativeAdViewRewarded = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderRewarded = new MaxNativeAdLoader("xxx", mActivity);
            nativeAdLoaderRewarded.loadAd(nativeAdViewRewarded);
            nativeAdLoaderRewarded.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                {
                    Loge("onNativeAdLoaded: Native Rewarded");
                    appLovinNativeRewarded1 = true;
                    isNativeRewardedLoaded = true;
                    if ( nativeAdRewarded != null )
                    {
                        nativeAdLoaderRewarded.destroy( nativeAdRewarded );
                    }
                    nativeAdRewarded = ad;
                    nativeRewardedLoaded = nativeAdView;
                }
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    Loge("onNativeAdLoadFailed: Native Rewarded");
                    // Failure clears both readiness flags, so showAppLovinNativeRewarded returns
                    // false until a later load succeeds.
                    appLovinNativeRewarded1 = false;
                    isNativeRewardedLoaded = false;
                }

                public void onNativeAdClicked(final MaxAd ad) {}

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("Error displaying native rewarded");
        }
    }
    /**
     * Empties the rewarded container on the UI thread; unlike closeInterstitial, it sends no
     * callback to the host interface.
     */
    public void closeRewarded()
    {
        try {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    native_applovin_rewarded_interstitial.removeAllViews();
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Close Rewarded");
        }
    }
    /**
     * Same pattern as the other native show methods: empty the container, add the bound view and
     * return true; it returns false when nothing has loaded or any step throws.
     */
    public boolean showAppLovinNativeRewarded()
    {
       try {
            if (isNativeRewardedLoaded) {
                native_applovin_rewarded_interstitial.removeAllViews();
                native_applovin_rewarded_interstitial.addView(nativeAdViewRewarded);
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            Loge("throwable Error Showing Native Interstitial");
            return false;
        }
    }
    /**
     * Tries the rewarded slots from 4 down to 1 and stops at the first one that reports a show.
     */
    public void showVideoRewarded(){
        if(showAppLovinRewarded4()) return;
        if(showAppLovinRewarded3()) return;
        if(showAppLovinRewarded2()) return;
        if(showAppLovinRewarded()) return;
    }

    private MaxAd nativeAdExit;
    private MaxNativeAdLoader nativeAdLoaderExitPanel;
    private MaxNativeAdView nativeAdViewExit;
    private FrameLayout native_applovin_exit_panel;
    private MaxNativeAdView nativeExitPanelLoaded;
    private boolean isExitAdLoaded = false;
    private View exitPanelView;
    /**
     * Inflates the exit layout and wires its three optional buttons before starting the native
     * load, so the panel works as soon as showAppLovinExitPanel attaches it. The exit button
     * finishes the activity and then ends the whole process with System.exit(0).
     */
    private void loadAppLovinExitPanel()
    {
        try {
            exitPanelView = LayoutInflater.from(mActivity).inflate(R.layout.applovin_native_exit_dialog, null);
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(exitPanelView)
                    .setTitleTextViewId(R.id.title_text_view)
                    .setBodyTextViewId(R.id.body_text_view)
                    .setIconImageViewId(R.id.icon_image_view)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setCallToActionButtonId(R.id.cta_button)
                    .build();
            Button exitButton = exitPanelView.findViewById(R.id.exit_btn);
            if(exitButton != null)
            {
                exitButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        mActivity.finish();
                        System.exit(0);
                    }
                });
            }
            Button moreButton = exitPanelView.findViewById(R.id.more_btn);
            if(moreButton != null)
            {
                moreButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        try
                        {
                            // ACTION_VIEW hands the address to whichever installed app handles it;
                            // if none does, the ActivityNotFoundException is swallowed and the
                            // panel stays open.
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                        }
                        catch (android.content.ActivityNotFoundException exx) {}
                    }
                });
            }
            Button cancelButton = exitPanelView.findViewById(R.id.cancel_btn);
            if(cancelButton != null)
            {
                cancelButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        closeExitPanel();
                    }
                });
            }

            nativeAdViewExit = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderExitPanel = new MaxNativeAdLoader("xxx", mActivity);
            nativeAdLoaderExitPanel.loadAd(nativeAdViewExit);
            nativeAdLoaderExitPanel.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                {
                    Loge("onNativeAdLoaded: Native Exit");
                    if ( nativeAdExit != null )
                    {
                        nativeAdLoaderExitPanel.destroy( nativeAdExit );
                    }
                    nativeAdExit = ad;
                    nativeExitPanelLoaded = nativeAdView;
                    isExitAdLoaded = true;
                }
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    Loge("onNativeAdLoadFailed: Native Exit");
                    // A failed load marks the panel unavailable, so haveAppLovinExitAd returns
                    // false and showAppLovinExitPanel returns false without attaching anything.
                    isExitAdLoaded = false;
                }
                public void onNativeAdClicked(final MaxAd ad) {}

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable: exitPanel");
        }
    }
    /**
     * Removes the panel on the UI thread and clears AppClass.isAppLovinExitOpened, the shared flag
     * that showAppLovinExitPanel sets when it attaches the panel.
     */
    public void closeExitPanel()
    {
        try {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    native_applovin_exit_panel.removeAllViews();
                    AppClass.isAppLovinExitOpened = false;
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Close Exit Panel");
        }
    }
    /**
     * If attaching throws, the fallback dialog from showNoAdExitDialog is shown, but the method
     * still returns false.
     */
    public boolean showAppLovinExitPanel()
    {
        try {
            if (isExitAdLoaded) {
                native_applovin_exit_panel.removeAllViews();
                native_applovin_exit_panel.addView(nativeAdViewExit);
                AppClass.isAppLovinExitOpened = true;
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            Loge("throwable Error Showing Exit Panel");
            showNoAdExitDialog();
            return false;
        }
    }
    Dialog noExitAdDialog = null;
    /**
     * Builds and shows the dialog only when none exists, so a repeated call while it is open does
     * nothing and still returns true. The field goes back to null on dismiss, so the next call
     * builds a fresh dialog. Only an Exception while building it returns false.
     */
    public boolean showNoAdExitDialog()
    {
       try
       {
           if (noExitAdDialog == null)
           {
               // The translucent fullscreen theme plus a transparent window background mean only
               // the layout's own content is drawn over the activity.
               noExitAdDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
               noExitAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               noExitAdDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
               noExitAdDialog.setContentView(R.layout.applovin_no_ad_exit_dialog);
               noExitAdDialog.setCancelable(true);
               // Dialogs closed by back press or an outside tap also pass through this listener,
               // which clears the field so the next call can build a new dialog.
               noExitAdDialog.setOnDismissListener(new Dialog.OnDismissListener() {
                   @Override
                   public void onDismiss(DialogInterface dialog) {
                       if (noExitAdDialog != null) {
                           noExitAdDialog.dismiss();
                           noExitAdDialog = null;
                       }
                   }
               });
               // The fallback layout uses generic ids: button1 exits the process like the panel's
               // exit button, button2 matches the panel's more button, and button3 dismisses the
               // dialog.
               Button exitButton = noExitAdDialog.findViewById(R.id.button1);
               if (exitButton != null) {
                   exitButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           mActivity.finish();
                           System.exit(0);
                       }
                   });
               }
               Button moreButton = noExitAdDialog.findViewById(R.id.button2);
               if (moreButton != null) {
                   moreButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           try {
                               mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                           } catch (android.content.ActivityNotFoundException exx) {
                           }
                       }
                   });
               }
               Button cancelButton = noExitAdDialog.findViewById(R.id.button3);
               if (cancelButton != null) {
                   cancelButton.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           noExitAdDialog.dismiss();
                           noExitAdDialog = null;
                       }
                   });
               }
               noExitAdDialog.show();
           }
       }catch(Exception ex)
       {
           return false;
       }
        return true;
    }
    /**
     * Reports the last native exit load result: true after a success, and false after a failure or
     * before any load.
     */
    public boolean haveAppLovinExitAd(){
        if(isExitAdLoaded){
            return true;
        }else{
            return false;
        }
    }

    // AppLovin ON RESUME NATIVE
    private MaxAd nativeAdOnResume;
    private MaxNativeAdLoader nativeAdLoaderOnResume;
    private MaxNativeAdView nativeAdViewOnResume;
    private boolean appLovinOnResume1=false;
    MaxNativeAdView nativeOnResumeLoaded;
    private boolean appLovinOnResume2=false;
    /**
     * Uses a separate layout whose ids differ from the other native layouts, and keeps both the
     * MaxAd and the loader's view on success; only appLovinOnResume1 decides whether
     * showNativeOnResume attaches the overlay.
     */
    private void loadAppLovinOnResume()
    {
        try {
            onResumeView = LayoutInflater.from(mActivity).inflate(R.layout.applovin_native_on_resume, null);
            MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(onResumeView)
                    .setTitleTextViewId(R.id.ad_headline)
                    .setBodyTextViewId(R.id.ad_body)
                    .setIconImageViewId(R.id.ad_icon)
                    .setMediaContentViewGroupId(R.id.media_view_container)
                    .setCallToActionButtonId(R.id.ad_call_to_action)
                    .build();
            nativeAdViewOnResume = new MaxNativeAdView(binder, mActivity);
            nativeAdLoaderOnResume = new MaxNativeAdLoader("xxx", mActivity);
            nativeAdLoaderOnResume.loadAd(nativeAdViewOnResume);
            nativeAdLoaderOnResume.setNativeAdListener(new MaxNativeAdListener() {
                public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd ad)
                {
                    Loge("onNativeAdLoaded: Native onResume");
                    appLovinOnResume1 = true;
                    if ( nativeAdOnResume != null )
                    {
                        nativeAdLoaderOnResume.destroy( nativeAdOnResume );
                    }
                    nativeAdOnResume = ad;
                    nativeOnResumeLoaded = nativeAdView;
                }
                public void onNativeAdLoadFailed(final String adUnitId, final MaxError error)
                {
                    Loge("onNativeAdLoadFailed: Native onResume");
                    appLovinOnResume1 = false;
                }
                public void onNativeAdClicked(final MaxAd ad) {}

                @Override
                public void onNativeAdExpired(MaxAd ad)
                {
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable: onResume 1");
        }
    }
    public void closeOnResume()
    {
        try {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    native_applovin_on_resume.removeAllViews();
                }
            });
        }catch (Throwable th)
        {
            Loge("throwable Close OnResume");
        }
    }
    /**
     * Finds its controls in onResumeView, the view inflated by loadAppLovinOnResume, so that load
     * must have run first; if any step throws, the overlay is closed and false is returned.
     */
    private boolean showNativeOnResume()
    {
       try {
            if (appLovinOnResume1) {
                native_applovin_on_resume.removeAllViews();
                native_applovin_on_resume.addView(nativeAdViewOnResume);
                View tapToContinueButton = onResumeView.findViewById(R.id.continue_view);
                View nextIcon = onResumeView.findViewById(R.id.next_icon);
                View adProgress = onResumeView.findViewById(R.id.on_resume_progress);
                TextView tap_to_continue_label = onResumeView.findViewById(R.id.tap_to_continue_label);
                // The empty listener replaces any handler left from an earlier showing, so during
                // the first 3000 ms only the label closes the overlay while the progress indicator
                // is visible and the next icon is hidden.
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        adProgress.setVisibility(View.VISIBLE);
                        nextIcon.setVisibility(View.INVISIBLE);
                        tapToContinueButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        tap_to_continue_label.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                closeOnResume();
                                AppClass.isOnResumeOpened = false;
                            }
                        });

                    }
                });
                // The continue view only closes the ad after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextIcon.setVisibility(View.VISIBLE);
                        adProgress.setVisibility(View.GONE);
                        if(tapToContinueButton != null){
                            tapToContinueButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    closeOnResume();
                                    AppClass.isOnResumeOpened = false;
                                }
                            });
                        }
                    }
                },3000);
                return true;
            }
            return false;
        }catch (Throwable th)
        {
            closeOnResume();
            Loge("throwable Error Showing On Resume");
            return false;
        }
    }
    /**
     * Acts once each time AppClass.onResumeFlag is raised: the flag is cleared whether or not an
     * ad was shown, and isOnResumeOpened is set only when showNativeOnResume succeeded.
     */
    public void OnResumeAppLovinMax()
    {
        try {
            if (AppClass.onResumeFlag) {
                if (showNativeOnResume()) {
                    AppClass.isOnResumeOpened = true;
                }
                AppClass.onResumeFlag = false;
            }
        }catch (Throwable th) {}
    }
    /**
     * True once an on-resume load has succeeded, and false again after a failed load.
     */
    public boolean haveAppLovinOnResume(){
        if(appLovinOnResume1)
        {
            return true;
        }else
        {
            return false;
        }
    }

    /**
     * True when any native banner slot has loaded at least once; a slot keeps its flag after a
     * later failure, because only successful loads change it.
     */
    public boolean haveAppLovinBanner(){
        if(appLovinNativeBanner4 || appLovinNativeBanner3 || appLovinNativeBanner2 || appLovinNativeBanner1)  return true; else return false;
    }
    public boolean haveAppLovinVideo(){
        return false;
    }

    /**
     * Rejects the empty string and the exact spellings x, XXX and xxx, so "Xxx" or "xxx " would
     * pass. The argument must be non-null, because equals is called on it.
     */
    private boolean isValidId(String value){
        if(!value.equals("") && !value.equals("x") && !value.equals("XXX") && !value.equals("xxx")){
            return true;
        }
        return false;
    }


    /**
     * Every full-screen format and the banner report to this one listener, and the ad argument is
     * not inspected. Each slot whose loading flag is set at this moment is marked loaded; an
     * interstitial slot only once its ad is ready, so the slots still loading stay so. Any success
     * also resets the shared retry counter to 0.
     */
    @Override
    public void onAdLoaded(MaxAd ad)
    {
        // The backoff count used by onAdLoadFailed starts over after any success, so the next
        // failure waits 2 s again.
        retryAttempt = 0;

        if(isAppOpenLoading)
        {
            Loge("onAdLoaded: AppLovinAppOpen");
            isAppOpenLoaded = true;
            isAppOpenLoading = false;
            appLovinAppOpen1 = true;
        }

        // The && stops at a false loading flag, so a slot that was never started, whose object is
        // still null, is never asked isReady.
        if(isInterstitialLoading4 && interstitialAd4.isReady())
        {
            Loge("onAdLoaded: AppLovinInterstitial4");
            isAppLovinIntLoaded4 = true;
            isInterstitialLoading4 = false;
        }
        if(isInterstitialLoading3 && interstitialAd3.isReady())
        {
            Loge("onAdLoaded: AppLovinInterstitial3");
            isAppLovinIntLoaded3 = true;
            isInterstitialLoading3 = false;
        }
        if(isInterstitialLoading2 && interstitialAd2.isReady())
        {
            Loge("onAdLoaded: AppLovinInterstitial2");
            isAppLovinIntLoaded2 = true;
            isInterstitialLoading2 = false;
        }
        if(isInterstitialLoading && interstitialAd.isReady())
        {
            Loge("onAdLoaded: AppLovinInterstitial");
            isAppLovinIntLoaded = true;
            isInterstitialLoading = false;
        }

        if(isBannerLoading)
        {
            Loge("onAdLoaded: AppLovinBanner");
            isBannerLoading = false;
            isAppLovinBannerLoaded = true;
            appLovinBanner1 = true;
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    /**
     * Runs when a full-screen ad closes: each slot whose showed flag is set gets a new loadAd on
     * its existing object, and the flag is cleared. Slots 2 to 4 also restamp lasttime, so
     * adsTimer measures from the moment such an ad closed; slot 1 and the app-open ad leave
     * lasttime as it is.
     */
    @Override
    public void onAdHidden(MaxAd ad)
    {
        if(appOpenShowed)
        {
            appOpenAd.loadAd();
            appOpenShowed = false;
        }
        if (intShowed4)
        {
            interstitialAd4.loadAd();
            intShowed4 = false;
            lasttime = System.currentTimeMillis();
        }
        if (intShowed3)
        {
            interstitialAd3.loadAd();
            intShowed3 = false;
            lasttime = System.currentTimeMillis();
        }
        if (intShowed2)
        {
            interstitialAd2.loadAd();
            intShowed2 = false;
            lasttime = System.currentTimeMillis();
        }
        if (intShowed)
        {
            interstitialAd.loadAd();
            intShowed = false;
        }
        if (bannerShowed)
        {
            adView.loadAd();
            bannerShowed = false;
        }
    }

    /**
     * Consecutive-failure count shared by every format routed to this listener; onAdLoaded resets
     * it to 0.
     */
    private int retryAttempt;
    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        retryAttempt++;
        // The backoff doubles with each failure and is capped at 2^6: failures 1, 2 and 3 wait 2,
        // 4 and 8 s, and the sixth waits 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, retryAttempt ) ) );

        // Each slot still flagged as loading is marked failed, whichever ad unit actually failed.
        if(isAppOpenLoading)
        {
            Loge("onAdLoadFailed: AppLovinAppOpen");
            isAppOpenLoading = false;
            isAppOpenLoaded = false;
            appLovinAppOpen1 = false;
        }
        if(isInterstitialLoading4)
        {
            Loge("onAdLoadFailed: AppLovinInterstitial4");
            isInterstitialLoading4 = false;
            isAppLovinIntLoaded4 = false;
        }
        if(isInterstitialLoading3)
        {
            Loge("onAdLoadFailed: AppLovinInterstitial3");
            isInterstitialLoading3 = false;
            isAppLovinIntLoaded3 = false;
        }
        if(isInterstitialLoading2)
        {
            Loge("onAdLoadFailed: AppLovinInterstitial2");
            isInterstitialLoading2 = false;
            isAppLovinIntLoaded2 = false;
        }
        if(isInterstitialLoading)
        {
            Loge("onAdLoadFailed: AppLovinInterstitial");
            isInterstitialLoading = false;
            isAppLovinIntLoaded = false;
        }
        if(isBannerLoading)
        {
            Loge("onAdLoadFailed: AppLovinBanner");
            isAppLovinBannerLoaded = false;
            isBannerLoading = false;
            appLovinBanner1 = false;
        }
        // Retries are scheduled only while the count is below 7, so the seventh consecutive
        // failure schedules nothing. The retry reloads every interstitial slot not marked loaded
        // and raises each loading flag first so the next callback can settle it; the app-open ad
        // and the banner are not retried here.
        if ( retryAttempt < 7 )
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAppLovinIntLoaded4)
                    {
                        isInterstitialLoading4 = true;
                        interstitialAd4.loadAd();
                        intShowed4 = false;
                    }
                    if (!isAppLovinIntLoaded3)
                    {
                        isInterstitialLoading3 = true;
                        interstitialAd3.loadAd();
                        intShowed3 = false;
                    }
                    if (!isAppLovinIntLoaded2)
                    {
                        isInterstitialLoading2 = true;
                        interstitialAd2.loadAd();
                        intShowed2 = false;
                    }
                    if (!isAppLovinIntLoaded)
                    {
                        isInterstitialLoading = true;
                        interstitialAd.loadAd();
                        intShowed = false;
                    }
                    Loge("NULLREF: rewardedAd.loadAd 0");
                }
            },delayMillis);
        }
    }
    /**
     * When a display fails, the shown slot is reloaded at once so its object is usable for the
     * next attempt; unlike onAdHidden, lasttime is not restamped, so a failed display does not
     * restart the adsTimer interval.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        if (intShowed4)
        {
            interstitialAd4.loadAd();
            intShowed4 = false;
        }
        if (intShowed3)
        {
            interstitialAd3.loadAd();
            intShowed3 = false;
        }
        if (intShowed2)
        {
            interstitialAd2.loadAd();
            intShowed2 = false;
        }
        if (intShowed)
        {
            interstitialAd.loadAd();
            intShowed = false;
        }
        if (bannerShowed)
        {
            adView.loadAd();
            bannerShowed = false;
        }
    }
    @Override
    public void onAdClicked(MaxAd ad) {
    }
    private boolean bannerShowed=false;
    @Override
    public void onAdExpanded(MaxAd ad) {

    }
    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
    /**
     * Passes the reward to the host through videoRewarded; the reward amount and type are not
     * passed on.
     */
    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward)
    {
        iAppLovinAds.videoRewarded();
    }
    @Override
    public void onRewardedVideoStarted(MaxAd ad) {

    }
    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {}

    @Override
    public void onAdRevenuePaid(MaxAd ad) {}

    /**
     * Minimum gap in milliseconds that adsTimer requires; it is static, so the raise to 45000
     * lasts for the rest of the process.
     */
    private static long timeout = 30000;
    /**
     * Number of times adsTimer has returned true; after the fourth, timeout is raised.
     */
    private static int adsCount = 0;
    /**
     * System.currentTimeMillis value of the last accepted gap, where 0 means the clock has not
     * started; onAdHidden also writes it for slots 2 to 4.
     */
    public static long lasttime = 0;
    /**
     * The first call only starts the clock and returns false; later calls return true only when
     * strictly more than timeout ms have passed, and then restart the clock. Example with timeout
     * 30000: after a start at t, a call at t+30000 returns false and one at t+30001 returns true.
     * The fourth true result brings adsCount to 4, and from then on timeout is 45000.
     */
    public static boolean adsTimer(){
        if(lasttime==0){
            lasttime = System.currentTimeMillis();
            return false;
        }else{
            if (System.currentTimeMillis()-lasttime > timeout)
            {
                lasttime = System.currentTimeMillis();
                adsCount++;
                if(adsCount>3){
                    timeout = 45000;
                }
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * Writes every diagnostic at error level under one tag, so the whole ad flow can be filtered
     * together in logcat.
     */
    private void Loge(String txt){Log.e("loadAppLovinAds", txt);}
}
