package com.lorvivia.hundredSeconds

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.navigation.fragment.NavHostFragment
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.ui.activities.splash.SplashActivity
import com.lorvivia.hundredSeconds.ui.fragments.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun splashOpensWithItsLayout() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(activity.binding.root is MotionLayout)
        assertTrue(activity.binding.ivLogo.drawable != null)
    }

    @Test
    fun homeOpensWithHomeFragmentInItsNavHost() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
    }
}
