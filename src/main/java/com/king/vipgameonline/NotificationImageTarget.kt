/*
 * Glide target that, once an image has loaded as a 100 by 100 bitmap, posts a high-importance
 * notification showing it as the large icon. The title and text are rendered from HTML. Tapping
 * the notification opens MainActivity with a reload extra.
 */
package com.king.vipgameonline

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.text.Html

import androidx.core.app.NotificationCompat

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class NotificationImageTarget(
    private val context: Context,
    private val title: String,
    private val text: String
) : SimpleTarget<Bitmap>(100, 100) {
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            NotificationChannelApi.prepare()
            // On Android 8 and later the notification must belong to a channel, so channel-01 is
            // registered before the builder below refers to it. Registering an existing id again
            // does not create a second channel.
            val channel = NotificationChannelApi.create("channel-01", "new_app", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, "channel-01")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(bitmap)
            .setContentTitle(Html.fromHtml(title))
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentText(Html.fromHtml(text))
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.putExtra("reload", "1")
        // TaskStackBuilder wraps the intent with MainActivity's back stack. The pending intent
        // uses request code 0 and FLAG_IMMUTABLE, which recent Android versions require a
        // mutability flag for.
        val stackBuilder = TaskStackBuilder.create(context)
        stackBuilder.addNextIntent(resultIntent)
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(resultPendingIntent)
        // The fixed id 1 means each new notification replaces the previous one rather than
        // stacking.
        notificationManager.notify(1, builder.build())
        
    }
}
