/*
 * Robolectric tests of how the splash and home screens answer the redirection service. splash()
 * sets the SIM country and operator, starts SplashActivity, and runs the main looper until loading
 * ends. The test's server is either a RedirectionServer or a scripted serve() answer, or there is
 * none at all. The checks then read the latest shown dialog, the started intents and the PrefStore
 * values. Other tests call handleCommonError on HomeActivity directly, or feed a cancelled
 * Retrofit call to an ApiCallback.
 */
package com.lorvivia.hundredSeconds

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.lorvivia.hundredSeconds.data.api.ApiCallback
import com.lorvivia.hundredSeconds.data.api.responses.GetRedirectionUrlResp
import com.lorvivia.hundredSeconds.data.prefs.PrefStore
import com.lorvivia.hundredSeconds.di.NetModule
import com.lorvivia.hundredSeconds.ui.EventObserver
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.ui.activities.splash.SplashActivity
import com.lorvivia.hundredSeconds.utils.handleCommonError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import stubs.RedirectionServer

@RunWith(RobolectricTestRunner::class)
class ServiceAnswersTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the splash screen and runs it until the service's answer has been handled. */
    private fun splash(simCountry: String, operator: String = ""): SplashActivity {
        // The phone is set before the activity is built, so the values are in place when the
        // splash starts.
        setPhone(simCountry, operator)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // waitUntil keeps idling the main looper, where the answer is delivered, for at most 10
        // seconds.
        waitUntil { !splash.isLoading }
        return splash
    }

    /**
     * The server is stopped in finally even when the splash times out, so the port is free for the
     * next test.
     */
    private fun splashWithStandIn(simCountry: String, operator: String = ""): SplashActivity {
        val standIn = RedirectionServer().start()
        try {
            return splash(simCountry, operator)
        } finally {
            standIn.stop()
        }
    }

    /**
     * This returns texts[1], the message, because the title comes first. An error must also leave
     * the splash open.
     */
    private fun errorDialogMessage(splash: SplashActivity): String? {
        assertFalse(splash.isFinishing)
        return latestShownDialog()?.let { texts(it.window!!.decorView)[1] }
    }

    // job 3: service failures

    @Test
    fun aFailedStatusShowsTheServicesMessage() {
        assertEquals("The service is not available in your country (fr)", errorDialogMessage(splashWithStandIn("fr")))
    }

    @Test
    fun anHttpErrorWithJsonShowsItsMessage() {
        // An empty country gets an HTTP error whose JSON message is shown as it is.
        assertEquals("Missing field: country_code", errorDialogMessage(splashWithStandIn("")))
    }

    @Test
    fun anHttpErrorWithoutJsonShowsTheStatusMessage() {
        // The body is not JSON, so the message falls back to the status text for 502, "Bad
        // Gateway".
        val server = serve(502, "<html>Bad gateway</html>".toByteArray(), "text/html")
        try {
            assertEquals("Bad Gateway", errorDialogMessage(splash("in")))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun noServerShowsNoInternet() {
        // With nothing listening at the service's address, the failure is reported as no internet.
        assertEquals(app.getString(R.string.error_no_internet), errorDialogMessage(splash("in")))
    }

    @Test
    fun aCancelledCallIsReportedAsCanceledAndShowsNothing() {
        var reported: Pair<Boolean, String?>? = null
        val call = NetModule.providesMainApiService(NetModule.provideRetrofitInstance())
            .getRedirectionUrl(hashMapOf(), hashMapOf("country_code" to "in", "carrier" to ""))
        // The call is cancelled before enqueue. The callback is expected to report networkError
        // true with the message "Canceled", and that message must then show no dialog.
        call.cancel()
        call.enqueue(object : ApiCallback<GetRedirectionUrlResp>() {
            override fun success(responseBody: GetRedirectionUrlResp, response: Response<GetRedirectionUrlResp>) {}
            override fun failure(networkError: Boolean, responseBody: GetRedirectionUrlResp?, code: String, errorMsg: String?) {
                reported = networkError to errorMsg
            }
        })
        waitUntil { reported != null }
        assertEquals(true to "Canceled", reported)
        Robolectric.buildActivity(HomeActivity::class.java).setup().get().handleCommonError("Canceled")
        assertNull(latestShownDialog())
    }

    @Test
    fun noUsableMessageShowsTheServerError() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // null, an empty string and "Unexpected_Error" all fall back to error_server.
        for (error in listOf(null, "", "Unexpected_Error")) {
            home.handleCommonError(error)
            assertEquals(app.getString(R.string.error_server), texts(latestShownDialog()!!.window!!.decorView)[1])
            latestShownDialog()!!.dismiss()
        }
    }

    // job 4: update prompts

    @Test
    fun aMandatoryUpdateCanOnlyBeTakenToTheStore() {
        val splash = splashWithStandIn("gb")
        val dialog = latestShownDialog() as AlertDialog
        // A mandatory update can't be cancelled, and its texts show a single Update button.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(listOf("Update Available", "Update the app to stay up to date", "Update"), texts(dialog.window!!.decorView))

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Robolectric does not check intents by default, so the first click records the market
        // link.
        assertEquals("market://details?id=${app.packageName}", shadowOf(splash).nextStartedActivity.dataString)

        val webPage = "https://play.google.com/store/apps/details?id=${app.packageName}"
        // With checkActivities(true), an intent that nothing resolves cannot be started. Only the
        // web page gets a resolver here, so the second click is expected to fall back to the
        // store's web page while the dialog stays up.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(webPage)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(webPage, shadowOf(splash).nextStartedActivity.dataString)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun anOptionalUpdateIsOfferedOnHomeOnce() {
        // Here the splash finishes, which means it went on to home, after storing version 2 and
        // setting the flag.
        assertTrue(splashWithStandIn("us", "verizon").isFinishing)
        assertEquals(2, PrefStore.getPreference("last_optional_update_version", 0))
        assertTrue(PrefStore.getPreference("has_optional_update", false))

        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val dialog = latestShownDialog()!!
        assertTrue(shadowOf(dialog).isCancelable)
        assertEquals(listOf("Update Available", "Update the app to stay up to date", "Cancel", "Update"), texts(dialog.window!!.decorView))
        // Showing the prompt clears the flag, so it is offered only once.
        assertFalse(PrefStore.getPreference("has_optional_update", true))
        dialog.dismiss()

        // The same answer a second time leaves the flag false, so the next home shows no dialog.
        assertTrue(splashWithStandIn("us", "verizon").isFinishing)
        assertFalse(PrefStore.getPreference("has_optional_update", true))
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertNull(latestShownDialog())
    }

    @Test
    fun triggerUpdateReachesAnEventObserverOnce() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        var deliveries = 0
        home.shouldUpdate.observe(home, EventObserver { deliveries++ })
        home.triggerUpdate()
        // The second observer, added after the event was handled, receives nothing, so the total
        // stays 1.
        home.shouldUpdate.observe(home, EventObserver { deliveries++ })
        assertEquals(1, deliveries)
    }
}
