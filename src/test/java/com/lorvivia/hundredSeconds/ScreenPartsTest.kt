/*
 * Robolectric tests that drive HomeActivity, its fragment stack, its nav host and its bottom
 * sheets through the app's base classes. PartBinding, PartFragment, PartSheet and ThreadsViewModel
 * are minimal subclasses: they make protected helpers reachable from the tests and record the
 * animation ids they are given. Each test instance builds its own HomeActivity in a field, and
 * `fragments` is that activity's fragment manager. Transactions, snackbars and posted work only
 * take effect after idle() drains the main looper, so each step that changes the screen is
 * followed by idle() before anything is asserted.
 */
package com.lorvivia.hundredSeconds

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.ActionBar
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.lorvivia.hundredSeconds.ui.BaseViewModel
import com.lorvivia.hundredSeconds.ui.EmptyViewModel
import com.lorvivia.hundredSeconds.ui.activities.HomeActivity
import com.lorvivia.hundredSeconds.ui.bottomSheets.BottomSheetDialogBaseFragment
import com.lorvivia.hundredSeconds.ui.composites.NavigationCommand
import com.lorvivia.hundredSeconds.ui.fragments.BaseFragment
import com.lorvivia.hundredSeconds.ui.fragments.home.HomeFragment
import com.lorvivia.hundredSeconds.utils.addFragment
import com.lorvivia.hundredSeconds.utils.popAllFragments
import com.lorvivia.hundredSeconds.utils.popFragment
import com.lorvivia.hundredSeconds.utils.pushFragmentAdd
import com.lorvivia.hundredSeconds.utils.pushFragmentFading
import com.lorvivia.hundredSeconds.utils.pushFragmentFromBottom
import com.lorvivia.hundredSeconds.utils.pushFragmentNoAnimation
import com.lorvivia.hundredSeconds.utils.pushFragmentNoAnimationReplace
import com.lorvivia.hundredSeconds.utils.pushPopupFragment
import com.lorvivia.hundredSeconds.utils.restart
import com.lorvivia.hundredSeconds.utils.showBottomSheet
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A binding of the test's own, for screens that extend the bases: a frame holding a progress bar. */
class PartBinding(private val root: FrameLayout) : ViewBinding {
    /**
     * The bar is created GONE with the same id, R.id.pbProgress, that home.binding.pbProgress is
     * generated from, and it is added as the frame's only child. assertEventsShow checks that
     * showLoading switches it to VISIBLE and back to GONE.
     */
    val progress = ProgressBar(root.context).apply { id = R.id.pbProgress; visibility = View.GONE }.also { root.addView(it) }
    override fun getRoot() = root

    companion object {
        /**
         * The static inflate(LayoutInflater, ViewGroup?, Boolean) has the same signature as a
         * generated binding's. Here `parent` and `attach` are ignored, so the returned root is
         * never attached by this call.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = PartBinding(FrameLayout(inflater.context))
    }
}

/**
 * Each instance keeps the nextAnim of every onCreateAnimation call in order. A push followed by a
 * pop therefore leaves two entries, [enter, popExit], and a helper without animation leaves [0,
 * 0].
 */
class PartFragment : BaseFragment<PartBinding>() {
    override val viewModel = EmptyViewModel()
    val animations = mutableListOf<Int>()

    /**
     * The id is recorded before delegating, so it is kept even when the base returns no Animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        animations += nextAnim
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * This makes the protected addOnBackPressed callable from the tests.
     */
    fun onBack(func: () -> Unit) = addOnBackPressed(func)
}

class PartSheet : BottomSheetDialogBaseFragment<PartBinding>() {
    override val viewModel = EmptyViewModel()
    fun onBack(func: () -> Unit) = addOnBackPressed(func)
}

/**
 * These wrappers expose the protected thread helpers. later() always uses a 500 ms delay, which is
 * the time the test advances the clock by.
 */
class ThreadsViewModel : BaseViewModel() {
    fun later(r: Runnable) = doIn(r, 500)
    fun now(r: Runnable) = doNow(r)
    fun drop(r: Runnable) = cancel(r)
    fun elsewhere(r: Runnable) = run(r)
}

@RunWith(RobolectricTestRunner::class)
class ScreenPartsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a freshly created, started and
     * resumed activity.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val fragments = home.supportFragmentManager

    /**
     * This runs only the tasks already due on the main looper and does not advance the clock, so
     * delayed work such as later() stays queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The fragment that the screen's nav host shows. */
    private fun shownFragment(screen: HomeActivity = home) =
        (screen.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    // job 7: bottom sheets

    @Test
    fun aSheetOpensWithItsBindingAndABackCallbackReplacesDismissal() {
        val sheet = PartSheet()
        home.showBottomSheet(sheet)
        idle()
        assertTrue(sheet.dialog!!.isShowing)
        assertTrue(sheet.binding.root.isAttachedToWindow)

        var backs = 0
        sheet.onBack { backs++ }
        // The sheet stays showing after the back press and the counter reads 1, which shows the
        // registered callback took the back press instead of the dialog cancelling.
        sheet.dialog!!.onBackPressed()
        assertEquals(1, backs)
        assertTrue(sheet.dialog!!.isShowing)
    }

    @Test
    fun fullAndCustomHeightSheetsOpenExpanded() {
        for (full in listOf(true, false)) {
            // With full = true the sheet is expected to be MATCH_PARENT high. With full = false
            // only isCustomHeight is set, and the 300f height must arrive as exactly 300 in the
            // layout params.
            val sheet = PartSheet().apply { isFullHeight = full; isCustomHeight = !full; customHeight = 300f }
            home.showBottomSheet(sheet)
            idle()
            // design_bottom_sheet is Material's container view inside the dialog, and its
            // BottomSheetBehavior is checked for the expanded state.
            val view = sheet.dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            assertEquals(if (full) ViewGroup.LayoutParams.MATCH_PARENT else 300, view.layoutParams.height)
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(view).state)
            sheet.dismiss()
        }
    }

    // job 8: the fragment stack

    @Test
    fun pushHelpersPutFragmentsIntoFlFragmentsWithTheirAnimations() {
        // Each entry holds a push helper, the animation expected when it enters, and the one
        // expected when it is popped.
        val cases = listOf(
            Triple(home::pushPopupFragment, R.anim.fade_in, R.anim.fade_out),
            Triple(home::pushFragmentAdd, R.anim.enter_from_right, R.anim.exit_to_right),
            Triple(home::pushFragmentFromBottom, R.anim.enter_from_below, R.anim.exit_to_below),
            Triple(home::pushFragmentNoAnimation, 0, 0),
            Triple(home::pushFragmentNoAnimationReplace, 0, 0),
            Triple(home::pushFragmentFading, R.anim.fade_in, R.anim.fade_out),
        )
        for ((push, enter, popExit) in cases) {
            // `under` is pushed with false, which leaves no back stack entry, so only the pushed
            // fragment is counted below.
            val under = PartFragment().also { home.pushFragmentNoAnimation(it, false) }
            val fragment = PartFragment()
            // The arguments are the fragment, true to add a back stack entry, and the tag looked
            // up below.
            push(fragment, true, "pushed")
            idle()
            assertSame(fragment, fragments.findFragmentByTag("pushed"))
            assertSame(home.binding.flFragments, fragment.requireView().parent)
            // The count is 1 because the previous case's fragment was popped before this push.
            assertEquals(1, fragments.backStackEntryCount)
            // the replace helpers take the fragment under it out; the others leave it
            val replaces = push == home::pushFragmentNoAnimationReplace || push == home::pushFragmentFading
            assertEquals(!replaces, under.isAdded)

            assertTrue(home.popFragment())
            idle()
            // For example, pushFragmentFromBottom must leave [enter_from_below, exit_to_below],
            // and pushFragmentNoAnimation must leave [0, 0].
            assertEquals(listOf(enter, popExit), fragment.animations)
            assertFalse(fragment.isAdded)
            home.addFragment(PartFragment())
            idle()
        }
        // Pushed with false, the fragment adds no entry, so the count stays 0 and there is nothing
        // to pop.
        home.pushFragmentAdd(PartFragment(), false)
        idle()
        assertEquals(0, fragments.backStackEntryCount)
        assertFalse(home.popFragment())
    }

    @Test
    fun restartAndPopAllEmptyTheBackStack() {
        // Both helpers must clear all three entries, checked one after the other on the same
        // activity.
        for (empty in listOf(home::restart, home::popAllFragments)) {
            repeat(3) { home.pushFragmentAdd(PartFragment()) }
            idle()
            assertEquals(3, fragments.backStackEntryCount)
            empty()
            idle()
            assertEquals(0, fragments.backStackEntryCount)
        }
    }

    @Test
    fun aFragmentsHelpersPushAndHandleTheBackButton() {
        val fragment = PartFragment().also { home.pushFragmentNoAnimation(it) }
        idle()
        val sheet = PartSheet()
        fragment.pushFragmentFromBottom(PartFragment())
        fragment.showBottomSheet(sheet)
        idle()
        // The two entries are this fragment and the one pushed from below. Showing the sheet adds
        // none.
        assertEquals(2, fragments.backStackEntryCount)
        assertTrue(sheet.dialog!!.isShowing)
        assertEquals(true, fragment.popFragment())
        idle()
        assertEquals(1, fragments.backStackEntryCount)

        var backs = 0
        fragment.onBack { backs++ }
        // The fragment's registered callback takes this press, so it runs once.
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, backs)

        with(fragment) { home.showBackButton() }
        // A non-zero bit means the action bar shows the up arrow.
        assertNotEquals(0, home.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        home.onBackPressedDispatcher.onBackPressed()
        // The expression is null unless the current destination is homeFragment, so the assertion
        // holds once the nav host has left homeFragment.
        assertEquals(null, home.navController.currentDestination?.takeIf { it.id == R.id.homeFragment })
        assertFalse(home.isFinishing)

        with(fragment) { home.hideBackButton() }
        assertEquals(0, home.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        // With the up button hidden, the same press finishes the activity.
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    // job 9: the view models' shared events

    private fun snackbar(view: View): View? = if (view is Snackbar.SnackbarLayout) view
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { snackbar(group.getChildAt(it)) } }

    /**
     * `screen` and `progress` are lambdas so that each is read at the moment it is checked, for
     * example the sheet's dialog window.
     */
    private fun assertEventsShow(viewModel: BaseViewModel, screen: () -> View, progress: () -> ProgressBar) {
        // Setting a LiveData value on the main thread calls its observers at once, so the toasts
        // are checked without idle().
        viewModel.showErrorMessage.value = "message"
        assertEquals("message", ShadowToast.getTextOfLatestToast())
        viewModel.showToast.value = "toast"
        assertEquals("toast", ShadowToast.getTextOfLatestToast())
        viewModel.showToastInt.value = R.string.available
        assertEquals("Available", ShadowToast.getTextOfLatestToast())

        viewModel.showSnackBar.value = "snack"
        // The snackbar only appears in the tree after the looper runs.
        idle()
        assertTrue(texts(screen()).contains("snack"))
        // The snackbar raised from showSnackBar is expected to carry the error background colour.
        assertEquals(home.getColor(R.color.snackbar_error_background), (snackbar(screen())!!.background as ColorDrawable).color)
        viewModel.showSnackBarInt.value = R.string.not_available
        idle()
        assertTrue(texts(screen()).contains("Not available"))

        // The visibility is set directly by the observer, so no idle() is needed.
        viewModel.showLoading.value = true
        assertEquals(View.VISIBLE, progress().visibility)
        viewModel.showLoading.value = false
        assertEquals(View.GONE, progress().visibility)

        for ((event, shown) in listOf(
            viewModel.apiError to listOf("Oops", "it failed", "OK"),
            viewModel.showErrorDialog to listOf("Oops", "error", "OK"),
            viewModel.showInformativeDialog to listOf("information", "Ok"),
        )) {
            // The value set is the second-to-last text, which is the dialog's message. For
            // apiError, shown has size 3, so shown[1] is "it failed". For the informative dialog,
            // which has no title, shown[0] is "information".
            event.value = shown[shown.size - 2]
            assertEquals(shown, texts(latestShownDialog()!!.window!!.decorView))
            // Dismissing matters because latestShownDialog() only returns a dialog that is
            // showing, so the next event's dialog is the one found.
            latestShownDialog()!!.dismiss()
        }
    }

    @Test
    fun sharedEventsReachTheUserFromEachBase() {
        val homeFragment = shownFragment() as HomeFragment
        // The activity's and the home fragment's events both show on the activity window and its
        // progress bar, while the sheet's show on its own dialog and binding.
        assertEventsShow(home._viewModel, { home.window.decorView }, { home.binding.pbProgress })
        assertEventsShow(homeFragment.viewModel, { home.window.decorView }, { home.binding.pbProgress })

        val sheet = PartSheet()
        home.showBottomSheet(sheet)
        idle()
        assertEventsShow(sheet.viewModel, { sheet.dialog!!.window!!.decorView }, { sheet.binding.progress })
    }

    /**
     * LiveData keeps its observers in the private mObservers map, which is read here by reflection
     * to count them.
     */
    private fun observers(event: LiveData<*>) =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(event) as SafeIterableMap<*, *>).size()

    @Test
    fun leavingAndComingBackAddsNoSecondSetOfObservers() {
        // A separate controller is kept so the lifecycle can be stepped below.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val screen = controller.get()
        val homeFragment = shownFragment(screen) as HomeFragment
        val sheet = PartSheet()
        screen.showBottomSheet(sheet)
        idle()
        val events = listOf(screen._viewModel, homeFragment.viewModel, sheet.viewModel).map { it.showToast }
        val before = events.map(::observers)
        // After the full pause-to-resume cycle, each event must have exactly as many observers as
        // before.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals(before, events.map(::observers))
    }

    @Test
    fun navigationCommandsMoveTheNavHost() {
        val navController = home.navController
        // A PartFragment destination with a generated id is added to the graph at run time.
        // ActionOnlyNavDirections(other.id) then navigates straight to it.
        val other = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java).createDestination()
            .apply { id = View.generateViewId(); className = PartFragment::class.java.name }
        navController.graph.addDestination(other)
        fun shown() = navController.currentDestination!!.id
        fun current() = shownFragment() as BaseFragment<*>

        home._viewModel.navigationCommand.value = NavigationCommand.To(ActionOnlyNavDirections(other.id))
        idle()
        assertEquals(other.id, shown())
        // A second To from PartFragment's own view model stacks another copy, and
        // BackTo(homeFragment) must return past both.
        current().viewModel.navigationCommand.value = NavigationCommand.To(ActionOnlyNavDirections(other.id))
        idle()
        current().viewModel.navigationCommand.value = NavigationCommand.BackTo(R.id.homeFragment)
        idle()
        assertEquals(R.id.homeFragment, shown())

        home._viewModel.navigationCommand.value = NavigationCommand.To(ActionOnlyNavDirections(other.id))
        val sheet = PartSheet()
        home.showBottomSheet(sheet)
        idle()
        // The sheet's Back command also moves the nav host, bringing it back to homeFragment.
        sheet.viewModel.navigationCommand.value = NavigationCommand.Back
        idle()
        assertEquals(R.id.homeFragment, shown())
    }

    @Test
    fun threadHelpersRunOnTheMainLooperOrOnAThreadOfTheirOwn() {
        val viewModel = ThreadsViewModel()
        val ran = mutableListOf<String>()
        val dropped = Runnable { ran += "dropped" }
        viewModel.later { ran += "later" }
        viewModel.later(dropped)
        // The dropped runnable is cancelled before its 500 ms are up, so it never runs.
        viewModel.drop(dropped)
        viewModel.now { ran += "now" }
        idle()
        assertEquals(listOf("now"), ran)
        // Advancing the clock 500 ms runs later(), and only later(), after "now".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("now", "later"), ran)

        val thread = CompletableFuture<Thread>()
        viewModel.elsewhere { thread.complete(Thread.currentThread()) }
        // The runnable completes the future with its own thread, and get waits at most 5 seconds
        // for it.
        assertNotSame(Looper.getMainLooper().thread, thread.get(5, TimeUnit.SECONDS))
    }
}
