/*
 * Handles Firebase Cloud Messaging callbacks for the app. A refreshed device token is stored in
 * the Realtime Database under the signed-in user's record, and incoming messages with a
 * notification payload are logged. A private helper can build a notification that reopens
 * Home_Activity with sender, user and sid extras.
 */
package com.king.vipgameonline.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.king.vipgameonline.Home_Activity;
import com.king.vipgameonline.R;

import java.util.Objects;

public class FirebaseMessageReceiver extends FirebaseMessagingService {

    private final static String TAG = "FirebaseMessageReceiver";
    //Override onNewToken to get new token
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // With no signed-in user the new token is not stored anywhere, since there is no uid to
        // key it by.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            // Writes to Users/<uid>/fcmToken, replacing any earlier token; requireNonNull throws
            // if the user signs out between the check and this second lookup.
            FirebaseDatabase.getInstance().getReference().child("Users")
                    .child(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())
                    .child("fcmToken").setValue(token);

        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        remoteMessage.getData();

        // Messages that carry only a data payload pass this check with nothing logged or shown.
        if (remoteMessage.getNotification() != null) {
            Log.e("TAG", "onMessageReceived: in dr messaging" + remoteMessage.getNotification().getTitle() + "\n" + remoteMessage.getNotification().getBody());
            Log.e("TAG", "onMessageReceived: idf condition");
            Log.d("if", "fmr_if");
        }

    }

    private void sendNotification(String senderId, String userId, String sid) {
        Intent intent = new Intent(this, Home_Activity.class);
        intent.putExtra("senderId", senderId);
        intent.putExtra("userId", userId);
        intent.putExtra("sid", sid);
        // SINGLE_TOP lets an existing Home_Activity at the top of the stack receive the extras
        // through onNewIntent instead of starting a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT makes the intent usable once, and FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Title and text are fixed strings, so the three method arguments reach only the tap
        // intent, never the displayed content.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setContentTitle("MyTitle")
                        .setContentText("messageBody")
                        .setAutoCancel(false)
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is fixed, so each new notification replaces the one before instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
