/*
 * Builds and posts a local notification whenever its broadcast arrives, choosing the text from
 * string resources by the intent's notifType and notifID extras. A notifType of rew, or else an ID
 * of 100001, selects not4; any other intent gets one of not1 to not3 at random. On Android O and
 * later the notification uses one channel, created on first use; tapping it opens
 * UnityPlayerActivity. It is posted under a fixed ID for each case, so a newer notification of the
 * same case replaces the earlier one. Each post and each receive is logged to Flurry.
 */
package com.melnenor.weapons;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.flurry.android.FlurryAgent;

import java.util.Random;

public class NotifReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        mContext = context;
        Log.e("ALARM - NotifReceiver", "OK!");

        int messageID = intent.getIntExtra("notifID", 0);
        // Concatenating with an empty string turns a missing extra into the text null rather than
        // a null reference, so the equalsIgnoreCase calls below cannot throw.
        String notifType = ""+intent.getStringExtra("notifType");

        Log.e("ALARM - notifType", notifType);

        // not1 is both the default text and the first of the random choices.
        final String gtnt1 = context.getResources().getString(R.string.not1);

        String notificationText = gtnt1;

        // rew is tested before the ID, so a rew intent carrying ID 100001 still takes this branch
        // and is later posted under the rew ID.
        if(notifType.equalsIgnoreCase("rew"))
        {
            notificationText = context.getResources().getString(R.string.not4);
            Log.e("ALARM - NotifReceiver", notificationText);
            Log.e("ALARM - NotifReceiver", "OK  REW!");
        }
        else if (messageID == 100001)
        {
            Log.e("ALARM - NotifReceiver", "OK!");
            notificationText = context.getResources().getString(R.string.not4);
        }
        else
        {
            String notifTyp = "";

            Random rand = new Random();
            // nextInt(3) yields 0 to 2, so randomNum is 1 to 3; for example, 1 maps to
            // notif_text_1 and then to not1.
            int randomNum = rand.nextInt(3) + 1;

            switch (randomNum)
            {
                case 1:
                    notifTyp = "notif_text_1";
                    break;

                case 2:
                    notifTyp = "notif_text_2";
                    break;

                case 3:
                    notifTyp = "notif_text_3";
                    break;
            }

            // The switch covers every value randomNum can take, so one of these three branches
            // always sets the text.
            if(notifTyp.equalsIgnoreCase("notif_text_1"))
            {
                notificationText = gtnt1;

            }
            else if(notifTyp.equalsIgnoreCase("notif_text_2"))
            {
                notificationText = context.getResources().getString(R.string.not2);
            }
            else if(notifTyp.equalsIgnoreCase("notif_text_3"))
            {
                notificationText = context.getResources().getString(R.string.not3);

            }
        }

        Log.e("ALARM - NotifReceiver", notificationText);

        final Intent notificationIntent = new Intent(context, UnityPlayerActivity.class);
        // CLEAR_TOP together with SINGLE_TOP delivers the tap to an existing game activity instead
        // of stacking a new copy on top of it.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Every notification shares request code 0, so FLAG_UPDATE_CURRENT overwrites the one
        // PendingIntent, which each notification's tap can send.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Cached on this receiver instance, so the system service is looked up at most once per
        // instance.
        if (notifManager == null)
        {
            notifManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            // The channel is created only when absent; on O and later, its importance and
            // vibration setting govern delivery rather than the builder's per-notification
            // options.
            if (notifManager.getNotificationChannel(Notif_Channel_ID) == null)
            {
                final String gt_channel_name = "GT channel";

                final NotificationChannel channel = new NotificationChannel(Notif_Channel_ID, gt_channel_name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(true);
                notifManager.createNotificationChannel(channel);
            }

            // The vibration pattern waits 100 ms, vibrates 100, pauses 100, vibrates 200, pauses
            // 100 and vibrates 500; the light blinks red 500 ms on and 500 ms off.
            builder = new NotificationCompat.Builder(context, Notif_Channel_ID).setChannelId(Notif_Channel_ID)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(notificationText)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(notificationText)
                    .setContentIntent(contentIntent)
                    .setVibrate(new long[] { 100, 100, 100,200, 100, 500})
                    .setLights(Color.RED, 500, 500);

        }
        else
        {
            // Before O the channel ID is ignored, so the vibration, light and sound set on the
            // builder apply directly.
            builder = new NotificationCompat.Builder(context, Notif_Channel_ID)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(notificationText)
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(notificationText)
                    .setContentIntent(contentIntent)
                    .setVibrate(new long[] { 100, 100, 100,200, 100, 500})
                    .setLights(Color.RED, 500, 500);
        }

        final Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(soundUri);

        final Notification notification = builder.build();

        try
        {
            // Each case posts under its own fixed ID, so a new notification of the same case
            // replaces the one still showing instead of adding another.
            if(notifType.equalsIgnoreCase("rew"))
            {
                notifManager.notify(UnityPlayerActivity._notifID_rew, notification);
                FlurryAgent.logEvent("notifManager:  _notifID_rew");
            }
            else if (messageID == 100001)
            {
                notifManager.notify(100111, notification);
                FlurryAgent.logEvent("notifManager:  100111");
            }
            else
            {
                notifManager.notify(UnityPlayerActivity._notifID1, notification);
                FlurryAgent.logEvent("notifManager:  _notifID1");
            }
        }
        catch (Exception e)
        {
            // A failure to post is only printed, so the Flurry event below is still logged.
            e.printStackTrace();
        }

        // Logged on every receive, whichever branch ran and whether or not posting succeeded.
        FlurryAgent.logEvent("not:1");
    }

    private NotificationManager notifManager;
    private Context mContext;
    /**
     * Shared by the channel lookup, the channel creation and both builders, so every notification
     * lands in the same channel.
     */
    private static final String Notif_Channel_ID = "gt_channel";
}
