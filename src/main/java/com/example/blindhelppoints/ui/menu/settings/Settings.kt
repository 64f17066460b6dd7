/*
 * Builds the settings section as its own nested navigation graph: a NavHost owned by this
 * composable opens on the main settings screen and maps each sub-screen route to its destination.
 * Every destination gets the same settings view model and the local nav controller, so sub-screens
 * share one view model instance and move within this graph. The main screen receives one lambda
 * per sub-screen that pushes that route, and closing the whole section is passed up through
 * onCloseButton. Two routes carry an integer path argument that their destinations read from the
 * back stack entry.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.example.blindhelppoints.LocalSettingsViewModel
import com.example.blindhelppoints.ui.menu.settings.model.SettingScreenItems

/**
 * The view model defaults to whatever LocalSettingsViewModel provides in the composition, so
 * callers inside that provider can omit it, and passing one explicitly changes it for every
 * destination below. Only the main settings screen receives onCloseButton; sub-screens get the nav
 * controller instead.
 */
@Composable
fun Settings(
    settingsViewModel: SettingsViewModel = LocalSettingsViewModel.current,
    onCloseButton: () -> Unit
) {
    // The remembered controller keeps this graph's back stack across recompositions; creating a
    // new one each time would reset the section to the start destination. It is distinct from any
    // outer controller, so this back stack exists only while this composable stays in the
    // composition.
    val settingsNavController = rememberNavController()
    // Forward moves fade over 150 ms and pops fade over 100 ms, so going back to the list is a
    // little quicker. The start destination route has to be one of the routes registered in the
    // builder, or the graph cannot be built.
    NavHost(
        navController =
            settingsNavController,
        startDestination =
            SettingScreenItems.SettingScreen.route,
        modifier = Modifier.fillMaxSize(),
        enterTransition = {
            fadeIn(animationSpec = tween(
                150))
        },
        exitTransition = {
            fadeOut(animationSpec = tween(
                150))
        },
        popEnterTransition = {
            fadeIn(animationSpec = tween(
                100))
        },
        popExitTransition = {
            fadeOut(animationSpec = tween(
                100))
        },
        builder = {
            composable(
                route = SettingScreenItems.SettingScreen.route,
                content = {
                    SettingsScreen(
                        settingsViewModel = settingsViewModel,
                        onNavigateToLanguageSettings = {
                            settingsNavController
                                .navigate(
                                    SettingScreenItems
                                        .Language.route)
                        },
                        onNavigateToTransportAttributesOrderSettings = {
                            settingsNavController
                                .navigate(
                                    SettingScreenItems
                                        .TransportAttributesOrder.route)
                        },
                        onNavigateToRadiusPointsNearbySettings = {
                            settingsNavController
                                .navigate(
                                    SettingScreenItems
                                        .RadiusPointsNearbySettings.route)
                        },
                        onNavigateToFontSizeSettings = {
                            settingsNavController
                                .navigate(
                                    SettingScreenItems
                                        .FontSize.route)
                        },
                        onNavigateToThemeSettings = {
                            settingsNavController
                                .navigate(
                                    SettingScreenItems
                                        .AppTheme.route)
                        },
                        onNavigateToNotificationSettings = {
                            settingsNavController
                                .navigate(
                                    SettingScreenItems
                                        .NotificationSettings.route)
                        },
                        onNavigateToSetDefaultSettings = {
                            settingsNavController
                                .navigate(
                                    SettingScreenItems
                                        .SetDefaultSettings.route)
                        },
                        onCloseButton = onCloseButton,
                    )
                }
            )
            composable(
                route = SettingScreenItems.RadiusPointsNearbySettings.route,
                content = {
                    RadiusPointsNearbyDestination(settingsViewModel, settingsNavController)(this, it)
                }
            )

            composable(
                route = SettingScreenItems.TransportAttributesOrder.route,
                content = {
                    TransportAttributesOrderDestination(settingsViewModel, settingsNavController)(this, it)
                }
            )

            composable(
                route = SettingScreenItems.Language.route,
                content = {
                    with(SettingsLanguageRoute(settingsViewModel, settingsNavController)) { Content(it) }
                }
            )

            composable(
                route = SettingScreenItems.FontSize.route,
                content = {
                    with(SettingsFontSizeRoute(settingsViewModel, settingsNavController)) { Content(it) }
                }
            )

            composable(
                route = SettingScreenItems.AppTheme.route,
                content = {
                    with(SettingsThemeRoute(settingsViewModel, settingsNavController)) { Content(it) }
                }
            )

            composable(
                route = SettingScreenItems.NotificationSettings.route,
                content = {
                    with(SettingsNotificationRoute(settingsNavController, settingsViewModel)) { Content(it) }
                }
            )

            composable(
                route = "set_repetition_count/{rep_ord}",
                arguments = listOf(
                    navArgument(name = "rep_ord") {
                        // IntType makes Navigation parse the {rep_ord} path segment as an Int, so
                        // a route such as "set_repetition_count/2" yields rep_ord = 2, while a
                        // non-numeric segment fails to parse. This route and the vibration one are
                        // literal strings rather than SettingScreenItems entries, so any code that
                        // builds them must match this pattern by hand. The content calls the
                        // destination object's invoke with the back stack entry.
                        type = NavType.IntType
                    }
                ),
                content = {
                    with(SettingsRepetitionCountContent(settingsViewModel, settingsNavController)) { invoke(it) }
                }
            )

            composable(
                route = "set_vibration_template/{vibr_ord}",
                arguments = listOf(
                    navArgument(name = "vibr_ord") {
                        // As with rep_ord, "set_vibration_template/0" gives vibr_ord = 0 in the
                        // entry's arguments. Destinations written as (this, it) are invoked with
                        // the animated content scope as the first argument and the back stack
                        // entry as the second, which lets them read arguments and use the
                        // transition scope.
                        type = NavType.IntType
                    }
                ),
                content = {
                    VibrationTemplateDestination(settingsViewModel, settingsNavController)(this, it)
                }
            )

            composable(
                route = SettingScreenItems.SetDefaultSettings.route,
                content = {
                    DefaultSettingsDestination(settingsViewModel, settingsNavController)(this, it)
                }
            )
        }
    )
}
