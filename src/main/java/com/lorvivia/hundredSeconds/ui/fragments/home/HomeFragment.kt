/*
 * Home screen fragment that opens, in its WebView with JavaScript on, the address stored under
 * "redirect_url" in PrefStore. Hilt supplies the fragment-scoped HomeViewModel, and the binding
 * comes from the base class.
 */
package com.lorvivia.hundredSeconds.ui.fragments.home

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.lorvivia.hundredSeconds.data.prefs.PrefStore
import com.lorvivia.hundredSeconds.databinding.FragmentHomeBinding
import com.lorvivia.hundredSeconds.ui.fragments.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Naming BaseFragment here makes Hilt generate Hilt_HomeFragment as its subclass, which this class
 * extends with the binding type.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>() {

    override val viewModel: HomeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the page the redirection service gave on the splash screen, inside the app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(PrefStore.getPreference("redirect_url", ""))
    }
}
