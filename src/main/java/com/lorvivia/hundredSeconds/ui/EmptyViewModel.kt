package com.lorvivia.hundredSeconds.ui

/**
 * Gives screens with no logic of their own the shared events and thread helpers.
 */
class EmptyViewModel : BaseViewModel() {
    // Nothing to do here
}
