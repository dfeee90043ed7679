package com.melnenor.weapons;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "MyFirebaseMsgService";
  private NotificationManager notifManager;


  /**
   * Called when message is received. Incoming messages are ignored.
   *
   * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
   */
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
  }

  /**
   * Called when the FCM registration token is generated or refreshed.
   */
  @Override
  public void onNewToken(String s) {
    Log.d(TAG, "Refreshed token");

    // Every new or refreshed token goes to the hook, which does nothing with it.
    sendRegistrationToServer(s);
  }

  /**
   * Hook for passing the token on; does nothing.
   *
   * @param token The new token.
   */
  private void sendRegistrationToServer(String token) {
  }

  /**
   * Create and show a simple notification containing the received FCM message.
   *
   * @param messageBody FCM message body received.
   */
  private void sendNotification(String messageBody) {
    Intent intent = new Intent(this, UnityPlayerActivity.class);
    // CLEAR_TOP reuses a running game activity and clears anything stacked above it.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Request code 0 with FLAG_IMMUTABLE; Android 12 and above require a mutability flag.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

    String channelId = "fcm_default_channel";
    // On Android O and above, the channel sets the sound; the builder's sound only applies below
    // O.
    Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.iconotif)
            .setContentTitle("FCM Message")
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

    // Since android Oreo notification channel is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel whose ID already exists only updates its name, so repeat calls are
      // cheap.
      NotificationChannel channel = new NotificationChannel(channelId,
          "Channel human readable title",
          NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(channel);
    }

    // Fixed ID 0, so each notification replaces the previous one instead of stacking.
    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
  }
}
