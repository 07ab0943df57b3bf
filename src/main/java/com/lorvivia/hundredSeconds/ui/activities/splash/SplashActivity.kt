/*
 * Launch screen that asks its view model for a redirect URL and registers an observer for the
 * answer. When a response arrives, the URL is saved to preferences under "redirect_url",
 * HomeActivity is started and the splash is finished.
 */
package com.lorvivia.hundredSeconds.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.lorvivia.hundredSeconds.data.prefs.PrefStore
import com.lorvivia.hundredSeconds.databinding.ActivitySplashBinding
import com.lorvivia.hundredSeconds.ui.activities.BaseActivity
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.utils.log
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class SplashActivity : Hilt_SplashActivity<ActivitySplashBinding>() {
    override val _viewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObservers()
        getRedirectUrl()
    }

    private fun initObservers() {
        _viewModel.getRedirectionUrlResponse.observe(this) {
            log("SplashActivity", "GetRedirectUrlResp, $it")
            // A null redirectionUrl is stored as an empty string, so the preference is written
            // every time a response is delivered.
            PrefStore.putPreference("redirect_url", it.redirectionUrl ?: "")
            startActivity(Intent(this, HomeActivity::class.java))
            // Finishing removes the splash from the back stack, so pressing Back in HomeActivity
            // does not return here.
            finish()
        }
    }

    private fun getRedirectUrl() {
        _viewModel.getRedirectUrl(this)
    }
}
