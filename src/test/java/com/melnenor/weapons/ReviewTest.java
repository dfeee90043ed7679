/*
 * Tests of the in-game review prompt under Robolectric. Each test starts the game activity a
 * number of times, calls one of its exit or back entry points, and looks for the dialog by its
 * text. After two starts no dialog appears, and on the third it does. Clicking Rate must start an
 * activity whose data URI is the store listing, and after that the prompt is not shown again.
 */
package com.melnenor.weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;

import java.time.Duration;

/** RateManager's review dialog through the exit and back calls. */
public class ReviewTest extends AppTest {
    private static final String REVIEW = "Enjoying the game?";

    /**
     * Only the last started activity is kept and used for the exit call; sessions below 1 leave
     * game null and fail.
     */
    private UnityPlayerActivity exitInSession(int sessions) {
        UnityPlayerActivity game = null;
        for (int session = 0; session < sessions; session++) {
            game = startGame().get();
        }
        game.show_custom_exit("exit");
        idle(Duration.ofSeconds(1));
        return game;
    }

    @Test
    public void reviewIsAskedFromTheThirdSessionUntilTheUserRates() {
        exitInSession(2);
        assertNull(dialogSaying(REVIEW));

        UnityPlayerActivity game = startGame().get();
        game.RateOnBack();
        idle(Duration.ofSeconds(1));
        Dialog review = dialogSaying(REVIEW);
        click(review.getWindow().getDecorView(), "Rate");
        idle(Duration.ofSeconds(1));
        // The market: link is expected here, while the browser-only test below expects the https
        // page.
        assertEquals("market://details?id=com.melnenor.weapons",
                shadowOf(app).getNextStartedActivity().getDataString());

        // A later session's exit and back, after rating, must show no dialog.
        exitInSession(1).RateOnBack();
        idle(Duration.ofSeconds(1));
        assertNull(dialogSaying(REVIEW));
    }

    @Test
    public void rateOpensTheWebStorePageWithoutAStoreApp() {
        installBrowser();
        exitInSession(3);
        Dialog review = dialogSaying(REVIEW);
        assertNotNull(review);
        click(review.getWindow().getDecorView(), "Rate");
        idle(Duration.ofSeconds(1));
        assertEquals("https://play.google.com/store/apps/details?id=com.melnenor.weapons",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
