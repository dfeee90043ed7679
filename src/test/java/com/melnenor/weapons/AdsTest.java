/*
 * Robolectric tests that start UnityPlayerActivity, drive it through the calls the Unity game
 * makes, and run the looper with idle so that posted UI work and ad loads finish. Each test checks
 * the result on screen (a dialog showing an ad unit's text, a native overlay's visibility, the
 * banner's texts), the UnitySendMessage lines that printed collects, AppClass's static flags, or
 * log tags. The network helper switches connectivity: its first flag sets the state and its second
 * sends the change broadcast, as the tests' own comments use it. That is how the tests reach MAX's
 * retries, stale AdMob native ads and the reload on reconnect.
 */
package com.melnenor.weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.melnenor.weapons.ads.applovinmax.AppLovinAdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The ads as the Unity game asks for them, the home key and the network. */
public class AdsTest extends AppTest {
    /**
     * Enough looper time for a runOnUiThread post and an ad display to finish.
     */
    private static final Duration MOMENT = Duration.ofSeconds(1);

    /**
     * A native overlay counts as shown only while its view is VISIBLE; closing it hides it.
     */
    private static boolean shown(UnityPlayerActivity game, int overlay) {
        return game.findViewById(overlay).getVisibility() == View.VISIBLE;
    }

    /**
     * Closes an ad dialog and lets its dismissal run, so the next load or reward report has
     * happened before the caller checks.
     */
    private static void close(String adText) {
        click(dialogSaying(adText).getWindow().getDecorView(), "Close");
        idle(MOMENT);
    }

    /** The game screen where AdMob loaded and MAX then found the network gone. */
    private UnityPlayerActivity startGameLosingNetworkBeforeMax() {
        // Set up with the network on, so the AdMob loads made in createAds succeed; it then goes
        // offline without a broadcast.
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        network(app, false, false);
        // Eight seconds lets MAX's retry run into the dropped network, so only AdMob ads are left.
        idle(Duration.ofSeconds(8));
        return game.get();
    }

    @Test
    public void interstitialComesFromMaxWhenItHasOneReady() {
        UnityPlayerActivity game = startGame().get();
        game.ShowInterstitial();
        idle(MOMENT);
        // Slot 4 is MAX's first choice; while it is ready, AdMob's native interstitial is never
        // asked.
        assertNotNull(dialogSaying("Ad: YOUR_INTERSTITIAL_4_AD_UNIT_ID"));
        assertFalse(shown(game, R.id.native_fullscreen_interstitial2));
        // MAX's app open ad is never loaded in this build.
        assertFalse(AppLovinAdManager.getInstance().haveAppLovinAppOpen());
    }

    @Test
    public void maxSlotsLoadedByTheRetryAfterFailedLoadsShowInTurn() {
        // Offline from the start, so every MAX load fails the first time.
        network(app, false, false);
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        idle(MOMENT);
        // Back, unheard, for MAX's retry, then gone, so that no shown slot is ready again.
        network(app, true, false);
        idle(Duration.ofSeconds(8));
        network(app, false, false);
        // Each closed slot cannot reload while offline, so each call falls to the next: 4, then 3,
        // then 2, then the one without a number.
        for (String slot : new String[]{"4_", "3_", "2_", ""}) {
            game.ShowInterstitial();
            idle(MOMENT);
            assertNotNull(dialogSaying("Ad: YOUR_INTERSTITIAL_" + slot + "AD_UNIT_ID"));
            close("Ad: YOUR_INTERSTITIAL_" + slot + "AD_UNIT_ID");
        }
    }

    @Test
    public void withoutMaxTheAdMobNativeInterstitialComesFirstThenThePlainOne() {
        UnityPlayerActivity game = startGameLosingNetworkBeforeMax();
        game.ShowInterstitial();
        idle(MOMENT);
        // AdManager.showInterstitial picks the native interstitial first and shows it as an
        // overlay, not as a dialog.
        assertTrue(shown(game, R.id.native_fullscreen_interstitial2));
        assertNull(dialogSaying("Ad: "));

        click(game.findViewById(R.id.native_fullscreen_interstitial2), "Close");
        assertFalse(shown(game, R.id.native_fullscreen_interstitial2));
        // The native ad goes stale after 59 minutes, and offline no other loads.
        idle(Duration.ofMinutes(60));
        game.ShowInterstitial();
        idle(MOMENT);
        // With the native ad stale, showInterstitial falls to the plain AdMob interstitial that
        // createAds loaded.
        assertNotNull(dialogSaying("Ad: YOUR_ADMOB_INTERSTITIAL_ID"));
        assertFalse(shown(game, R.id.native_fullscreen_interstitial2));
    }

    @Test
    public void withNothingLoadedAnInterstitialCallShowsNothingAndLoadsOne() {
        network(app, false, false);
        UnityPlayerActivity game = startGame().get();
        game.ShowInterstitial();
        idle(MOMENT);
        // Offline, nothing is loaded, so the call shows nothing and only starts a load.
        assertFalse(shown(game, R.id.native_fullscreen_interstitial2));

        // Back online, but unheard: only the next call's own load can bring an ad.
        network(app, true, false);
        game.ShowInterstitial();
        idle(MOMENT);
        // The call made just after coming back online still finds nothing; its own load is what
        // makes the next call succeed.
        assertFalse(shown(game, R.id.native_fullscreen_interstitial2));
        assertNull(dialogSaying("Ad: "));
        game.ShowInterstitial();
        idle(MOMENT);
        assertTrue(shown(game, R.id.native_fullscreen_interstitial2));
    }

    @Test
    public void removedAdsSkipTheInterstitialsThatCheckIt() {
        // Written to the game's player-prefs file before start, as if the game had stored the
        // purchase.
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", 0).edit().putInt("removeAdsBought", 1).commit();
        UnityPlayerActivity game = startGame().get();
        game.ShowInterstitial();
        game.reklama_Home_NoAdmob("home");
        // Cleared so the start interstitial is not blocked by an ad the app start may already have
        // shown.
        AppClass.onCreatedShowed = false;
        game.ShowStartInterstital("start");
        idle(MOMENT);
        assertNull(dialogSaying("Ad: "));

        game.ShowInterstitial("level");
        idle(MOMENT);
        // The level interstitial does not check the purchase, so it still shows MAX's slot 4.
        assertNotNull(dialogSaying("Ad: YOUR_INTERSTITIAL_4_AD_UNIT_ID"));
    }

    @Test
    public void startInterstitialShowsAtMostOnce() {
        UnityPlayerActivity game = startGame().get();
        // Cleared so this test begins with the start ad not yet shown.
        AppClass.onCreatedShowed = false;
        game.ShowStartInterstitial("start");
        idle(MOMENT);
        close("Ad: YOUR_INTERSTITIAL_4_AD_UNIT_ID");

        // Both spellings are the same once-only call, so neither shows after the first.
        game.ShowStartInterstitial("start");
        game.ShowStartInterstital("start");
        idle(MOMENT);
        assertNull(dialogSaying("Ad: "));
    }

    @Test
    public void bannerIsMaxNativeBannerAndHides() {
        UnityPlayerActivity game = startGame().get();
        View bottom = game.findViewById(R.id.native_bottom_banner);
        // The position argument does not move it: MAX's native banner fills the bottom view.
        game.ShowBanner("TOP");
        idle(MOMENT);
        assertTrue(texts(bottom).contains("Ad: YOUR_NATIVE_BANNER_4_AD_UNIT_ID"));
        game.HideBanner("x");
        idle(MOMENT);
        // Hiding empties the bottom banner's texts rather than only hiding them.
        assertEquals("", texts(bottom));
    }

    @Test
    public void bannerIsAdMobsWithoutMaxAndNoneWhenAdsAreRemoved() {
        UnityPlayerActivity game = startGameLosingNetworkBeforeMax();
        View screen = game.getWindow().getDecorView();
        game.ShowBanner("DOWN");
        idle(MOMENT);
        // Without MAX, the AdMob banner that createAds added at the bottom is made visible.
        assertTrue(texts(screen).contains("Banner: YOUR_ADMOB_BANNER_ID"));
        game.HideBanner();
        idle(MOMENT);
        assertFalse(texts(screen).contains("Banner: "));

        // Set on the activity directly; with it, ShowBanner shows no AdMob banner.
        game.removeAdsBought = 1;
        game.ShowBanner("DOWN");
        idle(MOMENT);
        assertFalse(texts(screen).contains("Banner: "));
    }

    @Test
    public void rewardedVideoIsReportedAndRewardsTheGameWithItsId() {
        UnityPlayerActivity game = startGame().get();
        game.HaveWW("x");
        // HaveWW reports to Unity whether a rewarded video is ready.
        assertTrue(printed().contains("UnitySendMessage MenuHolder IzAS_statusRewardVideo ima"));

        game.ShowVideo("coins");
        idle(MOMENT);
        // No reward while the video is still on screen; it is reported only after the dialog
        // closes, carrying the id given to ShowVideo.
        assertFalse(printed().contains("IzAS_OdgledaoVideo"));
        close("Ad: YOUR_ADMOB_REWARDED_VIDEO_ID");
        assertTrue(printed().contains("UnitySendMessage MenuHolder IzAS_OdgledaoVideo coins"));
    }

    @Test
    public void withoutRewardedVideoNothingIsReportedOrShown() {
        network(app, false, false);
        UnityPlayerActivity game = startGame().get();
        // With nothing loaded offline, the status check and the show call both stay silent.
        game.ImaLiVideoReward("x");
        game.ShowRewardVide0("coins");
        idle(MOMENT);
        assertFalse(printed().contains("IzAS_statusRewardVideo"));
        assertNull(dialogSaying("Ad: "));
    }

    @Test
    public void closingTheRewardedInterstitialRewardsTheGame() {
        UnityPlayerActivity game = startGame().get();
        game.showRewardedInterstitial("x");
        idle(MOMENT);
        assertTrue(shown(game, R.id.native_interstitial_rewarded));
        assertFalse(printed().contains("IzAS_OdgledaoInter"));

        click(game.findViewById(R.id.native_interstitial_rewarded), "Close");
        assertFalse(shown(game, R.id.native_interstitial_rewarded));
        // The reward message is sent when the overlay closes, through AdManager's
        // videoRewardedInterstitial report.
        assertTrue(printed().contains("UnitySendMessage MenuHolder IzAS_OdgledaoInter ima"));
    }

    /** The game screen, noting the credits that its empty onOfferwallAdCredited gets. */
    public static class CreditedGame extends UnityPlayerActivity {
        /**
         * Sum of the reward values that the offer-wall listener passes on through IAds.
         */
        int credits = 0;

        @Override
        public void onOfferwallAdCredited(int reward, int flags, boolean confirmed) {
            credits += reward;
        }
    }

    @Test
    public void offerWallCreditsReachTheGame() {
        CreditedGame game = Robolectric.buildActivity(CreditedGame.class).setup().get();
        idle(MOMENT);
        game.HaveOfferWall("x");
        game.ShowOfferWall("main");
        idle(MOMENT);
        click(dialogSaying("Offer wall: main").getWindow().getDecorView(), "Complete offer");
        // One completed offer in the test dialog credits 1, passed on through AdManager's
        // ironSource listener.
        assertEquals(1, game.credits);
    }

    @Test
    public void homeKeyArmsOneOnResumeAdAndBackClosesIt() {
        ActivityController<UnityPlayerActivity> game = startGame();
        // InnerRecevier arms the flag only for the home key or recent apps, so this reason leaves
        // it clear.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
        idle(MOMENT);
        assertFalse(AppClass.onResumeFlag);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(MOMENT);
        assertTrue(AppClass.onResumeFlag);

        // A full stop and restart, as when the user returns from the home screen, triggers
        // AdManager.onResume.
        game.pause().stop().restart().resume();
        idle(MOMENT);
        // Helper 3 is asked first, so its overlay is the one shown, and the flag is cleared.
        assertTrue(shown(game.get(), R.id.native_on_resume3));
        assertFalse(AppClass.onResumeFlag);
        // Each of the three on-resume ads was heard to load once.
        assertEquals(3, ShadowLog.getLogsForTag("loadAdMobAds").stream()
                .filter(log -> log.msg.equals("onAdLoaded: Native OnResume")).count());

        // Back closes it, and that press does not reach Unity.
        ShadowLog.clear();
        // True means the activity consumed Back by closing the overlay.
        assertTrue(game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(shown(game.get(), R.id.native_on_resume3));
        assertTrue(ShadowLog.getLogsForTag("UnityPlayer").isEmpty());

        // No new home-key broadcast, so the flag stays clear and this resume shows nothing.
        game.pause().resume();
        idle(MOMENT);
        assertFalse(shown(game.get(), R.id.native_on_resume3));
    }

    @Test
    public void resumeAdIsTheAppOpenAdWhenNoNativeOneIsLoaded() {
        ActivityController<UnityPlayerActivity> game = startGame();
        network(app, false, false);
        // Sixty offline minutes let the loaded native on-resume ads go stale, and none reload.
        idle(Duration.ofMinutes(60));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(MOMENT);
        game.pause().stop().restart().resume();
        idle(MOMENT);
        assertFalse(shown(game.get(), R.id.native_on_resume3));
        // With no native on-resume ad able to show, AdManager falls to the app open ad, shown as a
        // dialog.
        assertNotNull(dialogSaying("Ad: ca-app-pub-"));
    }

    @Test
    public void networkComingBackReloadsTheAdMobAds() {
        // Offline at start, so no AdMob ad loads in createAds.
        network(app, false, false);
        UnityPlayerActivity game = startGame().get();
        // Each broadcast is heard on the looper: offline first, then online.
        network(app, false, true);
        idle(MOMENT);
        network(app, true, true);
        idle(MOMENT);
        game.HaveWW("x");
        assertTrue(printed().contains("IzAS_statusRewardVideo ima"));
        game.showRewardedInterstitial("x");
        idle(MOMENT);
        assertTrue(shown(game, R.id.native_interstitial_rewarded));
    }

    @Test
    public void wifiComingBackReloadsTheAdMobAdsOnADeviceWithoutMobileData() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        network(app, false, false);
        UnityPlayerActivity game = startGame().get();
        for (boolean on : new boolean[]{false, true}) {
            network(app, on, false);
            // Removing the mobile network's info leaves Wi-Fi alone to decide the state each
            // broadcast reports.
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle(MOMENT);
        }
        game.HaveWW("x");
        assertTrue(printed().contains("IzAS_statusRewardVideo ima"));
    }

    @Test
    public void networkComingBackReloadsTheMaxInterstitialsThatFailed() {
        // Offline at start, so all MAX interstitial loads fail.
        network(app, false, false);
        UnityPlayerActivity game = startGame().get();
        // Past MAX's own retries.
        idle(Duration.ofSeconds(12));
        network(app, false, true);
        idle(MOMENT);
        network(app, true, true);
        idle(MOMENT);
        game.ShowInterstitial();
        idle(MOMENT);
        assertNotNull(dialogSaying("Ad: YOUR_INTERSTITIAL_4_AD_UNIT_ID"));
    }
}
