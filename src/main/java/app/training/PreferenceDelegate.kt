/*
 * Backs a delegated property with one SharedPreferences key, reading and writing the store on
 * every access without caching. The runtime type of the default chooses the typed getter, and that
 * of the assigned value chooses the putter; only Long, String, Int, Boolean and Float are handled,
 * and other types throw IllegalArgumentException.
 */
package app.training

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(private val sharedPreferences: SharedPreferences, private val name: String, private val defaultValue: T) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return sharedPreferences.readValue(name, defaultValue)
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        sharedPreferences.writeValue(name, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun SharedPreferences.readValue(name: String, defaultValue: Any?): T {
        // A default of 5 is an Int, so getInt is used; a null default matches no branch and
        // throws, so a nullable T needs a non-null default.
        return when (defaultValue) {
            is Long -> getLong(name, defaultValue)
            is String -> getString(name, defaultValue)
            is Int -> getInt(name, defaultValue)
            is Boolean -> getBoolean(name, defaultValue)
            is Float -> getFloat(name, defaultValue)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        } as T
    }

    private fun SharedPreferences.writeValue(name: String, value: Any?){
        val editor = edit()
        when (value) {
            is Long -> editor.putLong(name, value)
            is String -> editor.putString(name, value)
            is Int -> editor.putInt(name, value)
            is Boolean -> editor.putBoolean(name, value)
            is Float -> editor.putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    /** Lets callers that write `preferences.x()` get the same delegate as `preferences.x`. */
    operator fun invoke(): PreferenceDelegate<T> = this
}
