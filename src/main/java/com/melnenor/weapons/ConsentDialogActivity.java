/*
 * Shows a portrait splash screen with a tinted progress bar while the User Messaging Platform
 * consent flow runs, then hands off to UnityPlayerActivity. onCreate sets up the window and
 * layout, then initGDPR asks for a consent info update; its success callback shows a consent form
 * if one is required, and its error callback goes on to the game. startGame and contunueWithApp
 * both launch the game and finish this activity, and they share the isGameStarted guard, so the
 * first path to fire wins and later calls return at once.
 */
package com.melnenor.weapons;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConsentDialogActivity extends Activity {

    private ConsentInformation consentInformation;
    /**
     * Set to true by the first launch attempt; getAndSet checks and marks in one step, so the
     * update callback, the form callback and the direct check in initGDPR cannot each start the
     * game.
     */
    private final AtomicBoolean isGameStarted = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView below, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);

        // Set color on Progressbar
        ProgressBar pb = findViewById(R.id.progressbar);
        // MULTIPLY tints the spinner's drawable with the opaque ARGB color 0xFF1967D2.
        pb.getIndeterminateDrawable()
                .setColorFilter(0xFF1967D2, android.graphics.PorterDuff.Mode.MULTIPLY);

        initGDPR();

    }

    private void initGDPR() {

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> {
                    // Runs once the consent status is refreshed; the form is shown only when the
                    // platform says one is required, and this callback receives a null error on
                    // success.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this, loadAndShowError -> {
                                // Consent gathering failed.
                                if (loadAndShowError != null) {
                                    // Continue
                                    contunueWithApp();
                                    Log.e("eeaDialog", "no");
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    // Also reached after the error branch above; if
                                    // contunueWithApp already launched the game, the guard makes
                                    // this call a no-op.
                                    startGame();
                                    Log.e("eeaDialog", "yes");
                                }
                            });
                },
                requestConsentError -> {
                    // Continue
                    contunueWithApp();
                    Log.e("eeaDialog", "nono");
                });


        // Check if the game can start in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            startGame();
            Log.e("eeaDialog", "yesyes");
        }
    }

    private void startGame() {
        // getAndSet returns the previous value, so only the first caller sees false and goes on.
        if (isGameStarted.getAndSet(true)) {
            return;
        }

        startActivity(new Intent(this, UnityPlayerActivity.class));
        // Finishing removes the splash from the back stack, so pressing Back in the game does not
        // return here.
        finish();
    }


    private void contunueWithApp() {
        // Shares the guard so the game activity is launched only once.
        if (isGameStarted.getAndSet(true)) {
            return;
        }
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }
}
