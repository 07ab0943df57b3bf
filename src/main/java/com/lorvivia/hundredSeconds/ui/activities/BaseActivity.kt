/*
 * Base activity that inflates a view binding, then turns the shared events of the view model each
 * subclass supplies into toasts, snackbars, dialogs, progress-bar visibility and navigation calls.
 * onCreate builds the binding and content view before the observers are registered, since
 * snackbars are shown on binding.root. It also pins the font scale to 1.0, lays content out behind
 * the status bar, and records the height of the first display cutout in notchHeight. The thread
 * helpers post to a main-looper handler or start a plain thread.
 */
package com.lorvivia.hundredSeconds.ui.activities

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.lorvivia.hundredSeconds.R
import com.lorvivia.hundredSeconds.data.prefs.PrefStore
import com.lorvivia.hundredSeconds.ui.BaseViewModel
import com.lorvivia.hundredSeconds.ui.composites.NavigationCommand
import com.lorvivia.hundredSeconds.utils.getBinding
import com.lorvivia.hundredSeconds.utils.getScreenHeight
import com.lorvivia.hundredSeconds.utils.handleCommonError
import com.lorvivia.hundredSeconds.utils.log
import com.lorvivia.hundredSeconds.utils.prepareUpdatePopup
import com.lorvivia.hundredSeconds.utils.showErrorAlertDialog
import com.lorvivia.hundredSeconds.utils.showErrorSnackBar
import com.lorvivia.hundredSeconds.utils.showInformativeAlertDialog
import com.lorvivia.hundredSeconds.utils.toast

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Simple name of the runtime subclass, for example "HomeActivity", not "BaseActivity".
     */
    val classTAG = this::class.java.simpleName
    private var _binding: T? = null
    /**
     * Throws until onCreate has set _binding.
     */
    val binding: T get() = _binding!!

    // UI
    //  values to store
    var isLightStatusBar = false
    /**
     * Pixel height of the first cutout rect, set from onAttachedToWindow; stays 0 below API 28 or
     * when there is no cutout.
     */
    var notchHeight = 0

    // Loading
    var isLoading = false
    /**
     * Null when the layout has no R.id.pbProgress; showProgress then only updates isLoading.
     */
    private var pbProgress: ProgressBar? = null

    /**
     * Subclasses supply this, and onCreate observes its events.
     */
    abstract val _viewModel: BaseViewModel

    ///////////////////////////////////////////////////////////////////////////
    // Navigation
    ///////////////////////////////////////////////////////////////////////////

    val navController: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
    }

    ///////////////////////////////////////////////////////////////////////////
    // Life cycle
    ///////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any observer touches
        // binding.root.
        _binding = getBinding(this)
        setContentView(binding.root)
        pbProgress = findViewById(R.id.pbProgress)
        // Reading _viewModel here is its first access, so a lazily created view model is built at
        // this point.
        initCommonListeners()
    }

    private fun initCommonListeners() {
        // Observers are bound to this activity's lifecycle, so they only fire while it is at least
        // started.
        _viewModel.showErrorMessage.observe(this, {
            toast(it)
        })
        _viewModel.showToast.observe(this, {
            toast(it)
        })
        _viewModel.showToastInt.observe(this, {
            toast(getString(it))
        })

        // Both snackbar events, text and resource id, use the error snackbar style.
        _viewModel.showSnackBar.observe(this, {
            binding.root.showErrorSnackBar(it)
        })
        _viewModel.showSnackBarInt.observe(this, {
            binding.root.showErrorSnackBar(getString(it))
        })
        _viewModel.showLoading.observe(this, {
            showProgress(it)
        })

        _viewModel.apiError.observe(this, {
            // "MANDATORY_UPDATE" shows the update popup at once; "OPTIONAL_UPDATE" only stores
            // flags for HomeActivity to read; any other string goes to handleCommonError.
            if (it == "MANDATORY_UPDATE") {
                prepareUpdatePopup(true)
            } else if (it == "OPTIONAL_UPDATE") {
                // With a stored value of 0, this writes 2 and sets has_optional_update; once 2 is
                // stored, later optional-update errors change nothing.
                val lastOptionalUpdateVersion = PrefStore.getPreference("last_optional_update_version", 0)
                if (lastOptionalUpdateVersion < 2) {
                    PrefStore.putPreference("last_optional_update_version", 2)
                    PrefStore.putPreference("has_optional_update", true)
                }
            } else {
                handleCommonError(it)
            }
        })
        _viewModel.showErrorDialog.observe(this, {
            showErrorAlertDialog(it)
        })
        _viewModel.showInformativeDialog.observe(this, {
            showInformativeAlertDialog(it)
        })

        _viewModel.navigationCommand.observe(this, { command ->
            when (command) {
                is NavigationCommand.To -> {
                    navController.navigate(command.directions)
                }
                is NavigationCommand.Back -> {
                    navController.popBackStack()
                }
                is NavigationCommand.BackTo -> {
                    // The false argument keeps destinationId itself on the back stack and pops
                    // only the entries above it.
                    navController.popBackStack(command.destinationId, false)
                }
            }
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI utils
    ///////////////////////////////////////////////////////////////////////////

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default up handling when the nav controller has nothing to go up to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routes the toolbar home button through the back dispatcher, so any registered back
            // callbacks also handle it.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Open, so subclasses can swap the progress UI while still being driven by showLoading.
     */
    open fun showProgress(isShow: Boolean) {
        isLoading = isShow
        pbProgress?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    ///////////////////////////////////////////////////////////////////////////
    // Thread-utils
    ///////////////////////////////////////////////////////////////////////////
    private val mBaseHandler = Handler(Looper.getMainLooper())

    /**
     * Delay is in milliseconds. A null runnable throws at the !! before anything is posted.
     */
    protected fun doIn(r: Runnable?, delay: Long) {
        mBaseHandler.postDelayed(r!!, delay)
    }

    protected fun doNow(r: Runnable?) {
        mBaseHandler.post(r!!)
    }

    protected fun cancel(r: Runnable?) {
        // Removes only runnables posted through this activity's handler, not those posted by the
        // view model's own handler.
        mBaseHandler.removeCallbacks(r!!)
    }

    protected fun run (r: Runnable?) {
        // Runs r off the main thread, so any UI work inside it must be posted back with doNow.
        Thread(r).start()
    }

    // -------- font-size control --------
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        val newOverride = Configuration(newBase?.resources?.configuration)
        // Ignores the user's system font size: a scale of 1.3 still renders text at 1.0.
        newOverride.fontScale = 1.0f
        applyOverrideConfiguration(newOverride)
    }

    // -------- status bar things --------
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Sets the flags outright, so this also clears any light status bar flag; isLightStatusBar
        // is not reset here.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        calculateNotch()
    }

    private fun calculateNotch() {
        try {
            log("BaseActivity", "version = ${Build.VERSION.SDK_INT}")
            // displayCutout exists only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val cutout = window.decorView.rootWindowInsets.displayCutout
                log("BaseActivity", "displayCutout = $cutout")
                val cutoutCount = cutout?.boundingRects?.size
                if ((cutoutCount ?: 0) > 0) {
                    // Only the first cutout rect is used. Any exception is swallowed and leaves
                    // notchHeight at 0.
                    notchHeight = cutout!!.boundingRects[0].height()
                    log("BaseActivity", "notch height in pixels = $notchHeight, threshold => ${getScreenHeight() * 0.045f}")
                }
            }
        } catch (e: Exception) {
            // Ignored
        }
    }

    fun setLightStatusBar() {
        try {
            // Repeated calls do nothing once the flag is set; light status bar icons need API 23.
            // The whole flag set is replaced, so the stable and fullscreen flags are written
            // again.
            if (!isLightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isLightStatusBar = true
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        } catch (e: Exception) { // Ignored
        }
    }

    fun setTransparentStatusBar() {
        try {
            // Only acts after setLightStatusBar has taken effect, restoring the flags used in
            // onAttachedToWindow.
            if (isLightStatusBar) {
                isLightStatusBar = false
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            }
        } catch (e: Exception) { // Ignored
        }
    }

}
