/*
 * Callable object that calls navigateUp on the wrapped controller when invoked.
 */
package com.example.blindhelppoints.ui.main

import androidx.navigation.NavHostController

internal class PointActionNavigateUp(private val receiver: NavHostController) : () -> Unit {
    override fun invoke() {
        receiver.navigateUp()
    }
}
