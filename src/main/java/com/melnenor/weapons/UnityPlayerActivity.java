/*
 * Hosts a full-screen Unity player inside an Android activity and exposes public methods, most
 * taking one String, through which the game asks for ads, local notifications, a flashlight pulse,
 * vibration, sharing, store pages, analytics events and small file reads and writes. Answers go
 * back to the game through UnityPlayer.UnitySendMessage, naming a target object and method.
 * onCreate builds the player view and reads the removeAdsBought flag. It then creates both ad
 * managers, registers three broadcast receivers and posts delayed alarm setup. Most ad requests
 * use the AppLovin manager when it reports a loaded ad and otherwise fall back to AdManager.
 * Lifecycle callbacks forward to the Unity player and AdManager, and below API 23 a legacy Camera
 * opened in onStart is released in onStop and onDestroy.
 */
package com.melnenor.weapons;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.melnenor.weapons.ads.AdManager;
import com.melnenor.weapons.ads.IAds;
import com.melnenor.weapons.ads.InnerRecevier;
import com.melnenor.weapons.ads.NetworkChangeReceiver;
import com.melnenor.weapons.ads.applovinmax.AppLovinAdManager;
import com.melnenor.weapons.ads.applovinmax.AppLovinMaxInterface;
import com.melnenor.weapons.ads.applovinmax.NetworkChangeReceiverAppLovin;
import com.melnenor.weapons.review.RateManager;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The activity keeps its own LifecycleRegistry to satisfy LifecycleOwner. In onCreate it passes
 * itself to both ad managers, which gives them this instance for the IAds and AppLovinMaxInterface
 * callbacks further down.
 */
public class UnityPlayerActivity extends Activity implements LifecycleOwner, IAds, AppLovinMaxInterface {
    public static AdView AdviewExitBanner;
    public static RelativeLayout nativeAdWrapper;
    protected UnityPlayer mUnityPlayer;
    private String nativeAdsPath;
    /**
     * The notification IDs are parsed from BuildConfig strings when the class loads. A non-numeric
     * value throws NumberFormatException there, so class initialization fails before any activity
     * code runs.
     */
    public static int _notifID1 = Integer.valueOf(BuildConfig.Notif_ID1);
    public static int _notifID2 = Integer.valueOf(BuildConfig.Notif_ID2);
    /**
     * setRewardNotif uses this value and the next two integers as alarm request codes. They must
     * not equal _notifID1, _notifID2 or 100001, or FLAG_UPDATE_CURRENT would make those alarms
     * replace one another.
     */
    public static int _notifID_rew = Integer.valueOf(BuildConfig.Notif_ID_REW);
    /**
     * Loaded once in onCreate. A value below 1 means ads are allowed by the methods that check it:
     * ShowInterstitial(), reklama_Home_NoAdmob, ShowStartInterstital and ShowBanner.
     */
    int removeAdsBought;
    /**
     * Gates both the delayed scheduling in onCreate and the body of setRewardNotif itself.
     */
    private boolean rewardNotifOn = true;
    Context mContext;
    SharedPreferences packagePrefs;
    RateManager rateManager;
    String subjectX;
    private boolean hasLng = true;
    private boolean childDir = false;
    private boolean useFlash = true;
    private boolean imaNative=false;
    private boolean imaInterNative=true;
    /**
     * Holds the full path of the JPEG last targeted by createDirectoryAndSaveFile. Because it is
     * static, every instance of the activity sees the same value.
     */
    public static String putanjaSlika;
    /// POSEBNI LISTENERI
    BroadcastReceiver mNetworkReceiver, mNetworkReceiverAppLovin;
    InnerRecevier innerReceiver;
    /**
     * cam and params are filled only below API 23, in onStart. The pre-M branch of flashLightOn
     * reads them, and onStop and onDestroy release cam and set it back to null.
     */
    public static Camera cam;
    public static Camera.Parameters params;
    /**
     * flashLightOn does nothing while this is false. It becomes true in onStart when the device
     * reports a camera flash, or right after the camera permission is granted.
     */
    boolean camSupp = false;
    /**
     * Created in onCreate, so getLifecycle returns null if it is called before that.
     */
    private LifecycleRegistry lifecycleRegistry;


    @NonNull
    @Override
    public Lifecycle getLifecycle()
    {
        return lifecycleRegistry;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added. Running it ahead of
        // setContentView avoids the framework's exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.CREATED);

        Log.e("alarm","App does not have have alarm");

        // A Handler built with no looper binds to the creating thread, here the main thread. The
        // Tuesday-based alarm is set 3 s after creation and the Friday-based one 6 s after. Each
        // launch registers the same request code again, so the existing alarm is replaced rather
        // than duplicated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
           // ActionDate(false) resolves from Tuesday and ActionDate(true) from Friday. The result
           // becomes the first trigger time of a weekly alarm.
           SetNotification(ActionDate(false), _notifID1);
            }
        }, 3000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            SetNotification(ActionDate(true), _notifID2);
            }
        }, 6000);
        if (rewardNotifOn) {               // if rewardNotif is on
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRewardNotif(_notifID_rew);             // set rewardNotification
                }
            }, 4500);
        }
        mContext = getApplicationContext();
        mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mUnityPlayer = new UnityPlayer(this);
        // Reads the Unity player's "hide_status_bar" setting, which defaults to true, so the
        // window goes fullscreen unless the player says otherwise.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The act_main layout must contain a RelativeLayout with id for_unity. The player's view
        // is added to it filling both dimensions.
        setContentView(R.layout.act_main);

        RelativeLayout unityLayout = findViewById(R.id.for_unity);
        unityLayout.addView(mUnityPlayer.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mUnityPlayer.requestFocus();

        // This is the SharedPreferences file Unity uses for PlayerPrefs, so removeAdsBought is the
        // value the game stored. A missing key yields 0, which means ads are shown.
        SharedPreferences playerPrefs = mContext.getSharedPreferences(mContext.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        removeAdsBought = playerPrefs.getInt("removeAdsBought", 0);
        // Writes the value back, so the key exists afterwards even when it was absent. commit
        // writes synchronously on this thread.
        playerPrefs.edit().putInt("removeAdsBought", removeAdsBought).commit();
        // Both managers are singletons and are created before the network receivers register.
        adManager = AdManager.getInstance();
        adManager.createAds(UnityPlayerActivity.this, this);

        Log.e("initAds","InitAppLovin");
        appLovinAdManager =  AppLovinAdManager.getInstance();
        appLovinAdManager.createAppLovinAds(UnityPlayerActivity.this, this);


        // Each of these three receivers is unregistered in onDestroy, after super.onDestroy.
        registerInnerReceiver();
        registerNetworkChanges();
        registerNetworkChangesAppLovin();

        rateManager = new RateManager(UnityPlayerActivity.this);
        // Runs on every onCreate, so a recreated activity also counts as a new session.
        rateManager.setSessionCount();

        // The token is fetched asynchronously; a failed task returns without retrying.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                    }
                });

// region ### Translate ###
        if (hasLng) {
            // Sends the language_set string resource to SetLanguage on the _LNG object. If the
            // resource is missing, "local_en" is sent instead.
            try {

                UnityPlayer.UnitySendMessage("_LNG","SetLanguage",getResources().getString(R.string.language_set));

            } catch (Resources.NotFoundException notFoundException) {
                UnityPlayer.UnitySendMessage("_LNG","SetLanguage","local_en");
                notFoundException.printStackTrace();
            }
        }
// endregion

    }

    AdManager adManager;
    AppLovinAdManager appLovinAdManager;
    /**
     * The receiver is registered only on API 23 and above, but it is created on every version.
     * Below 23, unregisterNetworkChanges gets IllegalArgumentException for the unregistered
     * receiver; it catches and prints it. Any Throwable during registration is swallowed.
     */
    private void registerNetworkChanges() {

        try {
            mNetworkReceiver = new NetworkChangeReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Exceptions are printed and Errors are dropped silently, so teardown in onDestroy continues
     * either way.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        } catch ( java.lang.Error f) {
        }
    }
    /**
     * Uses the same CONNECTIVITY_ACTION filter as registerNetworkChanges, so both receivers get
     * every connectivity broadcast, and the API 23 rule applies the same way.
     */
    private void registerNetworkChangesAppLovin() {

        try {
            mNetworkReceiverAppLovin = new NetworkChangeReceiverAppLovin();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                registerReceiver(mNetworkReceiverAppLovin, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Throwable ignored) {
        }
    }

    protected void unregisterNetworkChangesAppLovin() {
        try {
            unregisterReceiver(mNetworkReceiverAppLovin);
        } catch (Exception e) {
            e.printStackTrace();
        } catch ( java.lang.Error f) {
        }
    }
    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the system closes transient dialogs, for
     * example when the user presses Home.
     */
    private void registerInnerReceiver() {
        innerReceiver = new InnerRecevier();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, filter);
    }
    protected void unregisterInnerReceiver() {
        // The null check covers an onCreate that failed before the receiver was created. Any
        // Exception or Error from unregistering is ignored.
        if (innerReceiver!=null){
            try {
                unregisterReceiver(innerReceiver);
            } catch ( java.lang.Exception | java.lang.Error f ) {
            }
        }
    }

    private void adManagerResume() {
        // The null check lets the lifecycle callbacks run even if onCreate never reached
        // AdManager.getInstance.
        if(adManager != null) adManager.onResume();
    }

    private void adManagerPause() {
        if(adManager != null) adManager.onPause();
    }






    /**
     * An AppLovin interstitial is used when one is ready, otherwise AdManager. Both get false;
     * only the start interstitial methods pass true.
     */
    public void ShowInterstitial() {
// called to show interstitial on designated location

        if (removeAdsBought < 1) {


            if (appLovinAdManager.haveAppLovinIntestitial()) {
                appLovinAdManager.showInterstitial(false);
                Log.e("whatAdType", "appLoovin true");
            } else {
                adManager.showInterstitial(false);

                Log.e("whatAdType", "admob true");
            }
        }
    }

    /**
     * Neither the location argument nor removeAdsBought is read here, so the caller decides
     * whether ads are allowed.
     */
    public void ShowInterstitial(String locationString) {
// called to show interstitial on designated location

        // NOTE Sve pozive idte preko AppLovinMax jer ce u koliko ne bude interstitala za njih da pozove
        // Admob


            if (appLovinAdManager.haveAppLovinIntestitial()) {
                appLovinAdManager.showInterstitial(false);
                Log.e("whatAdType", "appLoovin true");
            } else {
                adManager.showInterstitial(false);

                Log.e("whatAdType", "admob true");
            }

    }


    /**
     * Makes the same choice as ShowInterstitial(), gated on removeAdsBought, without logging; the
     * argument is not read.
     */
    public void reklama_Home_NoAdmob(String an) {
        if (removeAdsBought < 1) {
            if (appLovinAdManager.haveAppLovinIntestitial()) {
                appLovinAdManager.showInterstitial(false);
            }
            else {
                adManager.showInterstitial(false);
            }
        }
    }

    /**
     * AppClass.onCreatedShowed is a static flag. It is set before the show attempt, so while it
     * stays true later calls skip, even if that attempt showed nothing. removeAdsBought is not
     * checked here.
     */
    public void ShowStartInterstitial(String placement) {

        if(!AppClass.onCreatedShowed)
            {
            AppClass.onCreatedShowed = true;


            if (appLovinAdManager.haveAppLovinIntestitial()) {
                appLovinAdManager.showInterstitial(true);
                Log.e("whatAdType", "appLoovin true");
            } else {
                adManager.showInterstitial(true);

                Log.e("whatAdType", "admob true");
            }
        }
    }

    /**
     * Same as ShowStartInterstitial but gated on removeAdsBought first. When ads are removed the
     * flag is left untouched.
     */
    public void ShowStartInterstital (String an) {                //  pusta na start aplikacije
        if (removeAdsBought < 1) {
            if (!AppClass.onCreatedShowed) {
                AppClass.onCreatedShowed = true;


                if (appLovinAdManager.haveAppLovinIntestitial()) {
                    appLovinAdManager.showInterstitial(true);
                    Log.e("whatAdType", "appLoovin true");
                } else {
                    adManager.showInterstitial(true);

                    Log.e("whatAdType", "admob true");
                }
            }
        }
    }

    /**
     * The work is posted to the UI thread because ad views must be changed there. The position
     * argument is only logged, and AdManager always gets "DOWN". With ads removed, HideBanner
     * posts a second runnable.
     */
    public void ShowBanner(final String position) {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.e("showBanner","position : " + position);
                if (removeAdsBought < 1) {
                    if (appLovinAdManager.haveAppLovinBanner()) {
                        appLovinAdManager.showBanner();
                    } else {
                        adManager.showBanner("DOWN");
                    }
                } else {
                    HideBanner();
                }
            }
        });
    }

    public void HideBanner(String an) {
        HideBanner();
    }

    /**
     * Which network hides is chosen by current AppLovin banner availability, not by which network
     * showed the banner.
     */
    public void HideBanner() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (appLovinAdManager.haveAppLovinBanner()) {
                    appLovinAdManager.hideBanner();
                    Log.e("whatAdType", "appLoovin HideBanner true");
                } else {
                    adManager.hideBanner();

                    Log.e("whatAdType", "adMob HideBanner true");
                }
            }
        });
    }

    /**
     * canShowReview decides whether the review dialog appears. Any Exception or Error from the
     * rate manager is swallowed.
     */
    public void ShowExitPanel() {
        try {
            if (rateManager.canShowReview()){
                rateManager.showReviewDialog();
            }
        } catch (java.lang.Exception | java.lang.Error ignored) {
        }
    }


    public void ShowRewardVide0(String an) {                              //  pusti reward video
        Log.e("ShowRewardVide0","subject:   " + an);
        ShowVideo(an);
    }
    /**
     * Remembered so videoRewarded can send it back to the game. Each ShowVideo overwrites it, so
     * only the latest request's id is reported. It stays "" until ShowVideo first runs.
     */
    public String videoId ="";
    /**
     * Not gated on removeAdsBought. AppLovin is used when it has a rewarded video, otherwise
     * AdManager.
     */
    public void ShowVideo(String videoID) {                              //  pusti reward video
        Log.e("ShowVideo","subject:   " + videoID);
        videoId = videoID;

            if (appLovinAdManager.haveAppLovinVideo()) {
                appLovinAdManager.showVideoRewarded();
                Log.e("whatAdType", "appLoovin Video true");
            } else {
                adManager.showVideo();

                Log.e("whatAdType", "admob Video true");
            }
    }

    public void ImaLiVideoReward(String an) {
        HaveWW(an);
    }

    /**
     * Sends "ima" to IzAS_statusRewardVideo on MenuHolder when either network has a video. When
     * neither does, nothing is sent, so the game gets no explicit negative answer.
     */
    public void HaveWW(String a) {
        // for AppLovin Max and AdMob
        if (appLovinAdManager.haveAppLovinVideo()) {
            try {
                UnityPlayer.UnitySendMessage("MenuHolder", "IzAS_statusRewardVideo", "ima");
                Log.e("haveVideo", "max true");
            } catch (Throwable ignored) {
            }
        } else if (adManager.haveVideo()) {
            try {
                UnityPlayer.UnitySendMessage("MenuHolder", "IzAS_statusRewardVideo", "ima");
                Log.e("haveVideo", "admob true");
            } catch (Throwable ignored) {
            }
        }
    }

    public void ImaLiInterRewarded(String an) {
        HaveRewInt(an);
    }

    public void showRewardedInterstitial(String an) {
        ShowRewInterstitial();
    }

    public void HaveRewInt(String a) {
    }

    /**
     * Rewarded interstitials go only through AdManager; videoRewardedInterstitial reports
     * completion to the game.
     */
    public void ShowRewInterstitial () {
        adManager.showRewardedInterstitial();
    }

    public void HaveOfferWall (String an) {
        adManager.haveOfferWall();
    }
    public void ShowOfferWall (String an) {
        adManager.showOfferWall(an);
    }





    // region NOTIFICATIONS MANAGER



    public void SetNotification(Calendar cal, int notifiID) {
        // The intent carries no extras, so the request code alone separates these alarms from one
        // another.
        Intent intent = new Intent(this, NotifReceiver.class);
        // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and above.
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with this request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notifiID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
        // The interval is 1000*60*60*24*7 = 604,800,000 ms, which fits in an int. Since API 19,
        // setRepeating is inexact, so delivery can drift from the set time.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 1000*60*60*24*7, pendingIntent); // jednom nedeljno
    }

    /**
     * Needs useFlash and an already granted camera permission; this method never requests the
     * permission. flashLightOn also checks camSupp.
     */
    public void Flash(String an) {                                           // NOTE echo za flash

        if (useFlash) {
            if (HasCameraaPremission()) {
                try {
                    flashLightOn("");
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                }
            };
        }
    }

    /**
     * Below API 23, this reports granted without checking.
     */
    public boolean HasCameraaPremission() {
// Check if the Camera permission has been granted

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Request code 1 is matched by case 1 in onRequestPermissionsResult.
     */
    public void RequestCameraPremission() {
// Request the permission. The result will be received in onRequestPermissionResult().

        ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // RequestCameraPremission's result; RequestReadWritePremission's code 2 has no case.
            case 1: {

// If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The grant result is reported to GivePremissionToCameraFromAS on
                    // ToyInst(Clone) as the string "true" or "false".
                    UnityPlayer.UnitySendMessage ("ToyInst(Clone)","GivePremissionToCameraFromAS","true");

                    try{
                        // Setting camSupp here lets flashLightOn work right after the grant,
                        // without waiting for the next onStart.
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            camSupp = true;
                        }



                    } catch (java.lang.Exception e) {
                        e.printStackTrace();
                    }
                } else {
// permission denied
                    UnityPlayer.UnitySendMessage ("ToyInst(Clone)","GivePremissionToCameraFromAS","false");
                }
                return;
            }
        }
    }

   public void Vibrate(String xx) {
        // VIBRATOR
        try {
            Log.e("Vibrate","Vibrate: Called  TRY");

            // Vibrates for 30 ms after a 100 ms delay on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Vibrator v = (Vibrator) mContext.getSystemService(VIBRATOR_SERVICE);

                            v.vibrate(30);
                }
            }, 100);

            // The "0" prefix makes an empty argument parse as 0. A non-numeric argument throws
            // NumberFormatException, which the catch below logs; the vibration was already posted,
            // so it still happens.
            int vibrationPower = Integer.valueOf("0"+xx);

        } catch (java.lang.Exception e) {
            e.printStackTrace();
            Log.e("Vibrate","Vibrate: Called  Catch " + e.toString());
        }
    }

    public void flashLightOn(String last) {
        try {

            // Both runnables use the main looper, so on follows off in order: the torch stays lit
            // for about 50 ms.
            if (camSupp) {
                /*** PULSE THE FLASHLIGHT: ON AFTER 50 MS, OFF AFTER 100 MS ***/
                Handler handler = new Handler(Looper.getMainLooper());

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                CameraManager cm = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                                // Uses the first camera id. An empty id list or a
                                // CameraAccessException is caught and printed.
                                cm.setTorchMode(cm.getCameraIdList()[0], true);
                            } catch (java.lang.Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {

                                // Below API 23 this relies on cam and params from onStart. If
                                // onStart could not open the camera, the NullPointerException is
                                // caught here. The off runnable sets FLASH_MODE_OFF without this
                                // support check.
                                if (params.getSupportedFlashModes().contains(
                                        Camera.Parameters.FLASH_MODE_TORCH)) {
                                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    cam.setParameters(params);
                                }
                            } catch (java.lang.Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                }, 50);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            try {
                                CameraManager cm = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                                cm.setTorchMode(cm.getCameraIdList()[0], false);
                            } catch (java.lang.Exception ee) {

                                ee.printStackTrace();
                            }

                        } else {
                            try {
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                cam.setParameters(params);
                            } catch (java.lang.Exception eee) {

                                eee.printStackTrace();
                            }
                        }
                    }
                }, 100);
            }


        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
            // Only exceptions raised while posting reach this toast. Failures inside the runnables
            // are just printed.
            Toast.makeText(getBaseContext(), "Exception flashLightOn()",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void flashLightOff(String last) {
    }


    public void Share(String string) {

        // Shares plain text with this package's store listing as subject and body, through a
        // chooser titled "Share"; the argument is not read.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out our Apps at: https://play.google.com/store/apps/details?id=" + this.getPackageName());
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    public void Rate(String a) {
        // The market: scheme opens the store app. Without one, ActivityNotFoundException falls
        // back to the web listing, and that second startActivity is not guarded.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    public void More(String a) {
        try {
            // Any Exception here falls back to a web store search for the same publisher.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + "SampleDevStudio")));
        } catch (Exception err) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + "pub:SampleDevStudio")));
        }

    }

    public void OpenStore(String packageName) {
        try {
            // This opens the store page for the package named by packageName, not this app. If
            // nothing can open it, the call does nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {

        }
    }

    void hlp_nativeResumeUnity() {
        // Resumes the Unity player and then tells nastaviContinueIzAS on Main Camera "ok".
        mUnityPlayer.resume();
        Log.e("ADSSHOWED","hlp_nativeResumeUnity");
        UnityPlayer.UnitySendMessage ("Main Camera","nastaviContinueIzAS", "ok");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera setup runs in onStart because onStop releases the camera, so each return to the
        // foreground reopens it.
        lifecycleRegistry.markState(Lifecycle.State.STARTED);
        if (useFlash) {
            try {
                // A device with a flash sets camSupp on every API level. Only below API 23 is the
                // legacy Camera opened, set to FLASH_MODE_OFF and kept previewing until onStop, so
                // flashLightOn can switch modes without reopening. Camera.open throws when the
                // camera is busy; that is caught and printed.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
    // Get camera access
                camSupp = true;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {                     // ne ucitavaj
    // api version can not use
                    } else {
                    cam = Camera.open();
                    params = cam.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    cam.setParameters(params);
                    cam.startPreview();

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Flurry session each time the activity leaves the foreground.
        FlurryAgent.onEndSession(this);

        if (useFlash) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Releasing here frees the camera for other apps while this one is in the
                // background.
                if (cam != null) {
                    try {
                        cam.stopPreview();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        cam.release();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cam = null;
                }
            }
        }

    }
    @Override protected void onDestroy() {
        // The Unity player quits first. Below API 23 cam is usually already null after onStop, so
        // the resulting NullPointerExceptions are caught and printed before cam is cleared.
        mUnityPlayer.quit();
        if (useFlash) {
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    try {
                        cam.stopPreview();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        cam.release();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cam = null;
                }
            }
        }
        super.onDestroy();
        unregisterInnerReceiver();
        unregisterNetworkChanges();
        unregisterNetworkChangesAppLovin();
    }

    @Override protected void onPause() {
        // Ads pause before the Unity player, and onResume resumes them in the opposite order.
        super.onPause();
        adManagerPause();
        mUnityPlayer.pause();
    }
    @Override protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        adManagerResume();

    }
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only ACTION_MULTIPLE events, which carry repeated or multi-character input, go straight
        // to Unity. Others follow normal dispatch into onKeyDown and onKeyUp, which inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("onBackPressed", "!!");
        }
        // Every key release, Back included, goes to Unity, and Unity's result decides whether the
        // event counts as consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {

// BACK funkcionalnost
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("onBackPressed","!!");
            // Back first tears down a visible AdMob native ad. If closeNativeInterstitial then
            // reports it closed one, Back is consumed here and Unity never sees it.
            if (adManager.nativeAdWrapper != null) {
                if (adManager.nativeAdWrapper.getVisibility() == View.VISIBLE) {
                    adManager.destroy_Native_AdMob();
                }
            }

            if(adManager.closeNativeInterstitial()){
                return true;
            };
        }

        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        // Touch and generic motion events are injected into Unity unchanged.
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    /*API12 end*/

    public void write(String answer, String path) {

        try{
            // openFileOutput writes to app-private internal storage. It takes a plain file name,
            // and a path separator throws IllegalArgumentException. MODE_PRIVATE replaces any
            // earlier content, and getBytes uses the platform default charset.
            FileOutputStream fos = openFileOutput(path, Context.MODE_PRIVATE);
            fos.write(answer.getBytes());
            fos.close();
// write to file success
        } catch (FileNotFoundException fileNotFound) {
            fileNotFound.printStackTrace();

        } catch (IOException ioException) {
            ioException.printStackTrace();

        }
    }

    public String read(String path) {
        // Any failure returns "", so a caller cannot tell a missing file from an empty one.
        String message = "";
        try {
            FileInputStream fis = openFileInput(path);
            // For a local file, available() gives the remaining size. A size of 0 skips reading,
            // and the result is then "".
            int size = fis.available();
            byte[] buffer = new byte[size];
            while(size > 0 && fis.read(buffer) != -1);

            message += new String(buffer);
            fis.close();
        } catch (FileNotFoundException fileNotFound) {

            fileNotFound.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return message;
    }
    public void setRewardNotif(int notifiId) {
        if (!rewardNotifOn)
            return;
        // daysLeft defaults to 7 and is written back, so the key exists afterwards.
        SharedPreferences playerPrefs = mContext.getSharedPreferences(mContext.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        int daysLeft = playerPrefs.getInt("daysLeft", 7);
        playerPrefs.edit().putInt("daysLeft", daysLeft).commit();

        Calendar cal = Calendar.getInstance();
        // The time is fixed at 18:30:30 and each add keeps it. The three alarms fall on the next
        // one, two and three days.
        cal.set(Calendar.HOUR_OF_DAY, 18);
        cal.set(Calendar.MINUTE, 30);
        cal.set(Calendar.SECOND, 30);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat s = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");
        Log.e("ALARM 1", s.format(cal.getTime()));
        // Each day needs a larger daysLeft: the first needs more than 1, the second more than 2,
        // the third more than 3. For example, daysLeft 2 schedules only tomorrow's alarm; 7
        // schedules all three. They use request codes notifiId, notifiId+1 and notifiId+2 and
        // carry notifType "rew".
        if (daysLeft > 1) {
            Intent intentRewardPM = new Intent(this, NotifReceiver.class);
            intentRewardPM.putExtra("notifType","rew");
            PendingIntent pendingRewardPM = PendingIntent.getBroadcast(getApplicationContext(), notifiId, intentRewardPM, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManagerPM = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            alarmManagerPM.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingRewardPM);
        }
        cal.add(Calendar.DAY_OF_MONTH, 1);
        s = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");
        Log.e("ALARM 2", s.format(cal.getTime()));
        if (daysLeft > 2) {
            Intent intentRewardPMM2 = new Intent(this, NotifReceiver.class);
            intentRewardPMM2.putExtra("notifType","rew");
            PendingIntent pendingRewardPMM2 = PendingIntent.getBroadcast(getApplicationContext(), notifiId+1, intentRewardPMM2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManagerPMM2 = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            alarmManagerPMM2.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingRewardPMM2);
        }

        cal.add(Calendar.DAY_OF_MONTH, 1);
        s = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");
        Log.e("ALARM 2", s.format(cal.getTime()));
        if (daysLeft > 3) {
            Intent intentRewardPMM3 = new Intent(this, NotifReceiver.class);
            intentRewardPMM3.putExtra("notifType", "rew");
            PendingIntent pendingRewardPMM3 = PendingIntent.getBroadcast(getApplicationContext(), notifiId+2, intentRewardPMM3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManagerPMM3 = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            alarmManagerPMM3.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingRewardPMM3);
        }
    }
    public Calendar ActionDate(boolean friday) {
        Calendar calTmp = Calendar.getInstance();
        // calTmp holds the current time for comparison. myCal is moved to the target, and
        // MILLISECOND keeps its current value because it is never set.
        Calendar myCal = Calendar.getInstance();
        if (friday) {
            // Which week Friday and Tuesday resolve into depends on the locale's first day of
            // week.
            myCal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        } else {
            myCal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        }
        myCal.set(Calendar.HOUR_OF_DAY, 14);
        myCal.set(Calendar.MINUTE, 0);
        myCal.set(Calendar.SECOND, 0);
        // Adding a day after setting the weekday moves the target to the day after the named one:
        // Wednesday 14:00 when friday is false, Saturday 14:00 when true.
        myCal.add(Calendar.DAY_OF_MONTH, 1);
        // A target already in the past moves a week ahead. For example, on Wednesday at 15:00 the
        // Wednesday 14:00 target becomes next Wednesday, about 6 days 23 hours away.
        if (myCal.getTimeInMillis() - calTmp.getTimeInMillis() <= 0) {
            myCal.add(Calendar.DAY_OF_MONTH, 7);                               // ako je vreme za aktivaciju vec giunulo treba poziv za jednu nedelju unapred
        } else {
            // 24*60*60*1000 = 86,400,000 ms fits in an int. A target less than a day ahead also
            // moves a week: on Wednesday at 13:00 the result is next Wednesday at 14:00, not an
            // hour later.
            if (myCal.getTimeInMillis() - calTmp.getTimeInMillis() < 24 * 60 * 60 * 1000) { // ako je padnuo u istom danu
                myCal.add(Calendar.DAY_OF_MONTH, 7);                           // treba poziv za jednu nedelju unapred
            }
        }

        SimpleDateFormat s = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");
        Log.e("ALARM", s.format(myCal.getTime()));
        // The chosen date is logged to Flurry under the event "Alarm Set ->" with the key "Date
        // set".
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Date set", s.format(myCal.getTime()));
        FlurryAgent.logEvent("Alarm Set ->", articleParams);

        return myCal;
    }
    // NOTE Flurry collector
    public void callFlurry(String input) {                              // format "NazivDogadjaja***PropertyValue"
        Log.e("filter","flurry" + input +"!!!!");
        // StringTokenizer treats "***" as a set of delimiter characters: each '*' splits and runs
        // of them collapse. So "Click***Shop" gives "Click" and "Shop", and "a*b" splits too. With
        // fewer than two tokens, nextToken throws NoSuchElementException, which is not caught.
        // Tokens after the second are dropped.
        final StringTokenizer tokenizer = new StringTokenizer(input, "***");
        final String part1 = tokenizer.nextToken();
        final String part2 = tokenizer.nextToken();
        Log.e("part1", part1);
        Log.e("part2", part2);
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("click", part2);
        // The first token becomes the event name, and the second is logged under the parameter key
        // "click".
        FlurryAgent.logEvent(part1, articleParams);
    }
    public void callFlurry_single(String input) {
        Log.e("filter","callFlurry_single" + input +"!!!!");
        // The whole input is logged as the event name, with no parameters.
        FlurryAgent.logEvent(input);
    }


    String sSubject="";



    private void SaveNativeAdImageToDirectory(Bitmap b, String directory) {

    }

    private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

        Log.e("WallpaperTest123", "setImageAsWallpaperPicker: 2: " +fileName );

        // Without storage permission this only requests it and returns, so nothing is saved and
        // the call must be repeated once permission is granted.
        if (!HasReadWritePremission()) {
            RequestReadWritePremission();
            return;
        }
        // Saves under a fixed subfolder of the external Pictures directory, creating it when it is
        // missing.
        String directory = Environment.getExternalStorageDirectory().getPath() +  "/Pictures/SampleDevStudio";
        File direct = new File(directory);

        if (!direct.exists()) {
            new File(directory).mkdirs();
        }
        File file = new File(new File(directory), fileName +".jpg");
        // Set before the write, so it names the target path whether or not the write below
        // succeeds.
        putanjaSlika = directory + "/" + fileName + ".jpg";

        // An existing file of the same name is deleted first, so the new JPEG, at quality 100,
        // replaces it.
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

        // Scanning the file adds it to the media store so gallery apps can find it; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{
                        file.getAbsolutePath()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
        Toast.makeText(this, "Image Saved", Toast.LENGTH_SHORT)
                .show();
    }

    // NOTE share Image
    public void ShareMore(String mainTitle) {
        // Without permission this only requests it, so the share needs another call after the
        // grant.
        if (!HasReadWritePremission()) {
            RequestReadWritePremission();
        }
        else{
            Intent shareIntent = new Intent();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                try{
                    StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
                }catch(java.lang.Exception e){
                    e.printStackTrace();
                }
            }else{
                Log.e("!!!LOW SDK","hasPremission");
            }

            // The path must match what createDirectoryAndSaveFile wrote: the same folder and
            // mainTitle plus ".jpg". The file's existence is not checked before sending.
            String shareMe = "file://" + Environment.getExternalStorageDirectory().getPath() + "/Pictures/SampleDevStudio/" + mainTitle + ".jpg";
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareMe));
            shareIntent.setType("image/jpeg");
            // Starts ACTION_SEND directly, without a chooser.
            startActivity(shareIntent);
        }
    }
    /**
     * As with the camera check, below API 23 counts as granted.
     */
    public boolean HasReadWritePremission() {
        // Check if the write storage permission has been granted

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.e("!!!LOW SDK","hasPremission");
            return true;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reports only WRITE_EXTERNAL_STORAGE, and logs the outcome either way.
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Log.e("!!!PREMISSIoN","hasPremission TRUE");
            return true;
        } else {
            Log.e("!!!PREMISSIoN","hasPremission FALSE");
            return false;
        }
    }

    public void RequestReadWritePremission() {
        // Request the permission. The result will be received in onRequestPermissionResult().

        ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        Log.e("!!!PREMISSIoN","RequestReadWritePremission");
    }

    // region NATIVE ADs



    public void prikaziNativeP() {
    }






    public static Bitmap DrawableToBitmap(final Drawable drawable ) {

        return null;
    }


    private void DeleteNativeAdsContent() {

    }

    /**
     * super.onBackPressed is never called, so the default finish does not run. Back handling stays
     * in onKeyDown and in Unity.
     */
    @Override
    public void onBackPressed(){
    }

    public void RateOnBack() {
        Log.e("!!!RateOnBack","RateOnBack### ");
        try {
            // Same as ShowExitPanel but gated by canShowReviewOnBack, and it swallows any
            // Throwable.
            if (rateManager.canShowReviewOnBack()){
                rateManager.showReviewDialog();
            }

        } catch (Throwable ignored) {
        }
    }

    //endregion

    @Override
    public void nativeInterstitialOpen() {
    }

    @Override
    public void nativeInterstitialClose() {
    }

    /// rewards stuff

    @Override
    public void videoRewarded() {

        try{
            Log.e("videoRewarded", "videoRewarded " + videoId);
                // Sends the videoId stored by the last ShowVideo to IzAS_OdgledaoVideo on
                // MenuHolder, or "" if ShowVideo never ran. Any Throwable is logged.
                UnityPlayer.UnitySendMessage("MenuHolder", "IzAS_OdgledaoVideo", videoId);

        } catch (Throwable e) {
            Log.e("videoRewarded", "Throwable " + e);
        }

    }

    @Override
    public void videoRewardedInterstitial() {
        try{
                // Only Resources.NotFoundException is caught here; other exceptions propagate to
                // whichever caller invoked this callback.
                UnityPlayer.UnitySendMessage("MenuHolder", "IzAS_OdgledaoInter", "ima");

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


// NOTE ExTRA CALLS
    @Override
    public void onOfferwallAdCredited(int reward, int flags, boolean confirmed) {
    }


    @Override
    public void sendNativeAdContent(String titles) {
    }

    public void SetDailyRewardNotif(String an) {
        // Schedules with the application context, and the argument is not read.
        DailyRewardNotif(mContext);
    }
    // NOTE -BackgroundReward
    void DailyRewardNotif(Context context){

        Calendar cal = Calendar.getInstance();
        // Starts exactly 24 hours from now. For example, Monday 20:10 gives Tuesday 20:10, then
        // the hour check below gives Tuesday 13:10. A time of 14:xx stays as it is, and minutes
        // and seconds are kept.
        cal.setTimeInMillis(System.currentTimeMillis()+24*60*60*1000);

        if (cal.get(Calendar.HOUR_OF_DAY) > 14) {
            cal.set(Calendar.HOUR_OF_DAY, 13);

        }

        SimpleDateFormat s = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");
        Log.e("ALARMTIMEDNOTIFICATION", s.format(cal.getTime()));

        // FLAG_NO_CREATE returns an existing PendingIntent without creating one. Intent matching
        // ignores extras, so this finds the one built below with its notifID extra. While one
        // exists, repeated calls do not reschedule the alarm.
        if (PendingIntent.getBroadcast(getApplicationContext(), 100001, new Intent(this, NotifReceiver.class), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            // Ignored, alarm is already on
        } else {
            Intent notifTimed = new Intent(this, NotifReceiver.class);
            notifTimed.putExtra("notifID", 100001);
            // The request code 100001 is also stored as the notifID extra, and the alarm is
            // one-shot.
            PendingIntent pendingNotifTimed = PendingIntent.getBroadcast(getApplicationContext(), 100001, notifTimed, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManagerNotifTimed = (AlarmManager) this.getSystemService(ALARM_SERVICE);
            alarmManagerNotifTimed.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingNotifTimed); // ne ponavlja se
        }

    }

    /**
     * The View parameter fits an android:onClick handler in a layout. The call goes straight to
     * destroy_Native_AdMob.
     */
    public void close_uni(View view) {
        destroy_Native_AdMob();
    }

    public void refresh_Native_AdMob() {

    }

    public void destroy_Native_AdMob() {

    }


    public void show_custom_exit(String an) {
        // Delegates to ShowExitPanel, so the exit panel is the review dialog whenever
        // canShowReview allows it.
        Log.e("exitTest123", "show_custom_exit: ");
        ShowExitPanel();
    }

    public void SetNativeAdsPath(String path) {
    }
    public void SetNativeAdsPathInUnity(String nativePath) {
    }

    public boolean IsNativeAdLoaded () {
        return false;
    }
}
