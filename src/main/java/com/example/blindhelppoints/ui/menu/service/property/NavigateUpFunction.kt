package com.example.blindhelppoints.ui.menu.service.property

import androidx.navigation.NavHostController

class NavigateUpFunction(
    private val controller: NavHostController,
) : () -> Unit {

    override fun invoke() {
        // The Boolean result of navigateUp is dropped to fit the () -> Unit shape.
        controller.navigateUp()
    }
}
