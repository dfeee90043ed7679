/*
 * Stand-in for Firebase Cloud Messaging's client. getToken completes a play-services-tasks Task
 * with a token kept for this install, and fails while the device is offline.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.UUID;

import standin.StandIn;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Like Firebase, it takes the application from the running process. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null || instance.context != ActivityThread.currentApplication()) {
            instance = new FirebaseMessaging(ActivityThread.currentApplication());
        }
        return instance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        StandIn.answer(context, () -> source.setResult(installToken()),
                () -> source.setException(new IOException("SERVICE_NOT_AVAILABLE")));
        return source.getTask();
    }

    private String installToken() {
        SharedPreferences store = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE);
        if (!store.contains("token")) {
            store.edit().putString("token", UUID.randomUUID().toString()).commit();
        }
        return store.getString("token", null);
    }
}
