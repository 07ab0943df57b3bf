/*
 * Abstract base for bottom-sheet dialog fragments that use a ViewBinding and route the subclass
 * view model's LiveData events to toasts, snackbars, alert dialogs, a progress bar and Navigation.
 * The binding is created in onCreateView, observers are attached in onViewCreated against
 * viewLifecycleOwner, and the binding is dropped in onDestroyView, so binding is only readable
 * between those calls. onCreateDialog builds the sheet: back presses go to a callback registered
 * through addOnBackPressed, and the height follows isFullHeight or isCustomHeight. Other helpers
 * act on the dialog window, the host activity window, the keyboard and further sheets.
 */
package com.lorvivia.hundredSeconds.ui.bottomSheets

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvivia.hundredSeconds.R
import com.lorvivia.hundredSeconds.ui.BaseViewModel
import com.lorvivia.hundredSeconds.ui.activities.BaseActivity
import com.lorvivia.hundredSeconds.ui.composites.NavigationCommand
import com.lorvivia.hundredSeconds.utils.getBinding
import com.lorvivia.hundredSeconds.utils.handleCommonError
import com.lorvivia.hundredSeconds.utils.logW
import com.lorvivia.hundredSeconds.utils.popFragment
import com.lorvivia.hundredSeconds.utils.showBottomSheet
import com.lorvivia.hundredSeconds.utils.showErrorAlertDialog
import com.lorvivia.hundredSeconds.utils.showErrorSnackBar
import com.lorvivia.hundredSeconds.utils.showInformativeAlertDialog
import com.lorvivia.hundredSeconds.utils.toast
import com.lorvivia.hundredSeconds.utils.updateLayoutParams

abstract class BottomSheetDialogBaseFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null
    /**
     * Throws NullPointerException when read before onCreateView or after onDestroyView, for
     * example from a callback that fires after the view is gone.
     */
    val binding: T get() = _binding!!
     /**
      * Found by the id pbProgress in onViewCreated; stays null when the layout has no such view,
      * and then showProgress only updates isLoading.
      */
     private var pbProgress: ProgressBar? = null
    private var onBackPressedCallback: (() -> Unit)? = null
    var isFullHeight = false
    /**
     * Read only once, inside onCreateDialog, so these flags must be set before the dialog is
     * created; isFullHeight wins when both are set.
     */
    var isCustomHeight = false
    /**
     * Height in pixels, truncated by toInt when applied, so 812.7f becomes 812.
     */
    var customHeight = 0f
    var isApiCalling = false
    /**
     * True from onCreateView until onDestroyView; showErrorAlertDialog checks it before showing
     * anything.
     */
    var isActive: Boolean = false
    var isLoading: Boolean = false

    abstract val viewModel: BaseViewModel

    private fun initCommonListeners() {
        viewModel.run {
            // Every observer is tied to viewLifecycleOwner, so none runs after the view, and with
            // it the binding, is destroyed.
            showErrorMessage.observe(viewLifecycleOwner) { requireContext().toast(it) }
            showToast.observe(viewLifecycleOwner) { requireContext().toast(it) }
            showToastInt.observe(viewLifecycleOwner) {
                requireContext().toast(getString(it))
            }
            showSnackBar.observe(viewLifecycleOwner) { binding.root.showErrorSnackBar(it) }
            showSnackBarInt.observe(viewLifecycleOwner) {
                binding.root.showErrorSnackBar(getString(it))
            }
            showLoading.observe(viewLifecycleOwner) { showProgress(it) }
            apiError.observe(viewLifecycleOwner) { requireActivity().handleCommonError(it) }
            showErrorDialog.observe(viewLifecycleOwner) {
                requireContext().showErrorAlertDialog(it)
            }
            showInformativeDialog.observe(viewLifecycleOwner) {
                requireContext().showInformativeAlertDialog(it)
            }

            navigationCommand.observe(viewLifecycleOwner) { command ->
                when (command) {
                    is NavigationCommand.To -> {
                        findNavController().navigate(command.directions)
                    }

                    is NavigationCommand.Back -> {
                        findNavController().popBackStack()
                    }

                    is NavigationCommand.BackTo -> {
                        // The false argument keeps destinationId on the stack and pops only the
                        // entries above it.
                        findNavController().popBackStack(command.destinationId, false)
                    }

                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        isActive = true
        // Must be assigned before onViewCreated, because the snackbar observers read binding.root.
        _binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pbProgress = view.findViewById(R.id.pbProgress)
        initCommonListeners()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // A registered callback replaces the default dismissal entirely; the sheet stays
                // open unless the callback closes it.
                if (onBackPressedCallback != null) {
                    onBackPressedCallback?.invoke()
                } else super.onBackPressed()
            }
        }.apply {
            // Lets the keyboard shrink the window instead of covering fields at the bottom of the
            // sheet.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            if (isFullHeight || isCustomHeight) {
                // Resize the sheet once shown and open it fully expanded
                setOnShowListener { dialog ->
                    val bottomSheetDialog = dialog as BottomSheetDialog
                    val sheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                    sheet?.let { view ->
                        val behaviour = BottomSheetBehavior.from(view)
                        view.updateLayoutParams(
                            height = if (isFullHeight) ViewGroup.LayoutParams.MATCH_PARENT
                            else customHeight.toInt()
                        )
                        // Expanding right after resizing opens the sheet at its new height instead
                        // of at the default peek height.
                        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }

                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isActive = false
        // Releases the views so the fragment holds none of them after the view is destroyed.
        _binding = null
    }


    open fun showProgress(show: Boolean) {
        isLoading = show
        pbProgress?.isVisible = show
    }

    fun getBaseActivity(): BaseActivity<*>? {
        return try {
            // A null activity gives null; an activity of another type throws ClassCastException,
            // which is caught, logged and also turned into null.
            activity as BaseActivity<*>?
        } catch (e: Exception) {
            logW("baseActivity error: $e"); null
        }
    }

    protected fun addOnBackPressed(func: (() -> Unit)) {
        onBackPressedCallback = func
    }

    /**
     * Null when the fragment is not attached to an activity.
     */
    fun popFragment(): Boolean? = activity?.let { activity ->
        activity.popFragment()

    }

    fun setLightStatusBar() {
        // Works on the dialog's own window, not the activity's, and does nothing when there is no
        // dialog or window yet.
        dialog?.window ?: return
        dialog!!.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Assigning rather than OR-ing replaces every other system UI flag with this
                // single one.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.statusBarColor = this@BottomSheetDialogBaseFragment.resources.getColor(R.color.white)
        }

    }

    fun clearWhiteStatusBar() {
        activity?.window ?: return
        requireActivity().window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var flags = window.decorView.systemUiVisibility
                // Masks out only the light status bar bit, leaving the other flags as they were;
                // this acts on the activity window.
                flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                window.decorView.systemUiVisibility = flags
            }
        }

    }

    fun showBottomSheet(bottomSheetDialogBaseFragment: BottomSheetDialogBaseFragment<*>): Unit? =
        activity?.let { activity ->
            activity.showBottomSheet(bottomSheetDialogBaseFragment)
        }

    fun hideSoftKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            activity?.currentFocus?.windowToken, 0
        )
    }

    fun showErrorAlertDialog(error: String) {
        // Once the view is destroyed the error is dropped silently rather than shown.
        if (isActive) requireContext().showErrorAlertDialog(error)
    }

}
