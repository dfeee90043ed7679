/*
 * Runs the app interactively under Robolectric with native graphics, as a JUnit test started by
 * main, taking one command per line from stdin. Words such as back, home, net, click or push act
 * as the device or system would, and any other word is called as a public UnityPlayerActivity
 * method on a separate thread. After every line, report idles the looper for 4 s and prints what
 * changed: started activities, vibration, dialogs opened or closed, screen text and new
 * notifications. report also replaces the consent screen with the game once its start intent
 * appears; until then game stays null and method calls are refused.
 */
package com.melnenor.weapons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start (README): runs the app under Robolectric from its launcher, ConsentDialogActivity, and
 * takes the Unity game's calls from stdin, one a line. Not a test: surefire leaves it out, and
 * main runs it. Flurry's events show through ShadowFlurryAgent (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /** Time the looper runs after each line: ads answer, the overlays' 3 s wait passes. */
    private static final Duration STEP = Duration.ofSeconds(4);

    private Application app;
    /**
     * The activity in front: the consent screen first, then the game once report sees its start
     * intent, and the consent screen again after restart.
     */
    private ActivityController<? extends Activity> screen;
    /**
     * Null until report builds the game screen, and again after restart.
     */
    private UnityPlayerActivity game;
    /**
     * Each dialog reported as showing, with its texts as first seen, so an opening is printed once
     * and a closing repeats those texts.
     */
    private final Map<Dialog, String> shownDialogs = new HashMap<>();
    /**
     * The last printed screen texts; starting from "" means the first non-empty text is printed.
     */
    private String shownScreen = "";
    /**
     * The request grant last answered, so repeating a grant does not deliver the same request's
     * result twice.
     */
    private ShadowActivity.PermissionsRequest answeredRequest;
    /**
     * Identity hash codes of notification objects already printed, so each posted notification is
     * printed once.
     */
    private final Set<Integer> shownNotifications = new HashSet<>();

    /**
     * JUnitCore runs the class through its RobolectricTestRunner, which sets up the Android
     * environment; the exit code is 0 only if run passed.
     */
    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Log output goes to stdout, next to the command echo.
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        // The device has a camera with a flash, and shows when its torch turns on and off.
        AppTest.addFlashCamera(app, new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                System.out.println("torch " + (enabled ? "on" : "off"));
            }
        });
        // The first report idles, which lets the consent screen show its form or start the game.
        screen = Robolectric.buildActivity(ConsentDialogActivity.class).setup();
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Ends at end of input or at a line that trims to "quit". Blank lines are skipped, and any
        // Throwable from a command is printed so the loop carries on, still followed by a report.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line);
            } catch (Throwable e) {
                System.out.println("failed: " + e);
            }
            report();
        }
    }

    private void command(String line) throws Exception {
        // Splits at the first space only: "click Do not consent" gives "click" and "Do not
        // consent", and a single word leaves argument null.
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1] : null;
        switch (words[0]) {
            case "back":
                // A down and up pair makes a full key press, sent to the front dialog when there
                // is one, otherwise to the screen.
                Window.Callback target = frontDialog() != null ? frontDialog() : screen.get();
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "home":
                // The system sends this broadcast on the home key. Idling after it and after stop
                // lets the receivers and background work run before the screen returns through
                // restart and resume.
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                idle();
                screen.pause().stop();
                idle();
                screen.restart().resume();
                break;
            case "restart":
                // The player leaves the game and opens it again from the launcher: a new session.
                screen.pause().stop().destroy();
                // Clearing game lets report attach the next game start to the new session.
                game = null;
                screen = Robolectric.buildActivity(ConsentDialogActivity.class).setup();
                break;
            case "net":
                // Any argument other than "on" turns the network off, and the broadcast always
                // goes out.
                AppTest.network(app, "on".equals(argument), true);
                break;
            case "touch":
                touch();
                break;
            case "rotate":
                rotate();
                break;
            case "push":
                push(argument);
                break;
            case "grant":
                grant(argument);
                break;
            case "click":
                click(argument);
                break;
            case "alarms":
                alarms();
                break;
            case "screenshot":
                screenshot(argument);
                break;
            default:
                // Any other word is taken as the name of a game method.
                call(words[0], argument);
        }
    }

    /**
     * Calls the game's method from another thread, as the Unity game does. A method of two Strings
     * takes the argument's last word as the second.
     */
    private void call(String name, String argument) throws Exception {
        // Method calls are refused until report has built the game screen.
        if (game == null) {
            System.out.println("the game screen is not started yet");
            return;
        }
        // Tried in order. First, one String with the whole argument. Next, two Strings split at
        // the last space, so "write level 7 save.txt" calls write("level 7", "save.txt"). Then,
        // without an argument, one "" is passed; with an argument that fits neither, a method with
        // no parameters is called and the argument is dropped.
        Object[] args = argument == null ? new Object[0] : new Object[]{argument};
        Method method = find(name, args.length);
        int last = argument == null ? -1 : argument.lastIndexOf(' ');
        // last > 0 also rules out a space at index 0.
        if (method == null && last > 0) {
            args = new Object[]{argument.substring(0, last), argument.substring(last + 1)};
            method = find(name, 2);
        }
        if (method == null) {
            args = argument == null ? new Object[]{""} : new Object[0];
            method = find(name, args.length);
        }
        if (method == null) {
            System.out.println("UnityPlayerActivity has no public method " + name);
            return;
        }
        // Effectively final copies for the lambda; the one-element array carries the result out of
        // it.
        Object[] chosenArgs = args;
        Method chosen = method;
        Object[] result = new Object[1];
        // The named thread runs the call off the main looper. join makes the call finish before
        // report idles, and an exception from the method is shown as "threw" with its cause.
        Thread unity = new Thread(() -> {
            try {
                result[0] = chosen.invoke(game, chosenArgs);
            } catch (InvocationTargetException e) {
                result[0] = "threw " + e.getCause();
            } catch (IllegalAccessException e) {
                result[0] = e;
            }
        }, "UnityMain");
        unity.start();
        unity.join();
        // Only non-null results are printed, so void methods print nothing.
        if (result[0] != null) {
            System.out.println(name + " -> " + result[0]);
        }
    }

    /** The public method of that name with that many String parameters, or null. */
    private Method find(String name, int strings) {
        // getMethods includes inherited public methods; the first one in reflection order that
        // takes only Strings is returned.
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == strings
                    && List.of(method.getParameterTypes()).stream().allMatch(String.class::equals)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Grants the permission and answers the screen's pending request for it, as the system's
     * permission dialog does: its result ends the request.
     */
    private void grant(String permission) {
        // Granting first makes checkSelfPermission report this permission as granted, while others
        // in the same request keep their current state.
        shadowOf(app).grantPermissions(permission);
        ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
        // Answers only a pending request that names this permission and has not been answered yet.
        if (request != null && request != answeredRequest && List.of(request.requestedPermissions).contains(permission)) {
            answeredRequest = request;
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = app.checkSelfPermission(request.requestedPermissions[i]);
            }
            Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            // Activity hands a result whose key starts with this prefix to
            // onRequestPermissionsResult, taking the names and grant results from these two
            // extras.
            shadowOf(screen.get()).internalCallDispatchActivityResult("@android:requestPermissions:",
                    request.requestCode, Activity.RESULT_OK, answer);
        }
    }

    /** A tap on the middle of the screen, down and up, to the window in front. */
    private void touch() {
        // The dialog in front gets the tap when there is one, but the point is always the middle
        // of the screen's decor view.
        Window.Callback target = frontDialog() != null ? frontDialog() : screen.get();
        View view = screen.get().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            target.dispatchTouchEvent(event);
            // recycle returns the event to the pool once dispatched.
            event.recycle();
        }
    }

    /** The device turns to the other orientation; the screen gets the configuration change. */
    private void rotate() {
        // The qualifier turns the app configuration to the other orientation, and that new
        // configuration goes to the screen.
        boolean portrait = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        RuntimeEnvironment.setQualifiers(portrait ? "+land" : "+port");
        screen.configurationChange(app.getResources().getConfiguration());
    }

    /**
     * The push host: starts the service that the manifest declares for MESSAGING_EVENT, hands it the
     * install's token and a message whose data holds the text.
     */
    private void push(String text) throws Exception {
        // The service class comes from the manifest's MESSAGING_EVENT declaration in this package,
        // not from a fixed name.
        ResolveInfo declared = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        ServiceController<? extends Service> service = Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(Service.class)).create();
        FirebaseMessagingService messaging = (FirebaseMessagingService) service.get();
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        // The token task completes only once the looper runs, so the idle has to come before
        // isSuccessful is read.
        idle();
        if (token.isSuccessful()) {
            messaging.onNewToken(token.getResult());
            Bundle data = new Bundle();
            data.putString("text", text);
            messaging.onMessageReceived(new RemoteMessage(data));
        } else {
            System.out.println("no push token: " + token.getException());
        }
        // The service is destroyed whether or not a token came.
        service.destroy();
    }

    private void click(String text) {
        // AppTest.click matches text case-insensitively and climbs to the nearest clickable
        // parent.
        View root = frontDialog() != null ? frontDialog().getWindow().getDecorView() : screen.get().getWindow().getDecorView();
        if (!AppTest.click(root, text)) {
            System.out.println("nothing shown says " + text);
        }
    }

    /** Lists the scheduled alarms and fires them. */
    private void alarms() {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // A copy, so that firing, which may change the manager's list, does not disturb this loop.
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = new ArrayList<>(alarms.getScheduledAlarms());
        System.out.println(scheduled.size() + " alarms");
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Intervals are shown in whole days: 86400000 ms prints "every 1 days", while toDays
            // truncates 12 h to "every 0 days".
            System.out.println("alarm at " + new Date(alarm.triggerAtTime)
                    + (alarm.interval > 0 ? " every " + Duration.ofMillis(alarm.interval).toDays() + " days" : "")
                    + ": " + describe(intent));
            alarms.fireAlarm(alarm);
        }
    }

    /** Draws the screen, and the dialog on top of it, where Robolectric's native graphics draw. */
    private void screenshot(String file) throws Exception {
        View screenView = screen.get().getWindow().getDecorView();
        // The bitmap is sized by the screen, and the dialog's decor view is drawn on top of it
        // from the same origin.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screenView.draw(canvas);
        if (frontDialog() != null) {
            frontDialog().getWindow().getDecorView().draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality value is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot saved to " + file);
    }

    /**
     * Each idle advances the looper by STEP, 4 s.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(STEP);
    }

    /** Runs the looper, follows the game's start and prints what came out. */
    private void report() {
        idle();
        // Every started intent is printed and consumed. Only the first one that targets the game
        // while game is null builds the game screen.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("started activity: " + describe(intent));
            if (game == null && UnityPlayerActivity.class.getName().equals(
                    intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
                // Mirrors Android's order of events: the consent screen pauses, the game is
                // created and resumed, and only then does the consent screen stop and get
                // destroyed.
                ActivityController<? extends Activity> consent = screen.pause();
                screen = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
                game = (UnityPlayerActivity) screen.get();
                consent.stop().destroy();
                // Two steps give 8 s, the same time startGame waits for the game's delayed start
                // work.
                idle();
                idle();
            }
        }
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        if (shadowOf(vibrator).getMilliseconds() > 0) {
            System.out.println("vibrate " + shadowOf(vibrator).getMilliseconds() + " ms");
            // The reset makes the next report print only a new vibration.
            ShadowVibrator.reset();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // showing also excludes dialogs of destroyed activities; the texts are captured when
            // the dialog is first seen.
            if (showing(dialog) && !shownDialogs.containsKey(dialog)) {
                shownDialogs.put(dialog, AppTest.texts(dialog.getWindow().getDecorView()));
                System.out.println("dialog: " + shownDialogs.get(dialog));
            }
        }
        // A copy of the keys, since entries are removed inside the loop.
        for (Dialog dialog : new ArrayList<>(shownDialogs.keySet())) {
            if (!showing(dialog)) {
                System.out.println("dialog closed: " + shownDialogs.remove(dialog));
            }
        }
        String texts = AppTest.texts(screen.get().getWindow().getDecorView());
        if (!texts.equals(shownScreen)) {
            System.out.println("screen " + screen.get().getClass().getSimpleName() + ": " + texts);
            shownScreen = texts;
        }
        for (StatusBarNotification posted : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            // add returns false for a notification already printed.
            if (shownNotifications.add(System.identityHashCode(posted.getNotification()))) {
                Bundle extras = posted.getNotification().extras;
                System.out.println("notification " + posted.getId() + " on channel " + posted.getNotification().getChannelId()
                        + ": " + extras.getCharSequence(NotificationCompat.EXTRA_TITLE)
                        + " - " + extras.getCharSequence(NotificationCompat.EXTRA_TEXT));
            }
        }
    }

    /** The last shown dialog still on screen. */
    private Dialog frontDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The search runs from the end of the shown order, so the latest dialog still showing
        // wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (showing(dialogs.get(i))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** Whether the dialog is on screen; a destroyed activity's dialogs went with it. */
    private static boolean showing(Dialog dialog) {
        Context owner = dialog.getContext();
        // Unwraps ContextWrappers until an Activity or a base context is reached. A dialog still
        // marked as showing counts as gone when its activity is destroyed.
        while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return dialog.isShowing() && !(owner instanceof Activity && ((Activity) owner).isDestroyed());
    }

    private static String describe(Intent intent) {
        // Recurses into EXTRA_INTENT, so a chooser also prints the intent it wraps.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent + (intent.getData() == null ? "" : " " + intent.getData()) + " " + intent.getExtras()
                + (inner == null ? "" : " with " + describe(inner));
    }
}
