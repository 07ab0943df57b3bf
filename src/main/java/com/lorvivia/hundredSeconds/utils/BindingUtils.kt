package com.lorvivia.hundredSeconds.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.lorvivia.hundredSeconds.ui.activities.BaseActivity
import com.lorvivia.hundredSeconds.ui.bottomSheets.BottomSheetDialogBaseFragment
import com.lorvivia.hundredSeconds.ui.fragments.BaseFragment
import java.lang.reflect.ParameterizedType

fun <T : ViewBinding> getBinding(activity: BaseActivity<T>): T =
    inflateBinding(activity, activity.layoutInflater, null)

fun <T : ViewBinding> getBinding(fragment: BaseFragment<T>, inflater: LayoutInflater, container: ViewGroup?): T =
    inflateBinding(fragment, inflater, container)

fun <T : ViewBinding> BottomSheetDialogBaseFragment<T>.getBinding(inflater: LayoutInflater, container: ViewGroup?): T =
    inflateBinding(this, inflater, container)

/**
 * Inflates the binding class that the screen gives as its type argument, through the binding's
 * generated static inflate. The superclass chain is walked, as generated classes (Hilt_*) may sit
 * between the screen and its base.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, container: ViewGroup?): T {
    val bindingClass = generateSequence<Class<*>>(owner.javaClass) { it.superclass }
        .mapNotNull { (it.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.first() as? Class<*> }
        .first { ViewBinding::class.java.isAssignableFrom(it) }
    return bindingClass
        .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        .invoke(null, inflater, container, false) as T
}
