/*
 * Function object that navigates up on its stored controller when invoked.
 */
package com.example.blindhelppoints.ui.main

import androidx.navigation.NavHostController

internal class HomeNavigateUp(private val receiver: NavHostController) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
