/*
 * Sets up an app-wide SharedPreferences holder once, when the process starts. On Android 6.0 and
 * above it is an encrypted store that uses an AES-256-GCM master key. On older versions it is a
 * plain private file with the same name.
 */
package com.lorvivia.hundredSeconds

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.lorvivia.hundredSeconds.utils.setDevMode
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
	companion object {
		/**
		 * Assigned only in onCreate, so reading it before that throws
		 * UninitializedPropertyAccessException.
		 */
		lateinit var sharedPreferences : SharedPreferences
	}

	override fun onCreate() {
		super.onCreate()
		setUpSharedPrefs()
		setDevMode(false)
	}

	private fun setUpSharedPrefs() {
		// Both branches use the same file name "prefStore". Data written under one branch is
		// therefore not readable through the other.
		sharedPreferences = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			EncryptedSharedPreferences.create(
				applicationContext,
				"prefStore",
				getMasterKey(),
				EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
				EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
			)
		} else {
			applicationContext.getSharedPreferences("prefStore", Context.MODE_PRIVATE)
		}
	}

	private fun getMasterKey() : MasterKey {
		val masterKey = MasterKey.Builder(applicationContext)
			.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
			.build()
		return masterKey
	}
}
