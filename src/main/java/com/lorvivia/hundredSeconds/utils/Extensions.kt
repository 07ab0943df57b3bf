/*
 * Collects top-level Kotlin extension and helper functions used across the app's UI. They cover
 * view geometry and animation, bitmap rendering, cropping and tinting, dp-to-pixel conversion,
 * keyboard and clipboard access, dialogs, browser, share and Play Store intents, error-message
 * routing, and cache and preference clearing on sign-out. The functions hold no shared state and
 * mostly stand alone. A few build on each other: prepareBitmapForConfetti uses drawableToBitmap
 * and convertDpToPixel, signOutInvalidToken uses deleteCache and deleteDir, and
 * Fragment.hideSoftKeyboard delegates to Activity.hideKeyboard.
 */
package com.lorvivia.hundredSeconds.utils

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Patterns
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.AnimatorRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvivia.hundredSeconds.R
import com.lorvivia.hundredSeconds.ui.bottomSheets.BottomSheetDialogBaseFragment
import com.lorvivia.hundredSeconds.ui.composites.RecyclerListAdapter

import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Returns the horizontal centre and the top edge of the view in screen pixels. With factor 1, a
 * view at x=100 that is 200 wide gives 100 + 200/2 = 200. With factor 2 it gives 100 + 200/4 =
 * 150.
 */
fun View.getLocationOnScreen(factor: Int = 1): Pair<Float, Float> {
    val viewLocation = IntArray(2)
    this.getLocationOnScreen(viewLocation)
    val positionX = viewLocation[0]
    val positionY = viewLocation[1]
    log("viewLocation => $viewLocation, positionX => $positionX, positionY => $positionY")
    return Pair(positionX + width / (2f * factor), positionY.toFloat())
}

/**
 * Renders the view's current appearance into a new ARGB bitmap of its size. The view must already
 * be laid out with a non-zero width and height, or createBitmap throws.
 */
fun View.loadBitmapFromView(): BitmapDrawable {
    //create bitmap for view
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    //create canvas and draw view on canvas to write it on bitmap
    draw(Canvas(bitmap))
    //create new bitmap drawable using bitmap
    return BitmapDrawable(resources, bitmap)
}

/**
 * Keeps the middle half of the width and the top half of the height. For a 400x300 image the crop
 * starts at x=100, y=0 and is 200x150.
 */
fun Bitmap.cropBitmap(): Bitmap {

    // Get the dimensions of the image
    val imageWidth = width
    val imageHeight = height

    // Calculate the cropped area
    val cropX = imageWidth / 4
    val cropY = 0
    val cropWidth = imageWidth / 2
    val cropHeight = imageHeight / 2

    // Crop the image
    val croppedBitmap = Bitmap.createBitmap(this, cropX, cropY, cropWidth, cropHeight)

    return croppedBitmap
}

/**
 * Reads the system display metrics, so the result does not depend on any activity or window
 * context.
 */
fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

fun getScreenHeight() = Resources.getSystem().displayMetrics.heightPixels

/**
 * Sizes are in dp and sizeY defaults to sizeX, so one size gives a square bitmap. At 480 dpi a
 * size of 24 becomes 72x72 px, with filtering enabled for the scale.
 */
fun prepareBitmapForConfetti(
    context: Context,
    drawable: Drawable,
    sizeX: Int,
    sizeY: Int = sizeX
): Bitmap {
    val bitmap = drawableToBitmap(drawable)
    return Bitmap.createScaledBitmap(
        bitmap,
        convertDpToPixel(sizeX.toFloat(), context).toInt(),
        convertDpToPixel(sizeY.toFloat(), context).toInt(),
        true
    )
}

/**
 * A BitmapDrawable hands back its own bitmap. Any other drawable is drawn at its intrinsic size,
 * so that width and height must be positive.
 */
fun drawableToBitmap(drawable: Drawable): Bitmap {
    if (drawable is BitmapDrawable) return drawable.bitmap
    val bitmap =
        Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Works on a mutable copy, so the source bitmap is left unchanged. The lighting filter multiplies
 * each channel by the matching channel of color, and the copy is drawn onto itself through that
 * paint.
 */
fun changeBitmapColor(sourceBitmap: Bitmap, color: Int): Bitmap {
    val resultBitmap = sourceBitmap.copy(sourceBitmap.config, true)
    val paint = Paint()
    val filter = LightingColorFilter(color, 1)
    paint.colorFilter = filter
    val canvas = Canvas(resultBitmap)
    canvas.drawBitmap(resultBitmap, 0f, 0f, paint)
    return resultBitmap
}

/**
 * Scales by densityDpi / 160, so at 480 dpi 3 dp becomes 9 px. A null context returns 1f whatever
 * dp is passed.
 */
fun convertDpToPixel(dp: Float, context: Context?): Float =
    context?.let { dp * (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT) }
        ?: 1f

/**
 * Bobs the view down by distance, up by distance, then back to rest. The four keyframes make three
 * equal 2-second legs of the 6-second cycle. The animation repeats forever, and nothing here keeps
 * a handle to cancel it.
 */
fun View.animateTopBottom(
    startDelay: Long,
    distance: Float = convertDpToPixel(3f, context)
) {
    val translationY = ObjectAnimator.ofFloat(
        this, "translationY",
        0F, distance, -distance, 0F
    )
    translationY.duration = 6000L
    translationY.startDelay = startDelay

    translationY.interpolator = LinearInterpolator()
    translationY.repeatCount = ObjectAnimator.INFINITE
    translationY.start();
}

fun Context.getCustomColor(@ColorRes color: Int) = ContextCompat.getColor(this, color)

/**
 * The end listener is only attached when a runnable is given, so shouldHide alone never hides the
 * view. When both are set, the runnable runs first and the view is then set to GONE.
 */
fun View.loadAnimatorSet(
    @AnimatorRes animatorSetResource: Int, delay: Long = 0,
    shouldHide: Boolean = false, runnable: Runnable? = null
) {
    val animator = AnimatorInflater.loadAnimator(context, animatorSetResource)
    animator.setTarget(this)
    runnable?.let {
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                it.run()
                if (shouldHide) {
                    visibility = View.GONE
                }
            }
        })
    }
    animator.startDelay = delay
    animator.start()
}

/**
 * Only dims the view and blocks clicks. isEnabled is left untouched, so focus and other input
 * still reach the view.
 */
fun View.disable() {
    alpha = 0.5f
    isClickable = false
}

fun View.enable() {
    alpha = 1.0f
    isClickable = true
}

fun isValidEmail(email: String): Boolean {
    val pattern = Patterns.EMAIL_ADDRESS
    return pattern.matcher(email).matches()
}

/**
 * Shows a cancelable dialog with the resource message and a single "Ok" button that dismisses it.
 */
fun Context.alert(@StringRes message: Int) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setMessage(getString(message))
    builder.setCancelable(true)
    builder.setPositiveButton("Ok") { dialog, _ ->
        dialog.dismiss()
    }
    builder.show()
}

/**
 * If nothing has focus, a null window token is passed. Any exception is logged rather than thrown.
 */
fun Activity.hideKeyboard() {
    try {
        val inputManager = this
            .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            this.currentFocus?.windowToken, 0
        )
    } catch (e: Exception) {
        this.logE("KException", e.message.toString())
    }
}

/**
 * Uses the fragment root view's window token. If the fragment is detached, requireContext throws,
 * and that exception is caught and logged.
 */
fun BottomSheetDialogBaseFragment<*>.hideBottomSheetKeyboard() {
    try {
        val inputManager = this
            .requireContext()
            .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(
            this.view?.windowToken, 0
        )
    } catch (e: Exception) {
        this.logE("KException", e.message.toString())
    }
}

/**
 * Builds an HTTP Basic authorization header value. NO_WRAP keeps the encoded text on one line, and
 * "a", "b" yields "Basic YTpi".
 */
fun encodeBase64(username: String, password: String): String {
    val base = "$username:$password".toByteArray()
    return "Basic " + Base64.encodeToString(base, Base64.NO_WRAP)
}

/**
 * Clicks target when the keyboard reports GO or DONE. Returning false leaves the event unconsumed,
 * so the editor's default action still runs.
 */
fun EditText.goOnClick(target: View) {
    this.setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
            (event != null && actionId == event.action)
        ) {
            target.performClick()
        }
        false
    }
}

@Throws
fun getDeviceId(context: Context): String {
    // ANDROID_ID may be absent, in which case a fixed string is returned instead.
    val androidId = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    )
    var deviceIdShort: String
    if (androidId == null) {
        deviceIdShort = "12356789"
    } else {
        // falls back to the raw id when hashing fails
        deviceIdShort = androidId
        try {
            val bytes = androidId.toByteArray()
            val md: MessageDigest = MessageDigest.getInstance("MD5")
            md.update(bytes)
            val md5 = md.digest()
            // The digest is read as a signed number, and abs() makes it non-negative. It is then
            // written in base 36 using digits and lowercase letters.
            val bigInt = BigInteger(md5)
            val hashtext = bigInt.abs()

            val radix = 36 // base 36
            deviceIdShort =
                hashtext.toString(radix)
        } catch (e: Exception) {
            log("getDeviceId", "getDeviceId Exception: $e")
        }
    }
    return deviceIdShort
}

/**Simplify layoutParams programatically change in the views*/
fun View.updateLayoutParams(width: Int? = null, height: Int? = null) {
    // A null argument leaves that dimension as it is. Assigning layoutParams back makes the view
    // request a new layout.
    layoutParams = layoutParams.apply {
        width?.let { this.width = width }
        height?.let { this.height = height }
    }
}

/**
 * open url in default browser application
 */
fun Context.openLinkInBrowser(url: String) {
    val editedUrl =
        if (url.startsWith("http://") || url.startsWith("https://") || url.contains("fb://")) url
        else "http://$url"
    try {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(editedUrl))
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Nothing happens when no app can open the URI, and any exception is swallowed silently.
        if (browserIntent.resolveActivity(packageManager) != null) {
            startActivity(browserIntent)
        }
    } catch (e: Exception) {
    }
}

/**
 * Sends the message as plain text, with a paragraph-wrapped HTML copy for apps that read
 * EXTRA_HTML_TEXT. The chooser opens only if some app handles ACTION_SEND.
 */
fun shareText(context: Context, msg: String) {
    val htmlMsg: String = "<p> $msg</p>"
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, "Share")
    intent.putExtra(Intent.EXTRA_TEXT, msg)
    intent.putExtra(Intent.EXTRA_HTML_TEXT, htmlMsg)
    if (intent.resolveActivity(context.packageManager) != null) {
        context.startActivity(Intent.createChooser(intent, "Share"))
    }
}

/**
 * A null error, an empty error or "Unexpected_Error" shows the generic server error. "No_Internet"
 * shows the offline message, "Canceled" shows nothing, and any other string is shown as it is.
 */
fun Activity.handleCommonError(error: String?, refreshTokenRunnable: Runnable? = null) {
    if (error != null) {
        when (error) {
            "No_Internet" -> {
                showErrorAlertDialog(getString(R.string.error_no_internet))
            }
            "Canceled" -> {
                //  skip
            }
            else -> {
                if (error.isNotEmpty() && error != "Unexpected_Error") {
                    showErrorAlertDialog(error)
                } else {
                    showErrorAlertDialog(getString(R.string.error_server))
                }
            }
        }
    } else {
        showErrorAlertDialog(getString(R.string.error_server))
    }
}

/**
 * sign out user when getting 401 error
 */
fun signOutInvalidToken(activity: FragmentActivity?) {
    // Clears the cache directory and the "prefStore" preferences. With a null activity both steps
    // fail inside their try blocks, and the function returns quietly.
    try {
        deleteCache(activity)
        activity!!.getSharedPreferences("prefStore", Context.MODE_PRIVATE)
            .edit().clear().apply()
    } catch (e: Exception) { }
}

fun deleteCache(context: Context?) {
    try {
        // deleteDir removes cacheDir itself as well as its contents.
        deleteDir(context!!.cacheDir)
    } catch (e: Exception) {
    }
}

/**
 * Deletes depth-first. It returns false at the first child that cannot be deleted, leaving the
 * remaining entries in place. A null path, or one that is neither a file nor a directory, returns
 * false.
 */
fun deleteDir(dir: File?): Boolean {
    return if (dir != null && dir.isDirectory) {
        val children = dir.list()
        for (i in children.indices) {
            val success = deleteDir(File(dir, children[i]))
            if (!success) {
                return false
            }
        }
        dir.delete()
    } else if (dir != null && dir.isFile) {
        dir.delete()
    } else {
        false
    }
}

/**
 * A null receiver is treated as not an email instead of throwing.
 */
fun CharSequence?.isValidEmail() =
    if (this == null) false else android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun Fragment.hideSoftKeyboard() {
    try {
        this.activity?.hideKeyboard()
    } catch (e: Exception) {
        log("hideSoftKeyboard", "hideSoftKeyboard error: $e")
    }
}

/**
 * Reports only whether CAMERA is currently granted and never requests it. Any exception counts as
 * not granted.
 */
fun checkCameraAccess(ctx: Context): Boolean {
    return try {
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    } catch (e: Exception) {
        false
    }
}

fun showKeyboard(ctx: Context) {
    val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_FORCED with toggleSoftInput switches the keyboard's state, so calling this while the
    // keyboard is showing can hide it.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * JvmOverloads lets Java callers omit shouldDisableClick.
 */
@JvmOverloads
fun View.setFadeClickListener(
    runnable: Runnable,
    shouldDisableClick: Boolean = false
) {
    // The runnable runs at once, not after the fade. With shouldDisableClick, clicks are blocked
    // for the same 300 ms that the alpha takes to animate from 0.1 back to 1.
    setOnClickListener {
        if (shouldDisableClick) {
            this@setFadeClickListener.isClickable = false
            Handler(Looper.getMainLooper()).postDelayed(
                { this@setFadeClickListener.isClickable = true },
                300
            )
        }
        this@setFadeClickListener.alpha = 0.1F
        this@setFadeClickListener.animate().alpha(1F).setDuration(300).start()
        runnable.run()
    }
}

@SuppressLint("HardwareIds")
fun Activity.androidId(): String? =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

/**
 * Returns the text of the first clip item only when the clip is described as plain text. In every
 * other case it returns an empty string.
 */
fun Activity.pasteFromClipboard(): String {
    val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    if (clipBoard.hasPrimaryClip() && clipBoard.primaryClipDescription != null) {
        val description = clipBoard.primaryClipDescription
        if (description?.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) == true) {
            val item = clipBoard.primaryClip!!.getItemAt(0)
            if (item.text != null) {
                return item.text.toString()
            }
        }
    }
    return ""
}

/**
 * Fade in makes the view visible at the start and animates alpha from 0 to 1. Fade out animates
 * alpha from 1 to 0, then sets the view to GONE and restores alpha to 1 so it is not invisible
 * when shown again. The given fields are disabled for the 500 ms and re-enabled at the end,
 * whatever their earlier state.
 */
fun View.fade(args: Array<EditText>, fadeIn: Boolean = false) {
    ObjectAnimator.ofFloat(
        this,
        "alpha",
        if (fadeIn) 0f else 1f,
        if (fadeIn) 1f else 0f
    ).apply {
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (fadeIn) {
                    visibility = View.VISIBLE
                    alpha = 1f
                } else {
                    visibility = View.GONE
                    alpha = 1f
                }
                if (args.isNotEmpty()) {
                    args.forEach { it.isEnabled = true }
                }
            }

            override fun onAnimationStart(animation: Animator) {
                if (fadeIn) {
                    visibility = View.VISIBLE
                }
                if (args.isNotEmpty()) {
                    args.forEach { it.isEnabled = false }
                }
            }
        })
        duration = 500
        interpolator = DecelerateInterpolator()
    }.start()
}

fun Activity.shareString(textToShare: String) {
    val msg: String = "<p> $textToShare</p>"
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, "Invite Friends")
    intent.putExtra(Intent.EXTRA_TEXT, textToShare)
    intent.putExtra(Intent.EXTRA_HTML_TEXT, msg)
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(Intent.createChooser(intent, "Invite Friends"))
    }
}

/**
 * From API 24 the legacy mode flag is passed explicitly. Older versions use the single-argument
 * call.
 */
fun String.toHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * Hides the list, submits the data, then fades it back in over the default duration. The adapter
 * must be a RecyclerListAdapter, or the cast throws.
 */
fun <T> RecyclerView.submitWithFadeAnimation(list: List<T>) {
    this@submitWithFadeAnimation.alpha = 0F
    (this@submitWithFadeAnimation.adapter as RecyclerListAdapter<T, *>).submitList(list)
    this@submitWithFadeAnimation.animate().alpha(1F).start()
}

/**
 * Runs the block only on API 26 or later. Because the function is inline, the lambda is not
 * allocated.
 */
inline fun ifSupportsOreo(f: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        f()
    }
}

/**
 * The reified type supplies the target class. Each pair becomes a bundle extra, and a value type
 * that bundleOf does not support throws.
 */
inline fun <reified T : Activity> Context.createIntent(
    vararg params: Pair<String, Any?>
): Intent {
    return Intent(this, T::class.java).apply { putExtras(bundleOf(*params)) }
}

/**
 * open app page on google play store
 */
fun openAppOnPlayStore(context: Context) {
    // Tries the market: scheme first. If that fails, for example when no store app handles it, it
    // retries with the web listing, and both failures are only logged.
    try {
        val browserIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.packageName)
            )
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(browserIntent)
    } catch (e: Exception) {
        log("openAppOnPlayStore", "OpenStore Error: $e")
        try {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            )
            browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(browserIntent)
        } catch (e: Exception) {
            log("openAppOnPlayStore", "OpenStore Error2: $e")
        }
    }
}

/**
 * Null when the system cannot provide a NotificationManager.
 */
val Context.notificationManager: NotificationManager?
    get() = ContextCompat.getSystemService(
        this,
        NotificationManager::class.java
    )

fun forceMaintenance(activity: FragmentActivity) {}

fun forceUpdate(activity: FragmentActivity) {}

fun restartApp(activity: FragmentActivity) {}
