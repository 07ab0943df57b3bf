package com.lorvivia.hundredSeconds.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorvivia.hundredSeconds.ui.composites.NavigationCommand
import com.lorvivia.hundredSeconds.ui.composites.SingleLiveEvent

/**
 * Base for screen view models. BaseActivity observes these events from onCreate and shows toasts,
 * snackbars, dialogs, loading and navigation.
 */
abstract class BaseViewModel : ViewModel() {

    ///////////////////////////////////////////////////////////////////////////
    // Thread-utils
    ///////////////////////////////////////////////////////////////////////////
    private val baseHandler = Handler(Looper.getMainLooper())

    /**
     * Runnables are posted to the main looper, so they run on the UI thread. A null runnable
     * throws NullPointerException here instead of being ignored.
     */
    protected fun doIn(r: Runnable?, delay: Long) {
        baseHandler.postDelayed(r!!, delay)
    }

    protected fun doNow(r: Runnable?) {
        baseHandler.post(r!!)
    }

    protected fun cancel(r: Runnable?) {
        baseHandler.removeCallbacks(r!!)
    }

    /**
     * Unlike doIn and doNow, this starts a new thread, so the runnable does not run on the UI
     * thread.
     */
    protected fun run (r: Runnable?) {
        Thread(r).start()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Shared events
    ///////////////////////////////////////////////////////////////////////////
    val navigationCommand = SingleLiveEvent<NavigationCommand>() // Use to navigate between pages

    val showErrorMessage = SingleLiveEvent<String>() // Use to show a simple toast message

    val showToast = SingleLiveEvent<String>()          // Use to show a toast with a given string
    val showToastInt = SingleLiveEvent<Int>()          // Use to show a toast with a string resource

    val showSnackBar = SingleLiveEvent<String>()       // Use to show a snackBar with a given string
    val showSnackBarInt = SingleLiveEvent<Int>()       // Use to show a snackBar with a string resource

    val showLoading = SingleLiveEvent<Boolean>()       // Use to show progressBar
    /**
     * Plain MutableLiveData, so a new observer receives the last value set.
     */
    val showNoData = MutableLiveData<Boolean>()

    val apiError = SingleLiveEvent<String>()           // Use to show the error

    val showErrorDialog = SingleLiveEvent<String>()        // Use to show error dialog with a message
    val showInformativeDialog = SingleLiveEvent<String>()  // Use to show Informative dialog with a message
}
