/*
 * Base class for ViewBinding fragments: it inflates the binding in onCreateView, drops it in
 * onDestroyView, and in onViewCreated subscribes to the view model's LiveData streams. Those
 * streams become toasts, snackbars, dialogs, a progress indicator, common error handling and
 * Navigation component calls. A main-looper Handler backs the runnable helpers, and the push, pop
 * and bottom-sheet helpers forward to extension functions on the host activity. The flags isActive
 * and isFragmentResumed record whether the view exists and whether the fragment is resumed;
 * isActive gates the dialog helpers.
 */
package com.lorvivia.hundredSeconds.ui.fragments

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.lorvivia.hundredSeconds.ui.BaseViewModel
import com.lorvivia.hundredSeconds.ui.activities.BaseActivity
import com.lorvivia.hundredSeconds.ui.bottomSheets.BottomSheetDialogBaseFragment
import com.lorvivia.hundredSeconds.ui.composites.NavigationCommand
import com.lorvivia.hundredSeconds.utils.getBinding
import com.lorvivia.hundredSeconds.utils.getScreenHeight
import com.lorvivia.hundredSeconds.utils.handleCommonError
import com.lorvivia.hundredSeconds.utils.log
import com.lorvivia.hundredSeconds.utils.logW
import com.lorvivia.hundredSeconds.utils.popFragment
import com.lorvivia.hundredSeconds.utils.pushFragmentAdd
import com.lorvivia.hundredSeconds.utils.pushFragmentFading
import com.lorvivia.hundredSeconds.utils.pushFragmentFromBottom
import com.lorvivia.hundredSeconds.utils.pushFragmentNoAnimation
import com.lorvivia.hundredSeconds.utils.pushFragmentNoAnimationReplace
import com.lorvivia.hundredSeconds.utils.pushPopupFragment
import com.lorvivia.hundredSeconds.utils.restart
import com.lorvivia.hundredSeconds.utils.showBottomSheet
import com.lorvivia.hundredSeconds.utils.showErrorAlertDialog
import com.lorvivia.hundredSeconds.utils.showErrorSnackBar
import com.lorvivia.hundredSeconds.utils.showInformativeAlertDialog
import com.lorvivia.hundredSeconds.utils.toast

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    /**
     * Read only by restart(), which does nothing while this is true.
     */
    var isApiCalling: Boolean = false
    /**
     * Mirrors the last value passed to showProgress.
     */
    var isLoading: Boolean = false
    private var _binding: T? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that throws
     * NullPointerException.
     */
    val binding: T get() = _binding!!
    /**
     * Bound to the main looper, so runnables given to doIn and doNow run on the UI thread whatever
     * thread posts them.
     */
    var mBaseHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * True from onCreateView until onDestroyView; the two dialog helpers do nothing while it is
     * false.
     */
    var isActive = true
    var isFragmentResumed = true
    abstract val viewModel: BaseViewModel

    private fun initCommonListeners() {
        // Every observer uses viewLifecycleOwner, so each is removed when the view is destroyed;
        // the snackbar observers that read binding.root therefore only fire while _binding is set.
        viewModel.showErrorMessage.observe(viewLifecycleOwner) { requireContext().toast(it) }
        viewModel.showToast.observe(viewLifecycleOwner) { requireContext().toast(it) }
        // The Int variants carry string resource ids, which getString resolves before showing
        // them.
        viewModel.showToastInt.observe(viewLifecycleOwner) {
            requireContext().toast(getString(it))
        }
        viewModel.showSnackBar.observe(viewLifecycleOwner) {
            binding.root.showErrorSnackBar(it)
        }
        viewModel.showSnackBarInt.observe(viewLifecycleOwner) {
            binding.root.showErrorSnackBar(getString(it))
        }
        // Goes through showProgress, so a subclass override also receives the view model's loading
        // state.
        viewModel.showLoading.observe(viewLifecycleOwner) { showProgress(it) }
        viewModel.apiError.observe(viewLifecycleOwner) {
            requireActivity().handleCommonError(it)
        }
        viewModel.showErrorDialog.observe(viewLifecycleOwner) {
            requireContext().showErrorAlertDialog(it)
        }
        viewModel.showInformativeDialog.observe(viewLifecycleOwner) {
            requireContext().showInformativeAlertDialog(it)
        }
        // BackTo pops with inclusive set to false, so destinationId stays on the stack and becomes
        // the top entry.
        viewModel.navigationCommand.observe(viewLifecycleOwner) { command ->
            when (command) {
                is NavigationCommand.To -> findNavController().navigate(command.directions)
                is NavigationCommand.Back -> findNavController().popBackStack()
                is NavigationCommand.BackTo -> findNavController().popBackStack(
                    command.destinationId,
                    false
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        isActive = true
        // Must be assigned before returning, because binding throws while _binding is null.
        _binding = getBinding(this, inflater, container)
        return binding.root
    }

    override fun onPause() {
        // Cleared on pause and set again in onResume.
        isFragmentResumed = false
        super.onPause()
    }

    override fun onResume() {
        if (!isFragmentResumed) isFragmentResumed = true
        super.onResume()
    }

    override fun onDestroyView() {
        isActive = false
        // Clearing the reference stops the fragment holding views after its view is gone; any
        // later read of binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here rather than in onCreate because viewLifecycleOwner only exists once the
        // view has been created.
        initCommonListeners()
        handleGuidelineTop(view)
    }

    private fun handleGuidelineTop(view: View) {
        // On Android versions below 9 (API 28) nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return

        // The threshold is 4.5% of the screen height. For example, a 2000 px screen gives 90, so a
        // notchHeight of 89 returns early. Past the check only a log line runs.
        val notchThreshold = getScreenHeight() * 0.045f
        log("handleGuidelineTop, notchHeight => ${this.getBaseActivity()?.notchHeight}, threshold => $notchThreshold")

        // A missing activity or notchHeight counts as 0, which always returns early.
        if ((this.getBaseActivity()?.notchHeight ?: 0) < notchThreshold) return

        log("handleGuidelineTop, entered condition")
    }

    open fun showProgress(show: Boolean) {
        isLoading = show
        try {
            // If the host is missing or is not a BaseActivity, the null assertion throws and the
            // empty catch swallows it, so only isLoading changes.
            getBaseActivity()!!.showProgress(show)
        } catch (e: Exception) {
        }
    }

    private fun getBaseActivity(): BaseActivity<*>? {
        var baseActivity: BaseActivity<*>? = null
        try {
            // A null activity casts to null. A host that is not a BaseActivity throws
            // ClassCastException, which is logged, and null is returned.
            baseActivity = activity as BaseActivity<*>?
        } catch (e: Exception) {
            logW("baseActivity error: $e")
        }

        return baseActivity
    }


    /*
        utilities
     */
    protected fun doIn(r: Runnable?, delay: Long) {
        // Delay is in milliseconds; a null runnable throws NullPointerException here, as in doNow
        // and cancel.
        mBaseHandler.postDelayed(r!!, delay)
    }

    protected fun doNow(r: Runnable?) {
        mBaseHandler.post(r!!)
    }

    protected fun cancel(r: Runnable?) {
        // Only removes pending posts of the same Runnable instance, so callers must keep the
        // reference they passed to doIn or doNow.
        mBaseHandler.removeCallbacks(r!!)
    }

    protected fun run(r: Runnable?) {
        // Runs on a new background thread rather than the handler, so the runnable must not touch
        // views.
        Thread(r).start()
    }

    protected fun addOnBackPressed(func: () -> Unit) {
        // Registered with this fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is at least started and removes it when the fragment is destroyed; it is
        // enabled from the start.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    func()
                }
            }
        )
    }

    /**
     * These helpers return null when the fragment is not attached to an activity; name defaults to
     * the pushed fragment's simple class name.
     */
    fun pushFragmentFromBottom(
        fragment: BaseFragment<*>,
        addToBackStack: Boolean = true,
        name: String = fragment::class.java.simpleName,
    ) = activity?.pushFragmentFromBottom(fragment, addToBackStack, name)

    fun pushFragmentNoAnimation(
        fragment: BaseFragment<*>,
        addToBackStack: Boolean = true,
        name: String = fragment::class.java.simpleName,
    ) = activity?.pushFragmentNoAnimation(fragment, addToBackStack, name)

    fun pushFragmentNoAnimationReplace(
        fragment: BaseFragment<*>,
        addToBackStack: Boolean = true,
        name: String = fragment::class.java.simpleName,
    ) = activity?.pushFragmentNoAnimationReplace(fragment, addToBackStack, name)

    fun pushFragmentAdd(
        fragment: BaseFragment<*>,
        addToBackStack: Boolean = true,
        name: String = fragment::class.java.simpleName,
    ) = activity?.pushFragmentAdd(fragment, addToBackStack, name)

    fun pushPopupFragment(
        fragment: BaseFragment<*>,
        addToBackStack: Boolean = true,
        name: String = fragment::class.java.simpleName,
    ) = activity?.pushPopupFragment(fragment, addToBackStack, name)

    fun pushFragmentFading(
        fragment: BaseFragment<*>,
        addToBackStack: Boolean = true,
        name: String = fragment::class.java.simpleName,
    ) = activity?.pushFragmentFading(fragment, addToBackStack, name)

    fun showBottomSheet(bottomSheetDialogBaseFragment: BottomSheetDialogBaseFragment<*>) =
        activity?.showBottomSheet(bottomSheetDialogBaseFragment)


    fun popFragment() = activity?.popFragment()

    private fun restart() {
        // Skipped while isApiCalling is true.
        if (isApiCalling) return
        activity?.restart()
    }

    fun showErrorAlertDialog(error: String, positiveRunnable: Runnable? = null) {
        // Without this check, requireContext could be called after the view is gone and the
        // fragment may be detached.
        if (isActive)
            requireContext().showErrorAlertDialog(error, positiveRunnable)
    }

    fun showInformativeAlertDialog(
        text: String,
        positiveRunnable: Runnable? = null,
        shouldShowNegative: Boolean = false,
        negativeRunnable: Runnable? = null,
    ) {
        if (isActive)
            requireContext().showInformativeAlertDialog(
                text,
                positiveRunnable,
                shouldShowNegative,
                negativeRunnable,
            )
    }

    /**
     * Throws if the activity has no support action bar. Each call adds another back callback, and
     * the most recently added enabled callback handles back first, so repeated calls stack
     * callbacks.
     */
    fun BaseActivity<*>.hideBackButton() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)

        this@BaseFragment.activity?.onBackPressedDispatcher?.addCallback(
            this@BaseFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses here finish the whole activity instead of popping a back stack
                    // entry.
                    finish()
                }
            },
        )
    }

    /**
     * Like hideBackButton, but the callback pops the activity's navController back stack; calling
     * both adds two callbacks, and the later one wins.
     */
    fun BaseActivity<*>.showBackButton() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this@BaseFragment.activity?.onBackPressedDispatcher?.addCallback(
            this@BaseFragment,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navController.popBackStack()
                }
            },
        )
    }
}
