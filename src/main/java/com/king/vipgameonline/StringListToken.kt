/*
 * Captures the generic type List<String>, so Gson can deserialize a JSON array of strings at
 * runtime.
 */
package com.king.vipgameonline

import com.google.gson.reflect.TypeToken

internal class StringListToken : TypeToken<List<String>>() {
}
