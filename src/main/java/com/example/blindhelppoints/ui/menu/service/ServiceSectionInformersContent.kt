/*
 * Shows the informers list inside the service navigation graph. Tapping a point opens its property
 * route on the same controller, and the close button steps back one destination.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.service.informers.InformersScreen

internal class ServiceSectionInformersContent(
    private val serviceNavController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        InformersScreen(
            title = stringResource(R.string.available_informants),
            onItemClick = { point ->
                serviceNavController.navigate("pointProperty/${point.macAddress}")
            },
            onCloseButton = serviceNavController::navigateUp
        )
    }
}
