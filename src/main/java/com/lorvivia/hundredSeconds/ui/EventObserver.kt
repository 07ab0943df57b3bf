/*
 * Hands an event's content to the callback only when getContentIfNotHandled returns non-null; null
 * events are skipped.
 */
package com.lorvivia.hundredSeconds.ui

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    override fun onChanged(event: Event<out T>?) {
        event?.getContentIfNotHandled()?.let { value ->
            onEventUnhandledContent(value)
        }
    }
}
