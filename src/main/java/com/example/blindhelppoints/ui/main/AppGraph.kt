/*
 * Builds the app's top-level screen: a navigation host whose destinations all fade in and out over
 * 400 ms, with dialogs drawn over it for onboarding, the activation session countdown, queue
 * updates and choosing a navigation app. AppGraph creates the shared states and passes them to the
 * destinations and to a PointEventCollector, which reads events from the view model's event flow.
 * onGoToNavigationApp opens the chooser by filling the app list and the selected point when more
 * than one app matches. onAppSelected then launches the chosen app and clears the point, which
 * closes the chooser.
 */
package com.example.blindhelppoints.ui.main

import android.content.Context
import android.content.pm.ResolveInfo
import android.widget.Toast
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.domain.model.QueueUpdate
import com.example.blindhelppoints.ui.home.HomeViewModel
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.onboarding.OnboardingDialog
import com.example.blindhelppoints.ui.utils.AppInfo
import com.example.blindhelppoints.ui.utils.VibrationManager
import com.example.blindhelppoints.ui.utils.VolumeControlHandler
import com.example.blindhelppoints.ui.utils.buildSpecificIntentForApp
import com.example.blindhelppoints.ui.utils.getNavigationApps

/**
 * Each remembered state below survives recomposition, and every dialog is shown only while its
 * state holds a value, so writing a state from a destination or a collector is how an overlay
 * opens or closes.
 */
@Composable
fun AppGraph(
    viewModel: HomeViewModel,
    showOnboarding: MutableState<Boolean>,
    closeOnboarding: () -> Unit,
    completeEducation: () -> Unit,
    vibrationManager: VibrationManager,
    settings: AppSettings = LocalSettings.current
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    val dialogState = viewModel.dialogState.collectAsStateWithLifecycle()
    // Null means no queue dialog. A QueueUpdate placed here by the event collector shows
    // QueueDialog until its close callback resets the value to null.
    val queueUpdate = remember { mutableStateOf<QueueUpdate?>(null) }
    // Holds the point to route to while the app chooser is open. The matching app list is kept in
    // selectedApp.
    val selectedPoint = remember { mutableStateOf<Point?>(null) }
    val selectedApp = remember { mutableStateOf(emptyList<AppInfo>()) }
    val lifecycle = LocalLifecycleOwner.current

    // The key is the constant true, so startCollect runs once when AppGraph enters composition,
    // not again on each recomposition.
    LaunchedEffect(true) {
        viewModel.startCollect(lifecycle)
    }

    VolumeControlHandler(
        viewModel = viewModel
    )
    // Keyed on the notification settings. When they change, the running collect is cancelled and a
    // new collector is built with the current settings, so events are never handled with outdated
    // settings.
    LaunchedEffect(settings.notificationSettings) {
        viewModel.eventFlow.collect(
            PointEventCollector(
                dialogState = dialogState,
                showOnboarding = showOnboarding,
                settings = settings,
                vibrationManager = vibrationManager,
                showQueueDialog = queueUpdate,
                context = context
            )
        )
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(bottom = 8.dp)
    ) {
        // Next goes straight to the education screen. Later marks education done, so the
        // user does not need that screen.
        if (showOnboarding.value) {
            OnboardingDialog(
                onLater = {
                    completeEducation()
                    closeOnboarding()
                },
                onNext = {
                    navController.navigate(GlobalRoutes.Education.route)
                    closeOnboarding()
                },
            )
        }
        // Both checks must pass. A visible state whose remainingTime has reached 0 shows no
        // session dialog.
        if (dialogState.value.isVisible && dialogState.value.remainingTime > 0)
            ActivationSession(
                onDismissRequest = {}, // Dismissing by tapping outside is ignored
                time = dialogState.value.remainingTime,
                stopSession = { viewModel.stopSession() },
                continueSession = { viewModel.continueSession() },
            )
        // The non-null update is handed to the dialog as `it`, and closing the dialog clears the
        // state.
        queueUpdate.value?.let {
            QueueDialog(
                data = it,
                onClose = { queueUpdate.value = null }
            )
        }
        // The chooser stays until it is dismissed or an app is picked. Both paths set
        // selectedPoint back to null.
        if (selectedPoint.value != null) {
            NavigationAppChooserDialog(
                apps = selectedApp.value,
                onAppSelected = { selectedAppResolveInfo ->
                    onAppSelected(context, selectedPoint, selectedAppResolveInfo)
                },
                onDismiss = {
                    selectedPoint.value = null
                }
            )
        }
        NavHost(
            navController = navController,
            startDestination = GlobalRoutes.Home.route,
            modifier = Modifier.fillMaxSize(),
            enterTransition = {
                fadeIn(
                    animationSpec = tween(400)
                )
            },
            exitTransition = {
                fadeOut(
                    animationSpec = tween(400)
                )
            },
            popEnterTransition = {
                fadeIn(
                    animationSpec = tween(400)
                )
            },
            popExitTransition = {
                fadeOut(
                    animationSpec = tween(400)
                )
            }
        ) {
            // The favorite_section flag falls back to false when it is not supplied.
            composable(
                route = GlobalRoutes.Home.route,
                arguments = listOf(navArgument("favorite_section") {
                    type = NavType.BoolType
                    defaultValue = false
                })
            ) {
                // Each destination function returns a composable lambda. It is called here with
                // the AnimatedContentScope receiver (this) and the NavBackStackEntry (it), so it
                // can read its own arguments.
                HomeDestination(
                    globalNavController = navController,
                    viewModel = viewModel,
                    context = context, appList = selectedApp, showNavigationDialog = selectedPoint
                )(this, it)
            }
            // point_mac_address has no default, so this screen can only be reached with an address
            // given.
            composable(
                route = GlobalRoutes.PointAction.route,
                arguments = listOf(navArgument("point_mac_address") {
                    type = NavType.StringType
                })
            ) {
                PointActionDestination(
                    globalNavController = navController
                )(this, it)
            }
            // The bus id is parsed as an Int from the route.
            composable(
                route = GlobalRoutes.TransportSchedule.route,
                arguments = listOf(navArgument("point_bus_id") {
                    type = NavType.IntType
                })
            ) {
                TransportDestination(
                    globalNavController = navController
                )(this, it)
            }
            composable(
                route = GlobalRoutes.BusStopSchedule.route,
                arguments = listOf(navArgument("point_stop_id") {
                    // The stop id is parsed as an Int in the same way as the bus id above.
                    type = NavType.IntType
                })
            ) {
                BusStopDestination(
                    globalNavController = navController
                )(this, it)
            }
            composable(
                route = GlobalRoutes.PointProperty.route,
                arguments = listOf(navArgument("point_mac_address") {
                    type = NavType.StringType
                })
            ) {
                // Like Home and Search, this screen gets the chooser states so it can start
                // navigation to a point.
                PointPropertyContent(
                    globalNavController = navController,
                    context = context, appList = selectedApp, showNavigationDialog = selectedPoint
                )(this, it)
            }
            // Both arguments are optional. A search opened with neither one is not from favourites
            // and covers type "all".
            composable(
                route = GlobalRoutes.Search.route,
                arguments = listOf(navArgument("searchFromFavorite") {
                    type = NavType.BoolType
                    defaultValue = false
                }, navArgument("searchFromType") {
                    type = NavType.StringType
                    defaultValue = "all"
                })
            ) {
                SearchContent(
                    globalNavController = navController,
                    context = context, appList = selectedApp, showNavigationDialog = selectedPoint
                )(this, it)
            }

            composable(
                route = GlobalRoutes.Menu.route,
            ) {
                MenuContent(
                    globalNavController = navController
                )(this, it)
            }

            // Reached from the onboarding dialog's Next button, and it can also mark education as
            // done.
            composable(
                route = GlobalRoutes.Education.route
            ) {
                EducationDestination(
                    globalNavController = navController,
                    completeEducation = completeEducation,
                )(this, it)
            }
        }
    }
}

/**
 * Picks how to open navigation to a point based on how many apps match. With none, a long toast is
 * shown. With one, that app's intent starts at once and no dialog appears. With, for example,
 * three apps, the list and the point are stored, and AppGraph then shows the chooser.
 */
internal fun onGoToNavigationApp(
    context: Context,
    selectedApp: MutableState<List<AppInfo>>,
    selectedPoint: MutableState<Point?>,
    point: Point
) {
    val apps = getNavigationApps(context, point)
    if (apps.isEmpty()) {
        Toast.makeText(context, "Навигационные приложения не найдены", Toast.LENGTH_LONG).show()
    } else if (apps.size == 1) {
        val appIntent = buildSpecificIntentForApp(context, apps[0].resolveInfo, point)
        context.startActivity(appIntent)
    } else {
        // Both writes are needed: the point makes the chooser appear, and the list supplies its
        // entries.
        selectedApp.value = apps
        selectedPoint.value = point
    }
}

/**
 * Precondition: selectedPoint is non-null. This holds because the chooser that calls this is
 * composed only while the point is set; otherwise the !! would throw.
 */
private fun onAppSelected(
    context: Context,
    selectedPoint: MutableState<Point?>,
    selectedAppResolveInfo: ResolveInfo
) {
    // The intent is built before the point is cleared, because building it reads that point.
    val appIntent =
        buildSpecificIntentForApp(context, selectedAppResolveInfo, selectedPoint.value!!)
    // Clearing the point removes the chooser before the app's activity starts.
    selectedPoint.value = null
    context.startActivity(appIntent)
}
