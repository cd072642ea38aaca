/*
 * Wraps the NotificationChannel constructor so callers get a channel from an id, name and
 * importance in one call.
 */
package com.king.vipgameonline

import android.app.NotificationChannel

object NotificationChannelApi {

    fun create(id: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(id, name, importance)
    }

    fun prepare() {
    }
}
