/*
 * Wraps a controller's navigateUp as a plain function value and discards its Boolean result.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.navigation.NavHostController

class NavigateUpAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
