/*
 * Extension helpers that show user feedback from a View or Context: snackbars, a toast and
 * Material alert dialogs. The dialog helpers run an optional Runnable from a button before
 * dismissing. A dialog is cancelable only when no positive Runnable is given, so a supplied
 * callback cannot be skipped by a back press or an outside tap.
 */
package com.lorvivia.hundredSeconds.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.lorvivia.hundredSeconds.R

/**
 * Any exception from building or showing the snackbar, such as a failed color lookup, is caught
 * and passed to logW instead of propagating.
 */
fun View.showErrorSnackBar(message: String) {
    try {
        val snackBar = Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
        val snackBarView = snackBar.view
        snackBarView.setBackgroundColor(ContextCompat.getColor(context, R.color.snackbar_error_background))
        snackBar.show()
    } catch (e: Exception) {
        logW("ShowErrorSnackBar error: $e")
    }
}


fun View.showDefaultSnackbar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.showErrorAlertDialog(error: String, positiveRunnable: Runnable? = null) {
    MaterialAlertDialogBuilder(this@showErrorAlertDialog)
        .setTitle("Oops")
        .setMessage(error)
        .setPositiveButton("OK") { d: DialogInterface, _: Int ->
            positiveRunnable?.run()
            d.dismiss()
        }
        .setCancelable(positiveRunnable == null)
        .show()
}

fun Context.showInformativeAlertDialog(
    message: String, positiveRunnable: Runnable? = null,
    shouldShowNegative: Boolean = false, negativeRunnable: Runnable? = null
) {
    val dialogBuilder = MaterialAlertDialogBuilder(this@showInformativeAlertDialog)
        .setMessage(message)
        .setCancelable(positiveRunnable == null)
        .setPositiveButton("Ok") { d: DialogInterface, _: Int ->
            positiveRunnable?.run()
            d.dismiss()
        }
    // Without shouldShowNegative the negativeRunnable is ignored, since no Cancel button exists to
    // run it.
    if (shouldShowNegative) dialogBuilder.setNegativeButton("Cancel") { d: DialogInterface, _: Int ->
        negativeRunnable?.run()
        d.dismiss()
    }
    dialogBuilder.show()
}
