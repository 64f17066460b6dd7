/*
 * Function object that navigates up on the controller it was built with.
 */
package com.example.blindhelppoints.ui.main

import androidx.navigation.NavHostController

internal class BusStopNavigateUp(private val receiver: NavHostController) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
