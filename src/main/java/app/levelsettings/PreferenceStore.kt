/*
 * Wraps the app's default SharedPreferences. put writes one value of a supported type, and
 * getString and getInt read a value back, returning the caller's default when the key is absent.
 */
package app.levelsettings

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

open class PreferenceStore(context: Context) {

	private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

	/**
	 * Each call opens its own editor and applies it, which writes to disk asynchronously. A
	 * Double, or any other unlisted type, throws IllegalArgumentException before anything is
	 * written.
	 */
	fun put(key: String, value: Any) {
		when (value) {
			is String -> preferences.edit().putString(key, value).apply()
			is Int -> preferences.edit().putInt(key, value).apply()
			is Boolean -> preferences.edit().putBoolean(key, value).apply()
			is Float -> preferences.edit().putFloat(key, value).apply()
			is Long -> preferences.edit().putLong(key, value).apply()
			else -> throw IllegalArgumentException("Argument type value not supported")
		}
	}

	fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)

	fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)
}
