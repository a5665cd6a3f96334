package org.cyvolor.mobile.utils

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * Stores the value with the editor of its own type, so readers get it back with getString,
     * getFloat or getLong; null removes the key.
     */
    fun set(prefs: SharedPreferences, key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
        }
        editor.commit()
    }
}
