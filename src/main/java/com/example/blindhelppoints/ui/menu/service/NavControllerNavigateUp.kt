/*
 * Wraps a NavHostController as a no-argument function that navigates up.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.navigation.NavHostController

internal class NavControllerNavigateUp(private val receiver: NavHostController) : Function0<Unit> {
    override fun invoke() {
        receiver.navigateUp()
    }
}
