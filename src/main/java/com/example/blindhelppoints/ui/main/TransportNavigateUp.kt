/*
 * Invocable wrapper whose invoke calls navigateUp on the controller it holds.
 */
package com.example.blindhelppoints.ui.main

import androidx.navigation.NavHostController

internal class TransportNavigateUp(private val receiver: NavHostController) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
