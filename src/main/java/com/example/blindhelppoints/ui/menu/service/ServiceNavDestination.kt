/*
 * Shows ServiceMenuScreen as a navigation destination, wiring its buttons to routes on the nested
 * service NavHostController. Closing, whether by the close button or by system back, cancels the
 * view model's request before calling onCloseButton.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class ServiceNavDestination(
    private val viewModel: ServiceViewModel,
    private val onCloseButton: () -> Unit,
    private val serviceNavController: NavHostController,
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Remembered against viewModel and onCloseButton, so the same lambda is reused across
        // recompositions until either changes.
        val onClose = remember(viewModel, onCloseButton) {
            {
                viewModel.cancelRequest()
                onCloseButton()
            }
        }

        // Keyed only on the controller, since navigation needs nothing else.
        val onActiveComplaint = remember(serviceNavController) {
            { serviceNavController.navigate("active_complaint") }
        }

        val onResolvedComplaint = remember(serviceNavController) {
            { serviceNavController.navigate("resolved_complaint") }
        }

        val onInformers = remember(serviceNavController) {
            { serviceNavController.navigate("informers") }
        }

        ServiceMenuScreen(
            onCloseButton = onClose,
            toActiveComplaint = onActiveComplaint,
            toResolvedComplaints = onResolvedComplaint,
            toInformers = onInformers,
        )

        val onBack = remember(viewModel, onCloseButton) {
            {
                viewModel.cancelRequest()
                onCloseButton()
            }
        }

        // Catches system back so it cancels the request and closes, rather than leaving through
        // default back handling.
        BackHandler(onBack = onBack)
    }
}
