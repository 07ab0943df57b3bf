/*
 * Robolectric tests of the app's utility functions, each checked against a real HomeActivity that
 * is created, started and resumed for every test. Views under test are placed in the activity's
 * flFragments frame by shown. The paused main looper is stepped with idleFor so that delayed
 * posts, animators and dialogs settle before the asserts.
 */
package com.lorvivia.hundredSeconds

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.lorvivia.hundredSeconds.data.prefs.PrefStore
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.utils.alert
import com.lorvivia.hundredSeconds.utils.androidId
import com.lorvivia.hundredSeconds.utils.changeBitmapColor
import com.lorvivia.hundredSeconds.utils.checkCameraAccess
import com.lorvivia.hundredSeconds.utils.convertDpToPixel
import com.lorvivia.hundredSeconds.utils.createIntent
import com.lorvivia.hundredSeconds.utils.cropBitmap
import com.lorvivia.hundredSeconds.utils.deleteDir
import com.lorvivia.hundredSeconds.utils.disable
import com.lorvivia.hundredSeconds.utils.drawableToBitmap
import com.lorvivia.hundredSeconds.utils.enable
import com.lorvivia.hundredSeconds.utils.encodeBase64
import com.lorvivia.hundredSeconds.utils.fade
import com.lorvivia.hundredSeconds.utils.getDeviceId
import com.lorvivia.hundredSeconds.utils.getLocationOnScreen
import com.lorvivia.hundredSeconds.utils.getNetworkCarrier
import com.lorvivia.hundredSeconds.utils.goOnClick
import com.lorvivia.hundredSeconds.utils.hideBottomSheetKeyboard
import com.lorvivia.hundredSeconds.utils.hideKeyboard
import com.lorvivia.hundredSeconds.utils.hideSoftKeyboard
import com.lorvivia.hundredSeconds.utils.ifSupportsOreo
import com.lorvivia.hundredSeconds.utils.isValidEmail
import com.lorvivia.hundredSeconds.utils.loadAnimatorSet
import com.lorvivia.hundredSeconds.utils.loadBitmapFromView
import com.lorvivia.hundredSeconds.utils.openLinkInBrowser
import com.lorvivia.hundredSeconds.utils.pasteFromClipboard
import com.lorvivia.hundredSeconds.utils.prepareBitmapForConfetti
import com.lorvivia.hundredSeconds.utils.pushFragmentNoAnimation
import com.lorvivia.hundredSeconds.utils.setFadeClickListener
import com.lorvivia.hundredSeconds.utils.shareString
import com.lorvivia.hundredSeconds.utils.shareText
import com.lorvivia.hundredSeconds.utils.showBottomSheet
import com.lorvivia.hundredSeconds.utils.showDefaultSnackbar
import com.lorvivia.hundredSeconds.utils.showErrorAlertDialog
import com.lorvivia.hundredSeconds.utils.showErrorSnackBar
import com.lorvivia.hundredSeconds.utils.showInformativeAlertDialog
import com.lorvivia.hundredSeconds.utils.showKeyboard
import com.lorvivia.hundredSeconds.utils.signOutInvalidToken
import com.lorvivia.hundredSeconds.utils.toHtml
import com.lorvivia.hundredSeconds.utils.toast
import com.lorvivia.hundredSeconds.utils.updateLayoutParams
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics make bitmaps hold real pixels, and xxhdpi sets the density to 3, on which every
 * dp-to-pixel expectation below rests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class ExtensionsTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own activity.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Advances the main looper's clock by millis, running each task and animation frame that falls
     * due meanwhile.
     */
    private fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Without such a resolve entry the intent has no handler, and openLinkInBrowser starts
     * nothing.
     */
    private fun resolvable(intent: Intent) = shadowOf(home.packageManager).addResolveInfoForIntent(intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "Other" } })

    /**
     * The 100 px left margin gives the view a known on-screen x, which the location test builds
     * on; the short idle lets layout and drawing run.
     */
    private fun <T : View> shown(view: T, width: Int = 200, height: Int = 100): T {
        home.binding.flFragments.addView(view, FrameLayout.LayoutParams(width, height).apply { leftMargin = 100 })
        idleFor(20)
        return view
    }

    @Test
    fun bitmapsAndDpToPixels() {
        // 400 × 300 white with one red pixel at x 100 on the top row, so where that pixel lands
        // shows the crop's origin.
        val source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE); setPixel(100, 0, Color.RED) }
        val cropped = source.cropBitmap()
        // The crop is 200 × 150 with red at (0, 0): half of each side, from x 100 and y 0, so
        // centred across and taken from the top.
        assertEquals(listOf(200, 150, Color.RED), listOf(cropped.width, cropped.height, cropped.getPixel(0, 0)))
        assertEquals(0xFF3366FF.toInt(), changeBitmapColor(source, 0xFF3366FF.toInt()).getPixel(5, 5))
        // The source is still white, so changeBitmapColor painted a bitmap other than the one it
        // was given.
        assertEquals(Color.WHITE, source.getPixel(5, 5))

        // A BitmapDrawable hands back its own bitmap instance; other drawables, such as this
        // shape, are drawn into a bitmap of their intrinsic 4 × 6 size.
        assertSame(source, drawableToBitmap(BitmapDrawable(home.resources, source)))
        val shape = GradientDrawable().apply { setColor(Color.BLUE); setSize(4, 6) }
        val drawn = drawableToBitmap(shape)
        assertEquals(listOf(4, 6, Color.BLUE), listOf(drawn.width, drawn.height, drawn.getPixel(2, 3)))

        // 3 dp × density 3 = 9 px; with a null context the test expects 1.
        assertEquals(9f, convertDpToPixel(3f, home))
        assertEquals(1f, convertDpToPixel(3f, null))
        val confetti = prepareBitmapForConfetti(home, shape, 10)
        // 10 at density 3 gives a 30 × 30 bitmap, whatever the shape's own 4 × 6 size.
        assertEquals(30 to 30, confetti.width to confetti.height)

        val view = shown(View(home).apply { setBackgroundColor(Color.GREEN) }, 10, 20)
        val picture = view.loadBitmapFromView().bitmap
        // The 10 × 20 green view is drawn at its laid-out size, so its centre pixel (5, 10) is
        // green.
        assertEquals(listOf(10, 20, Color.GREEN), listOf(picture.width, picture.height, picture.getPixel(5, 10)))
    }

    @Test
    fun viewLocationEffectsAndLayoutParams() {
        val view = shown(Button(home))
        val top = IntArray(2).also { view.getLocationOnScreen(it) }[1].toFloat()
        assertEquals(200f to top, view.getLocationOnScreen(1))
        // x = left 100 + width 200 / (2 × n): n 1 gives 200, the centre, and n 2 gives 150; y
        // stays the raw top.
        assertEquals(150f to top, view.getLocationOnScreen(2))

        view.disable()
        // disable halves alpha and stops clicks; enable puts both back.
        assertEquals(0.5f to false, view.alpha to view.isClickable)
        view.enable()
        assertEquals(1f to true, view.alpha to view.isClickable)
        view.updateLayoutParams(height = 50)
        // Only the given height changes; width keeps the 200 that shown set.
        assertEquals(200 to 50, view.layoutParams.width to view.layoutParams.height)

        var clicks = 0
        view.setFadeClickListener(Runnable { clicks++ }, shouldDisableClick = true)
        view.performClick()
        // The runnable runs inside performClick, before any idling, and the view stays unclickable
        // until the 300 ms idle.
        assertEquals(1 to false, clicks to view.isClickable)
        idleFor(300)
        assertTrue(view.isClickable)

        val input = shown(EditText(home))
        view.fade(arrayOf(input))
        assertFalse(input.isEnabled)
        idleFor(500)
        // By 500 ms the faded view is GONE with alpha back at 1, and the views passed to fade,
        // disabled at its start, are enabled again.
        assertEquals(listOf(View.GONE, 1f, true), listOf(view.visibility, view.alpha, input.isEnabled))

        var ended = false
        // An androidx fragment fade-out animator; by the end of the 1000 ms idle the runnable has
        // run and shouldHide has set the view to GONE.
        input.loadAnimatorSet(androidx.fragment.R.animator.fragment_fade_exit, shouldHide = true, runnable = Runnable { ended = true })
        idleFor(1000)
        assertEquals(true to View.GONE, ended to input.visibility)

        val target = shown(Button(home))
        var submitted = 0
        target.setOnClickListener { submitted++ }
        val field = shown(EditText(home).apply { isSingleLine = true })
        // goOnClick makes the GO and DONE editor actions click target, one each, and Enter pressed
        // while the field has focus gives the third click.
        field.goOnClick(target)
        field.onEditorAction(EditorInfo.IME_ACTION_GO)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(2, submitted)
        field.requestFocus()
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(3, submitted)
    }

    @Test
    fun deviceIdAndroidIdBasicHeaderAndEmail() {
        // With no ANDROID_ID, getDeviceId returns its fixed fallback string and androidId()
        // returns null.
        Settings.Secure.putString(home.contentResolver, Settings.Secure.ANDROID_ID, null)
        assertEquals("12356789", getDeviceId(home))
        assertNull(home.androidId())
        Settings.Secure.putString(home.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c")
        // With an id set, getDeviceId returns a string derived from it, not the raw id, which
        // androidId() gives unchanged.
        assertEquals("4w95galbtyyqk7zmual2t1m5f", getDeviceId(home))
        assertEquals("3f2a9c", home.androidId())

        // The result starts with "Basic ", the scheme prefix of an HTTP Basic authorization
        // header.
        assertEquals("Basic YTpi", encodeBase64("a", "b"))
        assertTrue(isValidEmail("player@example.com") && "player@example.com".isValidEmail())
        // The function and the extension form judge alike, and a null CharSequence counts as
        // invalid.
        assertFalse(isValidEmail("player at example") || "player at example".isValidEmail() || (null as CharSequence?).isValidEmail())

        // Camera access reads false until the shadow application grants the CAMERA permission.
        assertFalse(checkCameraAccess(home))
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(checkCameraAccess(home))
    }

    @Test
    fun intentsOpenShareAndCreate() {
        home.openLinkInBrowser("example.com")
        // Nothing resolves the VIEW intent yet, so nothing is started and no exception escapes.
        assertNull(shadowOf(home).nextStartedActivity)
        resolvable(Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com")))
        home.openLinkInBrowser("example.com")
        val opened = shadowOf(home).nextStartedActivity
        assertEquals("http://example.com" to Intent.FLAG_ACTIVITY_NEW_TASK, opened.dataString to opened.flags)

        resolvable(Intent(Intent.ACTION_SEND).setType("text/plain"))
        for ((subject, text) in listOf("Share" to "hi", "Invite Friends" to "join")) {
            if (text == "hi") shareText(home, text) else home.shareString(text)
            // The started intent is a chooser; the share intent itself travels in its
            // EXTRA_INTENT.
            val shared = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // shareText and shareString differ in subject, "Share" or "Invite Friends"; each also
            // sends the text as HTML inside <p> with a leading space.
            assertEquals(listOf(subject, text, "<p> $text</p>"), listOf(Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT, Intent.EXTRA_HTML_TEXT).map { shared.getStringExtra(it) })
        }

        val created = home.createIntent<HomeActivity>("round" to 3)
        assertEquals(HomeActivity::class.java.name to 3, created.component!!.className to created.getIntExtra("round", 0))
        var oreo = false
        ifSupportsOreo { oreo = true }
        // The block runs on the SDK level Robolectric uses here, which the assertion requires to
        // be Oreo or later.
        assertTrue(oreo)
    }

    @Test
    fun signOutDeletesTheCacheAndThePreferences() {
        File(home.cacheDir, "images/logo.png").apply { parentFile!!.mkdirs(); writeText("png") }
        PrefStore.putPreference("redirect_url", "https://www.example.in/play")
        signOutInvalidToken(home)
        // The whole nested images folder is gone, so deletion is recursive.
        assertFalse(File(home.cacheDir, "images").exists())
        // Sign-out also clears the stored preferences, so the read falls back to its default.
        assertEquals("", PrefStore.getPreference("redirect_url", ""))
        // deleteDir answers false for null and for a directory that does not exist.
        assertFalse(deleteDir(null) || deleteDir(File(home.cacheDir, "missing")))
    }

    @Test
    fun keyboardAndClipboard() {
        // The shadow input-method manager records whether the soft keyboard is shown.
        val keyboard = shadowOf(home.getSystemService(InputMethodManager::class.java))
        shown(EditText(home)).requestFocus()
        showKeyboard(home)
        assertTrue(keyboard.isSoftInputVisible)
        home.hideKeyboard()
        assertFalse(keyboard.isSoftInputVisible)

        val fragment = PartFragment().also { home.pushFragmentNoAnimation(it) }
        val sheet = PartSheet().also { home.showBottomSheet(it) }
        idleFor(20)
        // The keyboard is shown again before each hide, so the two hide functions are checked one
        // at a time.
        for (hide in listOf({ fragment.hideSoftKeyboard() }, { sheet.hideBottomSheetKeyboard() })) {
            showKeyboard(home)
            hide()
            assertFalse(keyboard.isSoftInputVisible)
        }

        val clipboard = home.getSystemService(ClipboardManager::class.java)
        assertEquals("", home.pasteFromClipboard())
        clipboard.setPrimaryClip(ClipData.newHtmlText("page", "page", "<b>page</b>"))
        // An HTML clip pastes as "" even though it has a text part, while the plain-text clip
        // below pastes as is.
        assertEquals("", home.pasteFromClipboard())
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "ROUND-42"))
        assertEquals("ROUND-42", home.pasteFromClipboard())
    }

    @Test
    fun htmlText() {
        val text = "<b>100</b> seconds".toHtml()
        assertEquals("100 seconds", text.toString())
        // The <b> tags become one StyleSpan over "100", characters 0 to 3, and are dropped from
        // the text.
        assertEquals(0 to 3, text.getSpans(0, text.length, StyleSpan::class.java).single().let { text.getSpanStart(it) to text.getSpanEnd(it) })
    }

    @Test
    fun alertsToastsAndSnackbars() {
        home.alert(R.string.available)
        assertEquals(listOf("Available", "Ok"), texts(latestShownDialog()!!.window!!.decorView))
        // alert shows the message with one Ok button and can be cancelled.
        assertTrue(shadowOf(latestShownDialog()).isCancelable)

        var confirmed = 0
        home.showErrorAlertDialog("Round lost", Runnable { confirmed++ })
        val error = latestShownDialog() as AlertDialog
        // The error dialog cannot be cancelled; its positive button runs the runnable once and
        // closes the dialog.
        assertFalse(shadowOf(error).isCancelable)
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleFor(20)
        assertEquals(1 to false, confirmed to error.isShowing)

        var declined = 0
        // true adds a Cancel button; pressing it runs only the second runnable, so confirmed stays
        // 1.
        home.showInformativeAlertDialog("Play again?", Runnable { confirmed++ }, true, Runnable { declined++ })
        val question = latestShownDialog() as AlertDialog
        assertEquals(listOf("Play again?", "Cancel", "Ok"), texts(question.window!!.decorView))
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleFor(20)
        assertEquals(1 to 1, confirmed to declined)

        home.toast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
        home.binding.root.showDefaultSnackbar("Round saved")
        idleFor(20)
        assertTrue(texts(home.window.decorView).contains("Round saved"))
        // Passes only if showErrorSnackBar returns without throwing for a view that has no parent.
        View(home).showErrorSnackBar("no parent")
    }

    @Test
    fun carrierNameIsTrimmedAndLowercased() {
        shadowOf(home.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName(" Acme Net\n")
        // The surrounding spaces and line break are trimmed and the name lowercased; a null
        // context gives "".
        assertEquals("acme net", getNetworkCarrier(home))
        assertEquals("", getNetworkCarrier(null))
    }
}
