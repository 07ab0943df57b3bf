/*
 * Reads the normalized network carrier name and shows an update dialog whose Update button calls
 * openAppOnPlayStore; a mandatory update has no Cancel button and cannot be dismissed.
 */
package com.lorvivia.hundredSeconds.utils

import android.content.Context
import android.telephony.TelephonyManager

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.Locale

fun getNetworkCarrier(context: Context?): String {
    // A null context, or a null operator name, yields an empty string.
    if (context == null) return ""
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val carrier = telephonyManager.networkOperatorName
    return carrier?.trim { it <= ' ' }?.lowercase(Locale.getDefault()) ?: ""
}

fun Context.prepareUpdatePopup(isMandatory: Boolean) {
    val dialogBuilder = MaterialAlertDialogBuilder(this)
        .setTitle("Update Available")
        .setMessage("Update the app to stay up to date")
        .setPositiveButton("Update", null)
        .setCancelable(!isMandatory)
    if (!isMandatory)
        dialogBuilder.setNegativeButton("Cancel", null)
    // Buttons are wired after show, when getButton can return them; the custom listener skips
    // automatic dismissal, so a mandatory dialog stays open after Update.
    val dialog = dialogBuilder.show()
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
        openAppOnPlayStore(this)
        if (!isMandatory) dialog.dismiss()
    }
    if (!isMandatory)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener {
            dialog.dismiss()
        }
}
