/*
 * Robolectric tests that call UnityPlayerActivity's public methods directly, as the Unity side
 * would, and check each effect through a shadow or a recorded output. Those are torch callbacks,
 * requested permissions, the vibrator, the queue of started intents, the events kept by
 * ShadowFlurryAgent, files, and the UnityPlayer log tag. Each test starts the game through
 * startGame, so the screen's delayed start work has already run, and AppTest has reset the static
 * state first. Messages sent to the game are read back from printed(), which collects all of
 * stdout since the test began, so a later check still sees earlier lines.
 */
package com.melnenor.weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.firebase.messaging.RemoteMessage;
import com.melnenor.weapons.ads.InnerRecevier;
import com.melnenor.weapons.ads.NetworkChangeReceiver;
import com.melnenor.weapons.ads.applovinmax.NetworkChangeReceiverAppLovin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The game's other calls, push messages and the lifecycle. */
public class GameCallsTest extends AppTest {

    /** True when Flash turned the torch on and then off. */
    private boolean torchAfterFlash(boolean permission) {
        // Collects each torch state in the order it is reported. The callback is registered before
        // the game starts, so changes made during Flash are heard.
        List<Boolean> torch = new ArrayList<>();
        addFlashCamera(app, new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                torch.add(enabled);
            }
        });
        // Without this grant the app does not hold CAMERA, which the test without permission
        // relies on.
        if (permission) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // Flash runs on the test thread after startGame's 8 s idle. The 150 ms idle then lets the
        // delayed turn-off run, so the whole pulse is expected within that much looper time.
        startGame().get().Flash("x");
        idle(Duration.ofMillis(150));
        // Passes only on exactly one turn-on followed by one turn-off; an empty list or a torch
        // left on both give false.
        return torch.equals(List.of(true, false));
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so successive calls read the
     * started intents in launch order. If nothing was started it returns null, and getData then
     * throws.
     */
    private Uri nextStartedUri() {
        return shadowOf(app).getNextStartedActivity().getData();
    }

    @Test
    public void flashPulsesTheTorchWithCameraPermission() {
        assertTrue(torchAfterFlash(true));
    }

    @Test
    public void flashLeavesTheTorchOffWithoutCameraPermission() {
        // Passes on any torch record other than on-then-off, an empty one included.
        assertFalse(torchAfterFlash(false));
    }

    @Test
    public void cameraPermissionAnswerReachesTheGame() {
        UnityPlayerActivity game = startGame().get();
        game.RequestCameraPremission();
        // The request the game made through the method named as it stands; its code and names are
        // passed back unchanged below.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // One GRANTED result is expected to reach the game as true.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(printed().contains("UnitySendMessage ToyInst(Clone) GivePremissionToCameraFromAS true"));
        // An empty results array, which is what a cancelled request delivers, is expected to reach
        // the game as false.
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[0]);
        assertTrue(printed().contains("UnitySendMessage ToyInst(Clone) GivePremissionToCameraFromAS false"));
    }

    @Test
    public void vibrateBuzzes30MillisecondsWhateverItsArgument() {
        // The argument does not set the length: "strong" still gives 30 ms.
        startGame().get().Vibrate("strong");
        idle(Duration.ofMillis(150));
        assertEquals(30, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void shareAndStoreLinks() {
        UnityPlayerActivity game = startGame().get();
        // Share starts a chooser whose EXTRA_INTENT wraps the actual share intent, and the text it
        // carries is the store page of the app's own package.
        game.Share("x");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melnenor.weapons", share.getStringExtra(Intent.EXTRA_TEXT));

        // Robolectric does not check activities here, so market: intents start as they are. The
        // next test turns that check on.
        game.Rate("x");
        assertEquals("market://details?id=com.melnenor.weapons", nextStartedUri().toString());
        game.More("x");
        assertEquals("market://developer?id=SampleDevStudio", nextStartedUri().toString());
        // OpenStore builds the https page from its argument, "com.example.other", even while
        // market: intents would start.
        game.OpenStore("com.example.other");
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other", nextStartedUri().toString());
    }

    @Test
    public void rateAndMoreOpenTheWebWithoutAStoreApp() {
        // With checkActivities on and only an https handler registered, market: intents have no
        // target, so Rate and More are expected to fall back to the web addresses.
        installBrowser();
        UnityPlayerActivity game = startGame().get();
        game.Rate("x");
        assertEquals("https://play.google.com/store/apps/details?id=com.melnenor.weapons", nextStartedUri().toString());
        game.More("x");
        assertEquals("https://play.google.com/store/search?q=pub:SampleDevStudio", nextStartedUri().toString());
    }

    @Test
    public void shareMoreAsksForStorageFirstThenSharesThePicture() {
        UnityPlayerActivity game = startGame().get();
        // Without the storage permission, the first call only requests it.
        // clearNextStartedActivities drops anything that call started, so the read below gets the
        // share intent.
        game.ShareMore("gun");
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).clearNextStartedActivities();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the grant is in place, the argument names the picture: "gun" becomes gun.jpg under
        // Pictures in external storage, shared as a file: URI.
        game.ShareMore("gun");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("file://" + Environment.getExternalStorageDirectory().getPath() + "/Pictures/SampleDevStudio/gun.jpg",
                share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void analyticsEventsReachFlurry() {
        UnityPlayerActivity game = startGame().get();
        // "Shop***Gun2" is split at "***" into the event "Shop" with parameter click=Gun2, as the
        // recorded "Shop {click=Gun2}" shows. callFlurry_single records the name alone.
        game.callFlurry("Shop***Gun2");
        game.callFlurry_single("Menu");
        assertTrue(ShadowFlurryAgent.events.contains("Shop {click=Gun2}"));
        assertTrue(ShadowFlurryAgent.events.contains("Menu"));
    }

    @Test
    public void filesRoundTripAndMissingOrEmptyOnesReadEmpty() throws Exception {
        UnityPlayerActivity game = startGame().get();
        // A name written and then read returns its content, while a name never written reads as ""
        // rather than null.
        game.write("level 7", "save.txt");
        assertEquals("level 7", game.read("save.txt"));
        assertEquals("", game.read("missing.txt"));
        game.write("", "empty.txt");
        // get(5, SECONDS) throws TimeoutException if read does not return, so a read of an empty
        // file that never ends fails the test instead of stalling the run.
        assertEquals("", CompletableFuture.supplyAsync(() -> game.read("empty.txt")).get(5, TimeUnit.SECONDS));
    }

    @Test
    public void pushServiceTakesTokensAndIgnoresMessages() {
        // setupService creates the service. The token is expected to log "Refreshed token" as the
        // first line under its tag, and a message with an empty data bundle to post no
        // notification.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token");
        assertEquals("Refreshed token", ShadowLog.getLogsForTag("MyFirebaseMsgService").get(0).msg);
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        assertTrue(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /**
     * One class per registered receiver, with duplicates kept.
     */
    private List<Class<?>> receivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .map((ShadowApplication.Wrapper wrapper) -> wrapper.broadcastReceiver)
                .map(BroadcastReceiver::getClass)
                .collect(Collectors.toList());
    }

    @Test
    public void lifecycleAndInputReachUnityAndReceiversGoOnDestroy() {
        ActivityController<UnityPlayerActivity> controller = startGame();
        UnityPlayerActivity game = controller.get();
        // All three receivers are expected to be registered once the start has run.
        assertTrue(receivers().containsAll(List.of(InnerRecevier.class, NetworkChangeReceiver.class,
                NetworkChangeReceiverAppLovin.class)));
        // Clearing the log drops the start-up lines, so the list below holds only the steps that
        // follow.
        ShadowLog.clear();

        // Each step yields one UnityPlayer line: pause, resume, "windowFocusChanged true", then
        // "configurationChanged 2" (ORIENTATION_LANDSCAPE is 2), and one injectEvent each for the
        // key and the touch. The final pause gives "pause" and destroy gives "quit", while stop
        // adds nothing.
        controller.pause().resume().windowFocusChanged(true);
        // A copy of the current configuration, so that only the orientation differs.
        Configuration landscape = new Configuration(game.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        game.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.pause().stop().destroy();

        // injectEvent lines carry the event's details; reducing them to their prefix keeps the
        // comparison independent of how an event prints.
        List<String> unity = ShadowLog.getLogsForTag("UnityPlayer").stream()
                .map(log -> log.msg.startsWith("injectEvent") ? "injectEvent" : log.msg)
                .collect(Collectors.toList());
        assertEquals(List.of("pause", "resume", "windowFocusChanged true", "configurationChanged 2", "injectEvent",
                "injectEvent", "pause", "quit"), unity);
        // After destroy, none of the three receivers may remain registered.
        assertFalse(receivers().stream().anyMatch(List.of(InnerRecevier.class, NetworkChangeReceiver.class,
                NetworkChangeReceiverAppLovin.class)::contains));
    }
}
