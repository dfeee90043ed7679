/*
 * Tests of the launch path. ConsentDialogActivity shows a consent form, and once an answer is
 * known, or the lookup fails, it starts UnityPlayerActivity exactly once. The tests answer the
 * form through AppTest's dialogSaying and click, then read the started-activity queue. Further
 * tests cover the first start's app open ad, where AppClass.onCreatedShowed is set back to false
 * because AppTest sets it true. They also cover the ad's fallback to the game's start
 * interstitial, and the game screen hosting the UnityPlayer view.
 */
package com.melnenor.weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The launch and consent, and the game screen's start. */
public class LaunchTest extends AppTest {

    /**
     * setup runs create, start, resume and visible; the form itself shows only after the looper
     * idles.
     */
    private ConsentDialogActivity launch() {
        return Robolectric.buildActivity(ConsentDialogActivity.class).setup().get();
    }

    /**
     * Consumes the first started intent, which must target the game, then requires an empty queue,
     * so a second start fails the test even if it also targets the game.
     */
    private void assertGameStartedOnce() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void answeredConsentFormStartsTheGameOnce() {
        ConsentDialogActivity activity = launch();
        idle(Duration.ofSeconds(1));
        // Before an answer, nothing has been started.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(click(dialogSaying("Do you agree?").getWindow().getDecorView(), "Consent"));
        idle(Duration.ofSeconds(1));

        assertGameStartedOnce();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentGivenBeforeStartsTheGameAtOnceAndOnlyOnce() {
        launch();
        idle(Duration.ofSeconds(1));
        // "Do not consent" still counts as an answer. On the second launch the game is already
        // queued during setup, before any idle, and no form appears.
        click(dialogSaying("Do you agree?").getWindow().getDecorView(), "Do not consent");
        idle(Duration.ofSeconds(1));
        shadowOf(app).clearNextStartedActivities();

        launch();
        assertNotNull(shadowOf(app).peekNextStartedActivity());
        idle(Duration.ofSeconds(1));
        assertNull(dialogSaying("Do you agree?"));
        assertGameStartedOnce();
    }

    @Test
    public void failingConsentServiceStillStartsTheGameOnce() {
        // Offline and without a broadcast, the consent lookup fails, and the game is still
        // expected to start exactly once.
        network(app, false, false);
        launch();
        idle(Duration.ofSeconds(1));
        assertGameStartedOnce();
    }

    @Test
    public void firstStartShowsOneAppOpenAd() {
        AppClass.onCreatedShowed = false;
        launch();
        idle(Duration.ofSeconds(1));
        assertNotNull(dialogSaying("Ad: ca-app-pub-"));
        assertTrue(AppClass.onCreatedShowed);
    }

    /** The app open ad loads late, only at the first idle of the looper after these steps. */
    @Test
    public void appOpenAdLoadingAfterTheLauncherClosedShowsOnTheGame() {
        AppClass.onCreatedShowed = false;
        // The launcher is left resumed without setup's visible step, and the game is created
        // before the launcher is destroyed, so the late ad is expected to show over the game.
        ActivityController<ConsentDialogActivity> launcher = Robolectric.buildActivity(ConsentDialogActivity.class).create().start().resume();
        Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        launcher.pause().stop().destroy();
        idle(Duration.ofSeconds(1));
        assertNotNull(dialogSaying("Ad: ca-app-pub-"));
    }

    @Test
    public void appOpenAdThatCannotShowLeavesTheStartAdToTheGame() {
        AppClass.onCreatedShowed = false;
        // The launcher is destroyed before the looper ever runs, so no app open ad shows and
        // ShowStartInterstitial is expected to show the interstitial instead.
        Robolectric.buildActivity(ConsentDialogActivity.class).create().start().resume().pause().stop().destroy();
        idle(Duration.ofSeconds(1));
        assertNull(dialogSaying("Ad: "));
        UnityPlayerActivity game = startGame().get();
        game.ShowStartInterstitial("start");
        idle(Duration.ofSeconds(1));
        assertNotNull(dialogSaying("Ad: YOUR_INTERSTITIAL_4_AD_UNIT_ID"));
    }

    @Test
    public void gameScreenHostsUnityAndTellsItTheLanguage() {
        UnityPlayerActivity game = startGame().get();
        // The first child of the for_unity layout must be the UnityPlayer view, and the language
        // message for an English locale must reach stdout.
        RelativeLayout forUnity = game.findViewById(R.id.for_unity);
        assertTrue(forUnity.getChildAt(0) instanceof UnityPlayer);
        assertTrue(printed().contains("UnitySendMessage _LNG SetLanguage local_en"));
    }
}
