/*
 * Shows a service complaint's points in three tabs (transport, objects and traffic lights) inside
 * a scaffold with a bottom navigation bar and a close button. One nav controller is shared by the
 * bottom bar and the NavHost, so choosing a bottom item switches the shown destination. Every
 * destination renders the same screen, each with a different list from the complaint. All of them
 * share one search-bar visibility flag and the view model's search fields and change handlers.
 */
package com.example.blindhelppoints.ui.menu.service.complaints

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.example.blindhelppoints.ui.component.BottomBar
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.main.BottomItem
import com.example.blindhelppoints.ui.menu.service.ServiceComplaint
import com.example.blindhelppoints.ui.menu.service.ServiceViewModel
import com.example.blindhelppoints.ui.utils.isKeyboardOpen

/**
 * The caller supplies the complaint data, the view model and the menu, item and close callbacks.
 * This composable owns only the navigation and search-bar visibility state.
 */
@Composable
fun ServiceComplaintsNavGraph(
    title: String,
    onMenuClick: () -> Unit,
    onItemClick: (ServiceComplaintPointUI) -> Unit,
    complaint: ServiceComplaint,
    onCloseButton: () -> Unit,
    viewModel: ServiceViewModel
) {
    // The same controller must reach both BottomBar and NavHost. A separate controller for either
    // one would leave the bar's taps with no effect on the shown destination.
    val navController = rememberNavController()
    // This flag is remembered here, above the NavHost, so search-bar visibility carries over when
    // the user switches tabs. Each tab's search button flips this same flag.
    val showSearchBar: MutableState<Boolean> = remember { mutableStateOf(false) }

    // Its value is read inside the bottomBar lambda, so the bar reappears or disappears as that
    // value changes.
    val isKeyboardOpen = isKeyboardOpen()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {},
        bottomBar = {
            // The bottom bar is hidden while the on-screen keyboard is shown
            if (!isKeyboardOpen.value) {
                // The Column stacks the close button below the navigation bar, and both sit in the
                // bottom slot.
                Column {
                    BottomBar(bottomNavController = navController)
                    CloseButton(onClick = onCloseButton)
                }
            }
        },
        content = {
            NavHost(
                navController = navController,
                startDestination = BottomItem.Transport.route,
                modifier = Modifier.padding(it),
                enterTransition = { fadeIn(tween(400)) },
                exitTransition = { fadeOut(tween(400)) },
                popEnterTransition = { fadeIn(tween(400)) },
                popExitTransition = { fadeOut(tween(400)) }
            ) {
                // This is the start destination, with a 400 ms fade on every transition. The title
                // is the caller's title, a space and the tab's string resource, so a title
                // "Complaints" becomes "Complaints " followed by the transport label.
                composable(route = BottomItem.Transport.route) {
                    ServiceComplaintsScreen(
                        tittle = title + " " + stringResource(BottomItem.Transport.titleId),
                        searchName = viewModel.searchName,
                        searchAddress = viewModel.searchAddress,
                        onChangeSearchName = viewModel::onChangeSearchName,
                        onChangeSearchAddress = viewModel::onChangeSearchAddress,
                        points = complaint.listTransport,
                        onItemClick = { onItemClick(it) },
                        onSearchButtonClick = { showSearchBar.value = !showSearchBar.value },
                        onMenuClick = onMenuClick,
                        showSearchBar = showSearchBar.value
                    )
                }
                // Same wiring as the transport tab, fed from listObject. Search text comes from
                // the shared view model, so text typed in one tab also appears in the others.
                composable(route = BottomItem.Object.route) {
                    ServiceComplaintsScreen(
                        tittle = title + " " + stringResource(BottomItem.Object.titleId),
                        searchName = viewModel.searchName,
                        searchAddress = viewModel.searchAddress,
                        onChangeSearchName = viewModel::onChangeSearchName,
                        onChangeSearchAddress = viewModel::onChangeSearchAddress,
                        points = complaint.listObject,
                        onItemClick = { onItemClick(it) },
                        onSearchButtonClick = { showSearchBar.value = !showSearchBar.value },
                        onMenuClick = onMenuClick,
                        showSearchBar = showSearchBar.value
                    )
                }
                // Traffic-light tab, fed from listTrafficLights, with the same title, search and
                // click wiring as the other two tabs.
                composable(route = BottomItem.Light.route) {
                    ServiceComplaintsScreen(
                        tittle = title + " " + stringResource(BottomItem.Light.titleId),
                        searchName = viewModel.searchName,
                        searchAddress = viewModel.searchAddress,
                        onChangeSearchName = viewModel::onChangeSearchName,
                        onChangeSearchAddress = viewModel::onChangeSearchAddress,
                        points = complaint.listTrafficLights,
                        onItemClick = { onItemClick(it) },
                        onSearchButtonClick = { showSearchBar.value = !showSearchBar.value },
                        onMenuClick = onMenuClick,
                        showSearchBar = showSearchBar.value
                    )
                }
            }
        }
    )
}
