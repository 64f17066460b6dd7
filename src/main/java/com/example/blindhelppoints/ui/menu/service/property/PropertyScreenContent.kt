package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

/**
 * Content of one destination in the point property graph. isNewPoint is null for steps that only
 * ever edit an existing point.
 */
internal interface PropertyScreenContent {
    val point: ServicePoint
    val viewModel: PointPropertyViewModel
    val propertyNavController: NavHostController
    val isNewPoint: MutableState<Boolean>?
        get() = null

    @Composable
    fun AnimatedContentScope.invoke(it: NavBackStackEntry)
}
