/*
 * Hosts a navigation graph of its own: the menu screen sends route strings to a local
 * NavController, which opens settings, complaints or the about-app screen, and the about-app
 * screen can open the service section. Each sub-screen's close action pops one entry with
 * navigateUp. Every transition is a 400 ms fade.
 */
package com.example.blindhelppoints.ui.menu

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.example.blindhelppoints.ui.main.GlobalRoutes
import com.example.blindhelppoints.ui.menu.complaints.MyComplaintsNavGraph
import com.example.blindhelppoints.ui.menu.service.AboutAppScreen
import com.example.blindhelppoints.ui.menu.service.ServiceSection
import com.example.blindhelppoints.ui.menu.service.ServicesSectionRoutes
import com.example.blindhelppoints.ui.menu.settings.Settings

@Composable
fun Menu(
    onFavoriteClick: () -> Unit,
    onSearchClick: () -> Unit,
    onEducationClick: () -> Unit,
    onCloseButton: () -> Unit
) {
    // The controller is created and remembered here, so this back stack is separate from any outer
    // graph and lasts only while Menu stays composed.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = GlobalRoutes.ScreenMenu.route,
        modifier = Modifier.fillMaxSize(),
        enterTransition = { fadeIn(tween(400)) },
        exitTransition = { fadeOut(tween(400)) },
        popEnterTransition = { fadeIn(tween(400)) },
        popExitTransition = { fadeOut(tween(400)) }
    ) {
        // Only this destination receives the caller's callbacks. Its close goes straight to the
        // caller, while item clicks push the given route onto the local stack.
        composable(route = GlobalRoutes.ScreenMenu.route) {
            // The unnamed arguments after the named ones compile only while onCloseButton and
            // onItemMenuClick stay in the first two parameter positions.
            MenuScreen(
                onCloseButton = onCloseButton,
                onItemMenuClick = { navController.navigate(it) },
                onFavoriteClick,
                onSearchClick,
                onEducationClick
            )
        }
        //Меню
        composable(route = MenuScreenItems.ScreenSettings.route) {
            Settings { navController.navigateUp() }
        }

        // Closing the complaints graph pops back to the menu in this stack.
        composable(route = MenuScreenItems.ScreenComplaints.route) {
            MyComplaintsNavGraph(onCloseButton = { navController.navigateUp() })
        }
        // The about-app screen is the only way into the service section shown here, and it
        // navigates by the section's title string.
        composable(route = MenuScreenItems.ScreenAboutApp.route) {
            AboutAppScreen(
                onCloseButton = { navController.navigateUp() },
                navigateToServiceMenu = { navController.navigate(ServicesSectionRoutes.ServiceSection.title) }
            )
        }
        // Registered under that same title, so the two strings must stay equal or the navigate
        // call finds no destination.
        composable(route = ServicesSectionRoutes.ServiceSection.title){
            ServiceSection(onCloseButton = { navController.navigateUp() })
        }
    }
}
