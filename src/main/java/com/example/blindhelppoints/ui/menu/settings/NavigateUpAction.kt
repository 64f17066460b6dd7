/*
 * Wraps a NavHostController as a no-argument function that navigates up one level each time it is
 * called.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.navigation.NavHostController

internal class NavigateUpAction(
    private val receiver: NavHostController,
) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
