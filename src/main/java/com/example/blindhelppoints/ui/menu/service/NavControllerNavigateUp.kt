package com.example.blindhelppoints.ui.menu.service

import androidx.navigation.NavHostController

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Lets navigateUp be passed as () -> Unit; its Boolean result is dropped.
 */
internal class NavControllerNavigateUp(receiver: NavHostController) :
    AdaptedFunctionReference(
        0,
        receiver,
        NavHostController::class.java,
        "navigateUp",
        "navigateUp()Z",
        8
    ), Function0<Unit> {
    override fun invoke() {
        (this.receiver as NavHostController).navigateUp()
    }
}
