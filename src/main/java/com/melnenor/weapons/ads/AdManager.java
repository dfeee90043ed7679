/*
 * Requests every AdMob ad once in createAds, tracks whether each is ready in a field or flag, and
 * shows them when the game asks, through methods that post their work to the UI thread. A loaded
 * ad is held until it is shown. The plain interstitial and the rewarded video load their next ad
 * when dismissed, and the native interstitial and native rewarded helpers reload from their close
 * callbacks. A static LiveData of connectivity, observed from refresh, calls reloadAds to request
 * only what is not ready. On resume, AppClass's shared flags decide whether one on-resume ad may
 * show, and closeNativeInterstitial lets Back close whichever native overlay is up.
 */
package com.melnenor.weapons.ads;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.melnenor.weapons.AppClass;
import com.melnenor.weapons.BuildConfig;

/**
 * The AdMob side of the ads, the counterpart of AppLovinAdManager: the native interstitial with
 * the plain interstitial as its fallback, the rewarded video, the native rewarded interstitial, the
 * native on-resume ads, the on-resume app open ad, the banner and the ironSource offer wall.
 * Unity calls arrive off the UI thread, so everything that shows is posted to it.
 */
public class AdManager implements AppOpenAdOnLoadListener
{
    /**
     * The one instance that getInstance creates on first use; createAds rebinds it to the activity
     * and IAds it is given.
     */
    private static AdManager singleton;
    /**
     * The game activity that receives reports; every callback below reaches the game through it,
     * so createAds must run before any ad event arrives.
     */
    private IAds iAds;
    /**
     * Static connectivity signal set by NetworkChangeReceiver and observed in refresh.
     */
    public static MutableLiveData<Boolean> connectionFlag = new MutableLiveData<>();
    /**
     * While true, refresh's observer ignores the value it is delivered; createAds sets it back to
     * true before refresh registers.
     */
    boolean firstInit = true;
    /**
     * Container of AdMob's plain native ad. This build shows none (BuildConfig.imaNative is false),
     * so it stays null.
     */
    public RelativeLayout nativeAdWrapper;

    public static AdManager getInstance() {
        if (singleton == null) {
            singleton = new AdManager();
        }
        return singleton;
    }

    /**
     * Every show call posts to this activity's UI thread and shows on it, so it must be the
     * activity whose layout holds the native overlays.
     */
    private Activity mActivity;
    private InterstitialHelperNativeAdOnly2 nativeInterstitial;
    /**
     * Kept by the native interstitial's load callbacks and read only by reloadAds.
     */
    private boolean isNativeIntLoaded = false;
    /**
     * Non-null means a plain interstitial is ready; it is cleared when one is dismissed or fails
     * to load, so null means "request another".
     */
    private InterstitialAd interstitialAd;
    /**
     * Same rule as interstitialAd: non-null only between a successful load and the dismissal of
     * that ad.
     */
    private RewardedAd rewardedAd;
    private InterstitialHelperNativeRewarded nativeRewarded;
    private boolean isNativeRewardedLoaded = false;
    private NativeOnResumeHelper nativeOnResume;
    private NativeOnResumeHelper2 nativeOnResume2;
    private NativeOnResumeHelper3 nativeOnResume3;
    /**
     * One listener per on-resume helper, so each keeps its own loaded flag for reloadAds.
     */
    private final OnResumeListener onResumeListener = new OnResumeListener();
    private final OnResumeListener onResumeListener2 = new OnResumeListener();
    private final OnResumeListener onResumeListener3 = new OnResumeListener();
    private AppOpenManagerResume appOpenManagerResume;
    private AdView adView;
    /**
     * Kept by the banner's listener; reloadAds requests a banner only while it is false.
     */
    private boolean isBannerLoaded = false;

    /**
     * Must be called after the activity's content view is set, because the native ads live in its
     * layout. Every ad is requested here once.
     */
    public void createAds(Activity activity, IAds adInterface)
    {
        mActivity = activity;
        iAds = adInterface;
        // Reset so the observer that refresh adds at the end skips its first delivery, which would
        // otherwise repeat the loads made here.
        firstInit = true;

        // AdMob Native Interstitial, with the AdMob Interstitial as its fallback
        nativeInterstitial = new InterstitialHelperNativeAdOnly2(mActivity, BuildConfig.Admob_Native_Interstial);
        nativeInterstitial.setInterstitialHelperInterface(new InterstitialHelperNativeAdOnly2.InterstitialHelperInterface() {
            @Override
            public void InterstitialClosed() {
                iAds.nativeInterstitialClose();
                // Loads the next native interstitial as soon as this one closes, so the next
                // showInterstitial call can find one.
                nativeInterstitial.LoadAllInterstititalsOnStart();
            }

            @Override
            public void ImageUseInterstitialFinished() {
            }

            @Override
            public void OnNativeOpened() {
            }

            @Override
            public void OnNativeFailedToLoad() {
                Loge("onAdLoadFailed: Native Interstitial");
                isNativeIntLoaded = false;
            }

            @Override
            public void OnNativeLoaded() {
                Loge("onAdLoaded: Native Interstitial");
                isNativeIntLoaded = true;
            }
        });
        // The native interstitial is only requested when the build enables it; showInterstitial
        // checks the same flag before asking it to show.
        if (BuildConfig.imaInterNative) {
            nativeInterstitial.LoadAllInterstititalsOnStart();
        }
        // Requested in every build as the fallback that showInterstitial uses when no native
        // interstitial shows.
        loadInterstitial();

        // AdMob Rewarded Video
        loadRewarded();

        // AdMob Native Rewarded Interstitial
        nativeRewarded = new InterstitialHelperNativeRewarded(mActivity);
        nativeRewarded.setInterstitialHelperInterface(new InterstitialHelperNativeRewarded.InterstitialHelperInterface() {
            @Override
            public void InterstitialClosed() {
                // The reward is reported when the overlay closes; the game's reward arrives
                // through videoRewardedInterstitial, not videoRewarded.
                iAds.videoRewardedInterstitial();
                nativeRewarded.LoadAllInterstititalsOnStart();
            }

            @Override
            public void ImageUseInterstitialFinished() {
            }

            @Override
            public void OnNativeOpened() {
            }

            @Override
            public void OnNativeLoadedFailed() {
                Loge("onAdLoadFailed: Native Rewarded");
                isNativeRewardedLoaded = false;
            }

            @Override
            public void OnNativeLoaded() {
            }

            @Override
            public void InterstitialLoaded() {
                Loge("onAdLoaded: Native Rewarded");
                isNativeRewardedLoaded = true;
            }
        });
        nativeRewarded.LoadAllInterstititalsOnStart();

        // AdMob Native On Resume, then the App Open On Resume
        nativeOnResume = new NativeOnResumeHelper(mActivity);
        nativeOnResume.setInterstitialHelperInterface(onResumeListener);
        nativeOnResume.LoadAllInterstititalsOnStart();
        nativeOnResume2 = new NativeOnResumeHelper2(mActivity);
        nativeOnResume2.setInterstitialHelperInterface(onResumeListener2);
        nativeOnResume2.LoadAllInterstititalsOnStart();
        nativeOnResume3 = new NativeOnResumeHelper3(mActivity);
        nativeOnResume3.setInterstitialHelperInterface(onResumeListener3);
        nativeOnResume3.LoadAllInterstititalsOnStart();
        // This manager is the app open ad's load listener, so onAdLoaded and onAdLoadedFailed
        // below only log its outcome.
        appOpenManagerResume = new AppOpenManagerResume(mActivity, this);
        // It shows on the activity that these callbacks report.
        mActivity.getApplication().registerActivityLifecycleCallbacks(appOpenManagerResume);
        appOpenManagerResume.fetchAd();

        // AdMob Banner, at the bottom and hidden until shown
        adView = new AdView(mActivity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BuildConfig.Admob_Banner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Loge("onAdLoaded: Banner");
                isBannerLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Loge("onAdFailedToLoad: Banner " + loadAdError);
                isBannerLoaded = false;
            }
        });
        // Hidden from the start; showBanner and hideBanner only toggle visibility, and loading
        // goes on whether or not the banner is visible.
        adView.setVisibility(View.GONE);
        // Added on top of the existing layout with bottom-centre gravity; this is the only place
        // the banner's position is set.
        mActivity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());

        // ironSource Offerwall
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                Loge("onOfferwallAdCredited: " + credits + " of " + totalCredits);
                iAds.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag);
                // True tells ironSource that the credits were handled once the game has been told.
                return true;
            }
        });
        // The listener is set first, so it is in place before the offer wall starts.
        IronSource.init(mActivity, BuildConfig.Iron_Source, IronSource.AD_UNIT.OFFERWALL);

        // Called last, after every ad has been requested, so the observer's skipped first delivery
        // lines up with the loads just made.
        refresh();
    }

    /**
     * As in AppLovinAdManager: the first delivery is skipped, because createAds has just requested
     * everything. After that, a true value requests again each ad that is not loaded.
     */
    private void refresh() {
        // The cast needs the activity to be a LifecycleOwner; LiveData delivers only while that
        // activity is started and drops the observer when it is destroyed.
        connectionFlag.observe((LifecycleOwner) mActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // Example: offline at start, then back online. The offline false is the first
                // delivery, is skipped and clears firstInit; the later true calls reloadAds. A
                // first delivery of true is skipped in the same way.
                if(aBoolean && !firstInit){
                    reloadAds();
                    Loge("Connection onChanged: " + aBoolean);
                }
                firstInit = false;
            }
        });
    }

    /**
     * Requests only what its flag or field shows as not ready, so ads already waiting to be shown
     * are kept; the app open fetch is called every time.
     */
    private void reloadAds() {
        if (!isNativeIntLoaded) nativeInterstitial.LoadAllInterstititalsOnStart();
        if (interstitialAd == null) loadInterstitial();
        if (rewardedAd == null) loadRewarded();
        if (!isNativeRewardedLoaded) nativeRewarded.LoadAllInterstititalsOnStart();
        if (!onResumeListener.loaded) nativeOnResume.LoadAllInterstititalsOnStart();
        if (!onResumeListener2.loaded) nativeOnResume2.LoadAllInterstititalsOnStart();
        if (!onResumeListener3.loaded) nativeOnResume3.LoadAllInterstititalsOnStart();
        appOpenManagerResume.fetchAd();
        if (!isBannerLoaded) adView.loadAd(new AdRequest.Builder().build());
    }

    private void loadInterstitial()
    {
        // A fresh AdRequest each time; on success the ad is kept with a dismiss callback that
        // chains the next load.
        InterstitialAd.load(mActivity, BuildConfig.Admob_Interstitial, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                Loge("onAdLoaded: Interstitial");
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // The next one loads after this one is dismissed.
                        interstitialAd = null;
                        loadInterstitial();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Loge("onAdFailedToLoad: Interstitial " + loadAdError);
                // No retry here: the next attempt comes from a showInterstitial call that finds
                // nothing, or from reloadAds when the connection returns.
                interstitialAd = null;
            }
        });
    }

    /**
     * The native interstitial when one is loaded, else the plain interstitial when loaded, else
     * nothing shows and a load starts.
     */
    public void showInterstitial(boolean kill)
    {
        // Unity calls this off the UI thread, so the whole choice runs on it, and the fields it
        // reads are only changed by callbacks there.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // CallInterstitial reports whether it showed anything; with the build flag off,
                // the native helper is never asked.
                if (BuildConfig.imaInterNative && nativeInterstitial.CallInterstitial(mActivity, "Native Interstitial")) {
                    iAds.nativeInterstitialOpen();
                    Loge("showInterstitial -- Native Interstitial");
                } else if (interstitialAd != null) {
                    // The field stays set while the ad is on screen and is only cleared by the
                    // dismiss callback.
                    interstitialAd.show(mActivity);
                    Loge("showInterstitial -- Interstitial");
                } else {
                    Loge("showInterstitial -- nothing loaded");
                    // This call shows nothing; the load only helps a later call.
                    loadInterstitial();
                }
            }
        });
    }

    private void loadRewarded()
    {
        RewardedAd.load(mActivity, BuildConfig.Admob_Rewarded_Video, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                Loge("onAdLoaded: Rewarded");
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                        // Starts the next load right after dismissal, so haveVideo turns true
                        // again once it is ready.
                        loadRewarded();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Loge("onAdFailedToLoad: Rewarded " + loadAdError);
                rewardedAd = null;
            }
        });
    }

    public void showVideo()
    {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // With nothing loaded, no reward is reported and one load is started for a later
                // call.
                if (rewardedAd == null) {
                    Loge("showVideo -- nothing loaded");
                    loadRewarded();
                    return;
                }
                rewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        Loge("onUserEarnedReward: Rewarded");
                        // Only the earned-reward callback reports to the game; dismissing the ad
                        // does not.
                        iAds.videoRewarded();
                    }
                });
            }
        });
    }

    /**
     * Only reads the field, so it reflects the latest load or dismissal the callbacks have
     * recorded.
     */
    public boolean haveVideo() {
        return rewardedAd != null;
    }

    public void showRewardedInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Whether anything showed is not checked; with nothing loaded, nothing shows and
                // no load is started here.
                nativeRewarded.CallInterstitial(mActivity, "Native Rewarded");
            }
        });
    }

    public void showBanner(final String position) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The position is only logged; the banner keeps the bottom gravity set in
                // createAds.
                Loge("showBanner: " + position);
                // Makes the view visible whether or not a banner has loaded yet.
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void hideBanner() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                adView.setVisibility(View.GONE);
            }
        });
    }

    public boolean haveOfferWall() {
        return IronSource.isOfferwallAvailable();
    }

    public void showOfferWall(final String placement) {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                IronSource.showOfferwall(placement);
            }
        });
    }

    /**
     * After the home key (AppClass.onResumeFlag, set by InnerRecevier), one on-resume ad unless
     * another ad is on screen: native on-resume 3, then 2, then 1, then the app open ad. The flag is
     * cleared whether or not an ad was shown.
     */
    public void onResume() {
        // ironSource is told about every resume, before and apart from the ad decision.
        IronSource.onResume(mActivity);
        if (AppClass.onResumeFlag) {
            // No on-resume ad while a native on-resume ad or AppLovin's exit ad is already open.
            if (!AppClass.isOnResumeOpened && !AppClass.isAppLovinExitOpened) {
                // Short-circuit order: the first helper that shows wins. For example, if helper 3
                // has nothing and helper 2 has an ad, helper 2 shows and helper 1 is not asked.
                if (nativeOnResume3.CallInterstitial(mActivity, "Native OnResume 3")
                        || nativeOnResume2.CallInterstitial(mActivity, "Native OnResume 2")
                        || nativeOnResume.CallInterstitial(mActivity, "Native OnResume")) {
                    // Set only for a native ad; OnResumeListener.InterstitialClosed clears it. The
                    // app open path below does not set it.
                    AppClass.isOnResumeOpened = true;
                } else {
                    appOpenManagerResume.showAdIfAvailable();
                }
            }
            // Cleared even when nothing could be shown, so only the next home-key or recent-apps
            // exit can arm another.
            AppClass.onResumeFlag = false;
        }
    }

    public void onPause() {
        IronSource.onPause(mActivity);
    }

    /**
     * True when the back press closed a visible AdMob native overlay.
     */
    public boolean closeNativeInterstitial() {
        // Short-circuit: at most one overlay closes per press, checked in this order; false lets
        // the caller handle Back itself.
        return nativeInterstitial.onBackPressed() || nativeRewarded.onBackPressed()
                || nativeOnResume3.onBackPressed() || nativeOnResume2.onBackPressed() || nativeOnResume.onBackPressed();
    }

    /**
     * Removes AdMob's plain native ad; the caller checks that nativeAdWrapper shows one.
     */
    public void destroy_Native_AdMob() {
        nativeAdWrapper.removeAllViews();
        nativeAdWrapper.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        Loge("onAdLoaded: App Open On Resume");
    }

    @Override
    public void onAdLoadedFailed() {
        Loge("onAdLoadFailed: App Open On Resume");
    }

    /**
     * Listener of one native on-resume helper; it keeps whether that helper's ad has loaded.
     */
    private class OnResumeListener implements NativeOnResumeHelper.InterstitialHelperInterface,
            NativeOnResumeHelper2.InterstitialHelperInterface, NativeOnResumeHelper3.InterstitialHelperInterface
    {
        /**
         * Set on the first load callback and read by reloadAds to skip helpers that already have
         * an ad.
         */
        boolean loaded = false;

        @Override
        public void InterstitialClosed() {
            // Closing any native on-resume ad clears the shared flag, so a later armed resume may
            // show one again.
            AppClass.isOnResumeOpened = false;
        }

        @Override
        public void ImageUseInterstitialFinished() {
        }

        @Override
        public void OnNativeOpened() {
        }

        @Override
        public void OnNativeLoadedFailed() {
            Loge("onAdLoadFailed: Native OnResume");
        }

        @Override
        public void InterstitialLoaded() {
            Loge("onAdLoaded: Native OnResume");
            loaded = true;
        }
    }

    /**
     * Every log in this class goes to one tag at error level; the tests count these messages by
     * that tag.
     */
    private void Loge(String txt){Log.e("loadAdMobAds", txt);}
}
