package com.lorvivia.hundredSeconds

import android.app.Dialog
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.RedirectionServer

/** Gives the device a SIM of that country and a network of that operator. */
fun setPhone(simCountry: String, operator: String) {
    val telephony = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager::class.java))
    telephony.setSimCountryIso(simCountry)
    telephony.setNetworkOperatorName(operator)
}

/**
 * Runs the main looper, where Retrofit delivers the answers, until the condition holds; the clock moves
 * with it, for the delayed messages of other loopers (Picasso's).
 */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }
}

/** A scripted server at the service's address, answering every request with this status and body. */
fun serve(code: Int, body: ByteArray, contentType: String = "application/json"): HttpServer =
    HttpServer.create(InetSocketAddress("localhost", RedirectionServer.PORT), 0).apply {
        createContext("/") { exchange ->
            exchange.responseHeaders.add("Content-Type", contentType)
            exchange.sendResponseHeaders(code, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

fun latestShownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** The texts a view shows: a dialog's title, message and buttons. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
