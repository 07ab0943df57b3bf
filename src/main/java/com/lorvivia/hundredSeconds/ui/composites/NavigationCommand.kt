/*
 * Navigation requests as values: go to given directions, go back, or go back to a destination id.
 */
package com.lorvivia.hundredSeconds.ui.composites

import androidx.navigation.NavDirections

sealed class NavigationCommand {
    data class To(val directions: NavDirections) : NavigationCommand()
    object Back : NavigationCommand()
    data class BackTo(val destinationId: Int) : NavigationCommand()
}
