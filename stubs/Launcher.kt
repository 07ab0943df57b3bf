/*
 * The start command's launcher (README, "Start"): the host's part of a phone, under Robolectric. It gives
 * the device the SIM country and network operator from the command line, makes sure the redirection
 * stand-in runs, opens the app's launcher activity in App as a phone's home screen would, runs the main
 * looper until each screen has handled its answer, and prints what each screen shows, with a PNG of it
 * under target/screens/. Not the app's code, and not a test of the suite.
 */
package stubs

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.lorvivia.hundredSeconds.ui.activities.BaseActivity
import java.io.File
import java.net.Socket
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The phone's SIM country and network operator come as the system properties phone.simCountry and phone.operator. */
fun main() {
    DeviceHost.install()
    val standIn = if (runCatching { Socket("localhost", RedirectionServer.PORT).close() }.isSuccess) null
    else RedirectionServer().start()
    val result = JUnitCore.runClasses(Phone::class.java)
    result.failures.forEach { println(it.trace) }
    standIn?.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Phone {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        val simCountry = System.getProperty("phone.simCountry", "")
        val operator = System.getProperty("phone.operator", "")
        telephony.setSimCountryIso(simCountry)
        telephony.setNetworkOperatorName(operator)
        println("Phone: SIM country \"$simCountry\", operator \"$operator\"")

        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            val deadline = System.currentTimeMillis() + 15_000
            do {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            } while ((activity as BaseActivity<*>).isLoading && System.currentTimeMillis() < deadline)
            show(activity)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        println("== $name${if (activity.isFinishing) " (finished)" else ""}")
        describe(activity.window.decorView, "   ")
        save(activity.window.decorView, name)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) {
            println("   dialog${if (shadowOf(dialog).isCancelable) "" else " (can't be cancelled)"}:")
            describe(dialog.window!!.decorView, "      ")
            save(dialog.window!!.decorView, "$name-dialog")
            ShadowDialog.reset()
        }
    }

    private fun describe(view: View, indent: String) {
        if (!view.isShown) return
        when (view) {
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.javaClass.simpleName}: ${view.text}")
            is WebView -> println("${indent}WebView: ${shadowOf(view).lastLoadedUrl}")
            is ViewGroup -> for (i in 0 until view.childCount) describe(view.getChildAt(i), indent)
        }
    }

    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screen: $file")
    }
}
