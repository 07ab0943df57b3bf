/*
 * Robolectric tests of helpers on the application context: request and response logging under dev
 * mode, images loaded from a URL, the emulator check, and auto-sized text in the example row. Log
 * lines are read back from ShadowLog under the "HundredSeconds" tag.
 */
package com.lorvivia.hundredSeconds

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View.MeasureSpec
import android.widget.ImageView
import com.lorvivia.hundredSeconds.databinding.ListItemExampleBinding
import com.lorvivia.hundredSeconds.di.NetModule
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.ui.adapters.getImageFromUrl
import com.lorvivia.hundredSeconds.utils.checkEmulator
import com.lorvivia.hundredSeconds.utils.logAPIResponse
import com.lorvivia.hundredSeconds.utils.setDevMode
import com.squareup.picasso.PicassoProvider
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.floor
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpersTest {

    private val app = RuntimeEnvironment.getApplication()

    // job 10: request logging

    private fun logs() = ShadowLog.getLogsForTag("HundredSeconds").map { it.msg }

    @Test
    fun requestsThroughTheAppsClientAreLoggedInDevModeOnly() {
        // The client the app module builds, so requests pass through its logging interceptor.
        val client = NetModule.provideOkHttpClient()
        // runCatching keeps a failed or refused connection from ending the test; only the log is
        // checked.
        fun send(body: RequestBody) = runCatching {
            client.newCall(Request.Builder().url(NetModule.BASE_URL + "form").header("version_code", "1").post(body).build()).execute()
        }
        setDevMode(true)
        send(FormBody.Builder().add("country_code", "in").add("carrier", "jio").build())
        // Method, URL and headers on their own lines, a blank line, then the form body as its
        // encoded name=value pairs.
        assertEquals("API Request: \nmethod: POST\nurl: http://localhost:8765/form\nheaders: version_code: 1\n\nbody: country_code=in&carrier=jio",
            logs().last())
        send(ByteArray(100) { it.toByte() }.toRequestBody("application/octet-stream".toMediaType()))
        // A body that is not a form is logged only by its length, here 100 bytes.
        assertTrue(logs().last().endsWith("body: File with content length 100"))

        setDevMode(false)
        send(FormBody.Builder().add("carrier", "jio").build())
        logAPIResponse("getRedirectionUrl", "unlogged")
        // With dev mode off, neither the request nor logAPIResponse writes, so only the two
        // earlier lines remain.
        assertEquals(2, logs().size)
    }

    @Test
    fun longResponsesAreLoggedIn1000CharacterParts() {
        // Dev mode is set here too, since tests may run in any order.
        setDevMode(true)
        logAPIResponse("api", "a".repeat(1000) + "b".repeat(1000) + "c".repeat(500))
        // 2500 characters are logged as parts of 1000, 1000 and 500, each with the "API Response
        // api: " prefix.
        assertEquals(listOf("a".repeat(1000), "b".repeat(1000), "c".repeat(500)).map { "API Response api: $it" }, logs())
    }

    // job 11: images from a URL

    @Test
    fun srcFromUrlLoadsTheImageAndNoUrlLeavesTheView() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val server = serve(200, png, "image/png")
        // as a device does at the app's start, from Picasso's library manifest
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        try {
            val view = ImageView(app)
            getImageFromUrl(view, NetModule.BASE_URL + "logo.png")
            // The image loads asynchronously, so the test waits for a drawable before reading its
            // pixel.
            waitUntil { view.drawable != null }
            assertEquals(Color.RED, (view.drawable as BitmapDrawable).bitmap.getPixel(0, 0))

            val shown = view.drawable
            getImageFromUrl(view, null)
            getImageFromUrl(view, "")
            // A null or "" URL leaves the drawable already shown in place, the same instance.
            assertSame(shown, view.drawable)
        } finally {
            server.stop(0)
        }
    }

    // job 12: the emulator check

    private val blueStacksFolder = File(Environment.getExternalStorageDirectory(), "windows/BstSharedFolder")

    /**
     * Baseline with no emulator sign: default Build values, an ANDROID_ID, a carrier name other
     * than "Android", and no BlueStacks shared folder.
     */
    private fun plainDevice() {
        ShadowBuild.reset()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "3f2a9c")
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("Acme Net")
        blueStacksFolder.deleteRecursively()
    }

    /**
     * Registers the package, flagged installed, with the shadow package manager.
     */
    private fun install(name: String) = shadowOf(app.packageManager).installPackage(
        PackageInfo().apply { packageName = name; applicationInfo = ApplicationInfo().apply { packageName = name; flags = ApplicationInfo.FLAG_INSTALLED } })

    @Test
    fun aPlainDeviceIsNoEmulator() {
        plainDevice()
        install("com.microvirt.market")
        // Having com.microvirt.market installed is not enough for the check to report an emulator.
        assertFalse(checkEmulator(app))
    }

    @Test
    fun eachEmulatorSignMakesAnEmulator() {
        val signs = listOf(
            { ShadowBuild.setFingerprint("generic/sdk_phone/generic:14") },
            { ShadowBuild.setHardware("ranchu") },
            { ShadowBuild.setModel("Android SDK built for x86") },
            { ShadowBuild.setManufacturer("Genymotion") },
            { ShadowBuild.setProduct("vbox86p") },
            { Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, null) },
            { shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("Android") },
            { blueStacksFolder.mkdirs() },
            { install("com.microvirt.guide") }, // last: the other signs' device has no such app
        )
        // The baseline is restored before each sign, so each assertion sees that one sign alone;
        // the index names the one that failed.
        for ((index, sign) in signs.withIndex()) {
            plainDevice()
            sign()
            assertTrue("sign $index", checkEmulator(app))
        }
    }

    // job 14: auto-sizing text

    @Test
    fun autoSizeTextShrinksALongTextToOneLineNotBelowItsFloor() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Inflated without attaching, then measured and laid out by hand at an exact 300 px width.
        val row = ListItemExampleBinding.inflate(LayoutInflater.from(home), home.binding.flFragments, false)
        val title = row.tvTitle
        val xmlSize = title.textSize
        title.text = "A title far too long for one line of this narrow row"
        row.root.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        row.root.layout(0, 0, 300, row.root.measuredHeight)
        // Auto-sizing keeps the title on one line by shrinking the text, but not below
        // floor(xmlSize / 2.5).
        assertEquals(1, title.maxLines)
        assertTrue("${title.textSize} < $xmlSize", title.textSize < xmlSize)
        assertTrue(title.textSize >= floor(xmlSize / 2.5f))
    }
}
