/*
 * Wraps navigateUp as a () -> Unit callback for UI code.
 */
package com.example.blindhelppoints.ui.main

import androidx.navigation.NavHostController

class NavigateUpAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }

}
