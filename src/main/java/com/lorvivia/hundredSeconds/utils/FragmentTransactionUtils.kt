/*
 * Extension functions on FragmentActivity that show, swap and pop fragments in the
 * R.id.flFragments container through supportFragmentManager. Each push variant begins a
 * transaction and optionally records it on the back stack. It then sets enter, exit, pop-enter and
 * pop-exit animations, adds or replaces the fragment tagged by default with its class's simple
 * name, and commits allowing state loss, ignoring any exception. The pop helpers only reverse
 * transactions recorded with addToBackStack, so a fragment pushed with addToBackStack = false, or
 * through addFragment, is not undone by popFragment, restart or popAllFragments.
 */
package com.lorvivia.hundredSeconds.utils

import androidx.fragment.app.FragmentActivity
import com.lorvivia.hundredSeconds.R
import com.lorvivia.hundredSeconds.ui.bottomSheets.BottomSheetDialogBaseFragment
import com.lorvivia.hundredSeconds.ui.fragments.BaseFragment

/**
 * Adds on top with fades; add leaves any fragment already in the container attached underneath.
 */
fun FragmentActivity.pushPopupFragment(fragment: BaseFragment<*>, addToBackStack: Boolean =  true, name: String = fragment.javaClass.simpleName){
    try {
        val transaction = supportFragmentManager.beginTransaction()
        if(addToBackStack)
            // An unnamed entry is enough, since popping always reverses the top transaction and
            // plays the last two animations given.
            transaction.addToBackStack(null)
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
            R.anim.fade_in, R.anim.fade_out)
        transaction.add(R.id.flFragments, fragment, name)
        // Unlike commit, this does not throw after onSaveInstanceState, but the change may be lost
        // if the activity is later recreated.
        transaction.commitAllowingStateLoss()
    }catch (e:Exception){

    }
}

/**
 * Horizontal slide: the new fragment enters from the right and the old one exits left, and a pop
 * runs the reverse pair.
 */
fun FragmentActivity.pushFragmentAdd(fragment: BaseFragment<*>, addToBackStack: Boolean = true, name: String = fragment.javaClass.simpleName) {
    try {

        val transaction = supportFragmentManager.beginTransaction()
        if(addToBackStack)
            transaction.addToBackStack(null)
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right)
        transaction.add(R.id.flFragments, fragment, name)
        transaction.commitAllowingStateLoss()

    } catch (e: Exception) {

    }

}

/**
 * Vertical slide variant of the same add-and-record pattern.
 */
fun FragmentActivity.pushFragmentFromBottom(fragment: BaseFragment<*>, addToBackStack: Boolean = true, name: String = fragment.javaClass.simpleName) {
    try {

        val transaction = supportFragmentManager.beginTransaction()
        if(addToBackStack)
            transaction.addToBackStack(null)
        transaction.setCustomAnimations(R.anim.enter_from_below, R.anim.exit_to_above,
            R.anim.enter_from_above, R.anim.exit_to_below)
        transaction.add(R.id.flFragments, fragment, name)
        transaction.commitAllowingStateLoss()

    } catch (e: Exception) {

    }

}

/**
 * No setCustomAnimations call, so the transaction runs without custom animations.
 */
fun FragmentActivity.pushFragmentNoAnimation(fragment: BaseFragment<*>, addToBackStack: Boolean =  true, name: String = fragment.javaClass.simpleName) {
    try {

        val transaction = supportFragmentManager.beginTransaction()
        if(addToBackStack)
            transaction.addToBackStack(null)
        transaction.add(R.id.flFragments, fragment, name)
        transaction.commitAllowingStateLoss()

    } catch (e: Exception) {

    }

}

/**
 * replace removes every fragment currently in the container, including ones stacked by the add
 * variants. A recorded entry brings them all back on pop.
 */
fun FragmentActivity.pushFragmentNoAnimationReplace(fragment: BaseFragment<*>, addToBackStack: Boolean =  true, name: String = fragment.javaClass.simpleName) {
    try {

        val transaction = supportFragmentManager.beginTransaction()
        if(addToBackStack)
            transaction.addToBackStack(null)
        transaction.replace(R.id.flFragments, fragment, name)
        transaction.commitAllowingStateLoss()

    } catch (e: Exception) {

    }

}

/**
 * Same as pushFragmentNoAnimationReplace but with fades on both push and pop.
 */
fun FragmentActivity.pushFragmentFading(
    fragment: BaseFragment<*>, addToBackStack: Boolean =  true, name: String = fragment.javaClass.simpleName
) {
    try {

        val transaction = supportFragmentManager.beginTransaction()
        if(addToBackStack)
            transaction.addToBackStack(null)
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
            R.anim.fade_in, R.anim.fade_out)
        transaction.replace(R.id.flFragments, fragment, name)
        transaction.commitAllowingStateLoss()

    } catch (e: Exception) {
    }

}

fun FragmentActivity.showBottomSheet(bottomSheetDialogBaseFragment: BottomSheetDialogBaseFragment<*>){
    // Added with no container id, so the fragment lives outside R.id.flFragments. commit() here
    // throws IllegalStateException if state is already saved, and nothing catches it.
    supportFragmentManager.beginTransaction().add(bottomSheetDialogBaseFragment, bottomSheetDialogBaseFragment.javaClass.simpleName).commit()
}

fun FragmentActivity.addFragment(baseFragment: BaseFragment<*>){
    // Uses replace, not add, and is never put on the back stack, so no pop helper can undo it.
    supportFragmentManager.beginTransaction().replace(R.id.flFragments, baseFragment, baseFragment.javaClass.simpleName).commit()
}

fun FragmentActivity.popFragment():Boolean{
    var res = false
    try {
        // popBackStack only enqueues the pop, so backStackEntryCount drops later. The result just
        // tells the caller whether a pop was requested, and it is false on an empty stack.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            res = true
        }
    }catch (e: Exception){
        log("error in handling pop, e => $e")
    }
    return res
}

fun FragmentActivity.restart(){
    val fragmentManager = supportFragmentManager
    // The count is read once when the range is built and each call enqueues one pop of the top
    // entry. For example, a count of 3 gives three pops, clearing every recorded entry.
    for (i in fragmentManager.backStackEntryCount - 1 downTo  0) {
        fragmentManager.popBackStack()
    }
}

fun FragmentActivity.popAllFragments(){
    val fragmentManager = supportFragmentManager
    // Same effect as restart: the index is unused, so ascending order makes no difference and
    // count pops are enqueued.
    for (i in 0 until fragmentManager.backStackEntryCount){
        fragmentManager.popBackStack()
    }
}
