/*
 * Decides whether the app is running on an emulator by combining independent heuristics: build
 * properties, the secure Android ID, the telephony operator name, installed package names and a
 * folder on external storage. checkEmulator runs these checks in a fixed order and returns true on
 * the first hit. It swallows any failure inside a check, so that check counts as a miss and the
 * next one still runs. No state is shared; every function only reads system properties, services
 * or storage.
 */
package com.lorvivia.hundredSeconds.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import java.io.File
import java.util.Locale

/**
 *  Check if current device is an emulator or not.
 */
fun checkEmulator(context: Context): Boolean{
    // Catching Throwable rather than Exception keeps even an Error from one check from ending the
    // whole chain.
    try {
         if(isEmulator()){
            return true
        }
    }catch (e:Throwable){

    }
    try {
        // A null or empty ID is treated as an emulator sign; isNullOrEmpty covers getString
        // returning null.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if(androidId.isNullOrEmpty()){
            return true
        }
    }catch (e:Exception){

    }
    try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Locale.ROOT keeps the lowercasing independent of the device locale; for example,
        // "Android" and "ANDROID" both become "android" and match exactly.
        if(tm.networkOperatorName.lowercase(Locale.ROOT) == "android"){
            return true
        }
    }catch (e:Throwable){

    }
    // No try here, because hasMemuApps catches its own errors and returns false.
    if(hasMemuApps(context)){
        return true

    }
    try {
        if (onBlueStacks()){
            return true
        }
    }catch (e:Exception){

    }
    // Reached only when every check either missed or threw.
    return false
}

/**
 * This is a function which is used for checking the DATA features of device which tries
 * to determine that device is an emulator or Not
 */
fun isEmulator(): Boolean {
    // Both BRAND and DEVICE must start with "generic"; one alone does not count. Checks up to the
    // "tencent" one are case-sensitive.
    if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
        return true
    }
    if (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ) {
        return true
    }
    if (Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")) {
        return true
    }
    if (Build.MODEL.contains("google_sdk") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for x86")) {
        return true
    }
    if (Build.MANUFACTURER.contains("Genymotion")) {
        return true
    }
    // Substring matches, so a product such as "sdk_gphone_x86" already hits on "sdk".
    if (Build.PRODUCT.contains("sdk_google") ||
        Build.PRODUCT.contains("google_sdk") ||
        Build.PRODUCT.contains("sdk") ||
        Build.PRODUCT.contains("sdk_x86") ||
        Build.PRODUCT.contains("vbox86p") ||
        Build.PRODUCT.contains("emulator") ||
        Build.PRODUCT.contains("simulator")) {
        return true
    }
    if (Build.DISPLAY.contains("userdebug")) {
        return true
    }
    // ignoreCase lets "Tencent" or "TENCENT" in the fingerprint match too.
    if (Build.FINGERPRINT.contains("tencent", ignoreCase = true)) {
        return true
    }
    if (Build.HARDWARE.contains("android_x86", ignoreCase = true)) {
        return true
    }
    return false
}

/**
 * Checking for Memu apps for being installed in user's device, because
 * it's mean we got an Memu Emulator.
 */
fun hasMemuApps(context: Context): Boolean{
    try {
        val listApps = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        // Narrows the list by substring first, then the when block requires an exact match against
        // one of four package names. Because forEach is inline, the return inside it exits
        // hasMemuApps itself.
        val pkgAppsList = listApps.filter { it.packageName.contains("microvirt")}
        pkgAppsList.forEach{
            when (it.packageName) {
                "com.microvirt.download",
                "com.microvirt.guide",
                "com.microvirt.memuime","com.microvirt.installer"->{
                    return true
                }
            }
        }
    }catch (e:Throwable){

    }
    return false
}

/**
 * Checking BlueStack folder in your's Phone
 */
fun onBlueStacks(): Boolean{
    // Path is the external storage root plus "windows/BstSharedFolder"; only an existing file or
    // folder there yields true.
    val folder =
        File(Environment.getExternalStorageDirectory().toString() + File.separatorChar + "windows" + File.separatorChar + "BstSharedFolder")
    return folder.exists()
}
