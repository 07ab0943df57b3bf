/*
 * Typed overloads over App.sharedPreferences, chosen by the Kotlin type of the value or default.
 * Writes go through the androidx edit extension, which applies the change asynchronously unless
 * commit is asked for.
 */
package com.lorvivia.hundredSeconds.data.prefs

import androidx.core.content.edit
import com.lorvivia.hundredSeconds.App

/**
 * Reads and writes the app's values in the encrypted "prefStore" that App opens.
 */
object PrefStore {

	fun putPreference(key: String, value: String) = App.sharedPreferences.edit { putString(key, value) }

	fun putPreference(key: String, value: Boolean) = App.sharedPreferences.edit { putBoolean(key, value) }

	fun putPreference(key: String, value: Int) = App.sharedPreferences.edit { putInt(key, value) }

	/**
	 * The elvis keeps the result non-null even where the platform getter returns null.
	 */
	fun getPreference(key: String, defaultValue: String): String =
		App.sharedPreferences.getString(key, defaultValue) ?: defaultValue

	fun getPreference(key: String, defaultValue: Boolean): Boolean =
		App.sharedPreferences.getBoolean(key, defaultValue)

	fun getPreference(key: String, defaultValue: Int): Int = App.sharedPreferences.getInt(key, defaultValue)
}
