// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the real getToken needs Google Play services and
// Google's installation and registration servers. This one issues one token per process
// ("fcm-" + random UUID), hands a newly issued token to the app's messaging service (the service that
// handles com.google.firebase.MESSAGING_EVENT, as FCM does), and only logs
// topic subscriptions (tag "FirebaseMessaging", "subscribed " + topic). Tasks complete on the main looper.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.List;
import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private static String token;
    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        if (instance == null || instance.context != context) {
            instance = new FirebaseMessaging(context);
        }
        return instance;
    }

    public Task<String> getToken() {
        boolean issued = false;
        synchronized (FirebaseMessaging.class) {
            if (token == null) {
                token = "fcm-" + UUID.randomUUID();
                issued = true;
            }
        }
        if (issued) sendNewToken(token);
        return complete(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribed " + topic);
        return complete(null);
    }

    private static <T> Task<T> complete(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(result));
        return source.getTask();
    }

    private void sendNewToken(String token) {
        Intent event = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);
        if (services.isEmpty()) return;
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setClassName(context.getPackageName(), services.get(0).serviceInfo.name)
                .putExtra("token", token);
        context.startService(intent);
    }
}
