/*
 * Robolectric tests of the start path. The splash asks the service with the phone's SIM country
 * and operator, saves the answer's url as redirect_url, and starts HomeActivity, whose
 * HomeFragment loads that saved url in its WebView.
 */
package com.lorvivia.hundredSeconds

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.navigation.fragment.NavHostFragment
import com.lorvivia.hundredSeconds.data.prefs.PrefStore
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.ui.activities.splash.SplashActivity
import com.lorvivia.hundredSeconds.ui.fragments.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.RedirectionServer

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun startSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash finishing marks the point where it has started home, and loading must be over
        // by then.
        waitUntil { splash.isFinishing }
        assertFalse(splash.isLoading)
        return splash
    }

    @Test
    fun splashStoresTheRedirectUrlForTheSimAndOpensHome() {
        // The operator is padded with spaces, yet the Airtel url is still expected.
        setPhone("in", " Airtel ")
        val standIn = RedirectionServer().start()
        try {
            val splash = startSplash()
            assertTrue(splash.binding.root is MotionLayout)
            assertEquals("https://airtel.example.in/play", PrefStore.getPreference("redirect_url", ""))
            assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        } finally {
            standIn.stop()
        }
    }

    @Test
    fun anAnswerWithoutUrlIsStoredAsEmpty() {
        PrefStore.putPreference("redirect_url", "https://old.example.com/")
        val server = serve(200, """{"status":"SUCCESS","message":"OK"}""".toByteArray())
        try {
            startSplash()
            // The "unset" default tells a missing key apart from the empty string that must have
            // overwritten the old url.
            assertEquals("", PrefStore.getPreference("redirect_url", "unset"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun homeShowsTheStoredRedirectPage() {
        PrefStore.putPreference("redirect_url", "https://www.example.in/play")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val navHost = home.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as HomeFragment
        // lastLoadedUrl from the WebView's shadow is the url the fragment loaded.
        assertEquals("https://www.example.in/play", shadowOf(fragment.binding.webView).lastLoadedUrl)
    }
}
