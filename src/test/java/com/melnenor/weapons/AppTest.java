package com.melnenor.weapons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.melnenor.weapons.ads.AdManager;
import com.melnenor.weapons.ads.AppOpenManager;
import com.melnenor.weapons.ads.AppOpenManagerResume;
import com.melnenor.weapons.ads.applovinmax.AppLovinAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: a fresh start of the app's static state, what the Unity stand-in prints,
 * the looper, the network, and the texts of views and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    private PrintStream stdout;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void startFresh() {
        app = RuntimeEnvironment.getApplication();
        // Static state outlives a test in Robolectric. The first start's app open ad has a test of
        // its own, so the others begin after it.
        AppClass.onCreatedShowed = true;
        AppClass.onResumeFlag = false;
        AppClass.isOnResumeOpened = false;
        AppClass.isAppLovinExitOpened = false;
        AdManager.connectionFlag = new MutableLiveData<>();
        AppLovinAdManager.connectionFlag = new MutableLiveData<>();
        ReflectionHelpers.setStaticField(AdManager.class, "singleton", null);
        ReflectionHelpers.setStaticField(AppLovinAdManager.class, "singleton", null);
        ReflectionHelpers.setStaticField(AppOpenManager.class, "isShowingAd", false);
        ReflectionHelpers.setStaticField(AppOpenManagerResume.class, "isShowingAd", false);
        ShadowFlurryAgent.events.clear();
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                stdout.write(b);
            }
        }, true));
    }

    @After
    public void restoreStdout() {
        System.setOut(stdout);
    }

    /** What was printed on stdout, where the Unity stand-in's messages go. */
    protected String printed() {
        return printed.toString();
    }

    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The game screen, after its delayed start work (ads, alarms) has run. */
    protected ActivityController<UnityPlayerActivity> startGame() {
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        idle(Duration.ofSeconds(8));
        return game;
    }

    /** The network goes on or off; the receivers hear of it only with the system's broadcast. */
    static void network(Application app, boolean on, boolean broadcast) {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // No active network clears them all in Robolectric; offline, the phone still reports its
        // mobile and Wi-Fi networks, disconnected.
        shadowOf(manager).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                            : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                    on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            shadowOf(manager).setNetworkInfo(type, info);
            if (on) {
                shadowOf(manager).setActiveNetworkInfo(info);
            }
        }
        if (broadcast) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** The device gets a camera with a flash; onTorch hears its torch turn on and off. */
    static void addFlashCamera(Application app, CameraManager.TorchCallback onTorch) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameras.registerTorchCallback(onTorch, null);
    }

    /** An app that opens https links, as a browser does. */
    protected void installBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        shadowOf(app).checkActivities(true);
    }

    /** The shown dialog that says text, or null. */
    protected static Dialog dialogSaying(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** Clicks the shown view with that text, or the nearest clickable view around it. */
    static boolean click(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                return view.performClick();
            }
        }
        return false;
    }

    /** The shown texts under root, joined with " | ". */
    static String texts(View root) {
        StringBuilder texts = new StringBuilder();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.append(texts.length() > 0 ? " | " : "").append(((TextView) view).getText());
            }
        }
        return texts.toString();
    }

    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int child = 0; child < group.getChildCount(); child++) {
                    views.add(group.getChildAt(child));
                }
            }
        }
        return views;
    }
}
