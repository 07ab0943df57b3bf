package com.lorvivia.hundredSeconds.ui

/**
 * Wraps a value that must be handled once, such as a prompt: only the first read gets it.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
