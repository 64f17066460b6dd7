/*
 * Runs a nested navigation graph for the service section, starting at a login screen that leads to
 * the service destination and to routes for active and resolved complaints, informers, point
 * property editing and a complaint detail screen. One ServiceViewModel and one collected complaint
 * state are created here and passed to the routes that need them, so those routes share that data.
 * The complaint detail route turns its path arguments into a display title and wires resolving a
 * complaint to a view-model callback that reports the result and, on success, reloads complaints
 * and goes back.
 */
package com.example.blindhelppoints.ui.menu.service

import android.widget.Toast
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.service.login.ServiceLoginScreen
import com.example.blindhelppoints.ui.menu.service.property.ServicePointPropertyScreen
import com.example.blindhelppoints.ui.pointProperty.screens.ComplaintType

@Composable
fun ServiceSection(
    onCloseButton: () -> Unit
) {
    // The controller is remembered inside this composable, so this graph keeps its own back stack,
    // separate from any outer navigation.
    val navController = rememberNavController()
    // Obtained outside NavHost, so it is scoped to the enclosing owner rather than to a back-stack
    // entry, and every route gets the same instance.
    val serviceViewModel = hiltViewModel<ServiceViewModel>()
    // Collection pauses while the lifecycle is below STARTED.
    val serviceComplaintsUiState = serviceViewModel.serviceComplaintsUiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // All four transitions are the same 400 ms fade, so forward and back navigation look alike.
    NavHost(
        navController = navController,
        startDestination = ServicesSectionRoutes.LoginScreen.title,
        modifier = Modifier.fillMaxSize(),
        enterTransition = { fadeIn(animationSpec = tween(400)) },
        exitTransition = { fadeOut(animationSpec = tween(400)) },
        popEnterTransition = { fadeIn(animationSpec = tween(400)) },
        popExitTransition = { fadeOut(animationSpec = tween(400)) }
    ) {
        composable(ServicesSectionRoutes.LoginScreen.title) {
            // The second callback pushes the service destination on top of login, which stays in
            // the back stack beneath it.
            ServiceLoginScreen(onCloseButton, { navController.navigate(ServicesSectionRoutes.ServiceSection.title) })
        }
        composable(ServicesSectionRoutes.ServiceSection.title) {
            // These content helpers return a function that is invoked with the animated scope and
            // the back-stack entry.
            ServiceNavDestination(serviceViewModel, { onCloseButton() }, navController)(this, it)
        }
        composable("active_complaint") {
            ServiceSectionComposable(serviceViewModel, navController, serviceComplaintsUiState, it)
        }
        composable("resolved_complaint") {
            serviceSectionNavContent(serviceViewModel, navController, serviceComplaintsUiState)(this, it)
        }
        composable("informers") {
            ServiceSectionInformersContent(navController)(this, it)
        }
        composable(
            "pointProperty/{point_mac}",
            arguments = listOf(
                navArgument("point_mac") { type = NavType.StringType },
            )
        ) {
            // The content reads point_mac from the back-stack entry's arguments.
            ServiceSectionPointPropertyContent(navController)(this, it)
        }
        composable(
            "point_property_screen/{point_mac}/{complaint_id}/{description}",
            arguments = listOf(
                navArgument("point_mac") { type = NavType.StringType },
                navArgument("complaint_id") { type = NavType.StringType },
                navArgument("description") { type = NavType.StringType }
            )
        ) {
            // A missing argument becomes an empty string, which is then passed to onSolveComplaint
            // unchanged.
            val complaintId = it.arguments?.getString("complaint_id") ?: ""
            // The description comes URI-encoded in the route, and navigation has decoded it
            var complaintTitle = it.arguments?.getString("description") ?: ""

            // Known complaint types are shown with their localized title
            if (complaintTitle == ComplaintType.POINT_UNAVAILABLE.typeToSend) {
                // A description that matches no known type is shown exactly as it arrived in the
                // route.
                complaintTitle = stringResource(ComplaintType.POINT_UNAVAILABLE.titleRes)
            } else if (complaintTitle == ComplaintType.WRONG_INFO.typeToSend) {
                complaintTitle = stringResource(ComplaintType.WRONG_INFO.titleRes)
            } else if (complaintTitle == ComplaintType.TECHNICAL_ISSUE.typeToSend) {
                complaintTitle = stringResource(ComplaintType.TECHNICAL_ISSUE.titleRes)
            } else if (complaintTitle == ComplaintType.INCONVENIENT_LOCATION.typeToSend) {
                complaintTitle = stringResource(ComplaintType.INCONVENIENT_LOCATION.titleRes)
            }

            val onSolveComplaint : () -> Unit = {
                serviceViewModel.onSolveComplaint(complaintId) { errorResponse ->
                if (errorResponse != null) {
                    // Only the exact text "No internet connection" is swapped for the localized
                    // string; any other error is shown as received.
                    val text =
                        if (errorResponse == "No internet connection") context.getString(R.string.no_internet_connection)
                        else errorResponse
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, context.getString(R.string.complaint_resolved), Toast.LENGTH_SHORT).show()
                    // Complaints are reloaded before navigating up, so the previous screen reads
                    // refreshed state.
                    serviceViewModel.fetchServiceComplaints()
                    navController.navigateUp()
                }
            } }
            // Changing parameters pushes the pointProperty route registered above, using the
            // point's MAC address as its argument.
            ServicePointPropertyScreen(
                descriptionComplaint = complaintTitle,
                onSolveComplaint = onSolveComplaint,
                onChangeParameters = { point -> navController.navigate("pointProperty/${point.macAddress}") },
                onCloseButton = navController::navigateUp
            )
        }
    }
}
