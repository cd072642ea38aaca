/*
 * Captures the generic type List<NotificationModel>, so Gson can deserialize a JSON array into
 * that list at runtime.
 */
package com.king.vipgameonline

import com.google.gson.reflect.TypeToken
import com.king.vipgameonline.model.NotificationModel

internal class NotificationListToken : TypeToken<List<NotificationModel>>() {
}
