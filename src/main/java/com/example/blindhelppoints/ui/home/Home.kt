/*
 * Builds the home screen as a Scaffold whose bottom area stacks a sort bar, the navigation bar
 * and, only in favourites mode, a close button, while the body is a NavHost with three tabs:
 * transport, objects and traffic lights. Each tab records itself in selectedBarItem. It collects
 * either the full or the favourite list flow from HomeViewModel, depending on isFavorite, and
 * passes the result to PointScreen with a title that shows the count. The isFavorite state is
 * shared by all tabs and survives recreation through rememberSaveable. The top action button, the
 * close button and back presses toggle it, and onActionTopButtonClick decides between entering
 * favourites mode and starting a search.
 */
package com.example.blindhelppoints.ui.home

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.BottomBar
import com.example.blindhelppoints.ui.component.SortBar
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.main.BottomItem
import com.example.blindhelppoints.ui.menu.settings.model.RadiusPointsNearby
import com.example.blindhelppoints.ui.model.Point

/**
 * Главный экран с списком точек
 *
 *
 * @param favorite    флаг для отображения избранных точек
 * @param onMenuClick   обработчик нажатия кнопки меню
 * @param onSearchClick   обработчик нажатия кнопки поиска
 * @param onTransportSchedule обработчик нажатия кнопки расписания для [Transport]
 * @param onBusStopSchedule обработчик расписания ТС для [TransportStop]
 * @param onNavigateMapButton   обработчик нажатия на адрес точки
 * @param onPointAction   обработчик нажатия основной кнопки на каждой точке
 * @param onPropertyItem  обработчик кнопок на нижней панели свойств каждой точки
 */
@Composable
fun Home(
    viewModel: HomeViewModel,
    favorite: Boolean = false,
    onMenuClick: () -> Unit,
    onSearchClick: (String) -> Unit,
    onTransportSchedule: (Int) -> Unit,
    onBusStopSchedule: (Int) -> Unit,
    onNavigateMapButton: (Point) -> Unit,
    onPointAction: (String) -> Unit,
    onPropertyItem: (String) -> Unit,
    modifier: Modifier = Modifier,
    onExit: () -> Unit
) {
    // контроллер для нижней навигации
    val homeNavController = rememberNavController()
    // контекст активити
    val activity = LocalActivity.current
    // режим отображения избранных точек
    val isFavorite = rememberSaveable { mutableStateOf(favorite) }
    // The nearby radius comes from the LocalSettings composition local; when it is RADIUS_OFF, the
    // Object and Light tabs collect no nearby flow at all.
    val radiusPointsNearby = LocalSettings.current.radiusPointsNearby
    // Plain remember, not saveable, so after recreation this starts at Transport until the visible
    // destination composes and writes its own tab; SortBar reads it, and so does
    // onActionTopButtonClick to choose the search type.
    val selectedBarItem = remember { mutableStateOf(BottomItem.Transport) }

    Scaffold(
        bottomBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // SortBar receives whichever tab last recorded itself, so it follows the route
                // currently shown.
                SortBar(
                    currentBar = selectedBarItem.value
                )
                // нижняя панель навигации
                BottomBar(
                    bottomNavController = homeNavController
                )
                // The close button is visible only in favourites mode; pressing it clears
                // isFavorite, which makes every tab switch back to its full list on the next
                // recomposition.
                AnimatedVisibility(
                    visible = isFavorite.value,
                ) {
                    CloseButton(
                        modifier = Modifier
                    ) {
                        isFavorite.value = false
                    }
                }
            }

        }
    ) { innerPadding ->
        // навигация по экранам на главной
        NavHost(
            navController = homeNavController,
            startDestination = BottomItem.Transport.route,
            modifier = modifier.padding(innerPadding),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None }
        ) {
            // ТРАНСПОРТ
            composable(
                route = BottomItem.Transport.route
            ) {
                // Assigned each time this destination composes, so the sort bar and the search
                // type stay matched to the transport route.
                selectedBarItem.value = BottomItem.Transport
                // список точек (транспорт)
                val listPoints = if (isFavorite.value) {
                    // The flow is chosen again on every recomposition, so flipping isFavorite
                    // swaps which list is collected without leaving the tab.
                    viewModel.listFavoriteTransportFlow.collectAsStateWithLifecycle()
                } else {
                    viewModel.listTransportFlow.collectAsStateWithLifecycle()
                }
                // The transport tab always passes an empty nearby list; its title counts only
                // listPoints, so for example 12 favourite points give the transport string
                // followed by ": 12".
                PointScreen(
                    viewModel = viewModel,
                    tittle = stringResource(R.string.transport) + ": " + listPoints.value.size,
                    isFavorite = isFavorite.value,
                    listPoints = listPoints.value,
                    nearbyListPoints = listOf(),
                    onActionButtonClick = { onActionTopButtonClick(onSearchClick, isFavorite,
                        selectedBarItem = selectedBarItem)},
                    onMenuClick = onMenuClick,
                    onTransportSchedule = onTransportSchedule,
                    onBusStopSchedule = onBusStopSchedule,
                    onNavigateMapButton = onNavigateMapButton,
                    onPointAction = onPointAction,
                    onPropertyItem = onPropertyItem,
                )

                // The two handlers have opposite enabled flags, so only one is active at a time:
                // outside favourites, back finishes the activity (nothing happens if LocalActivity
                // is null), and inside favourites, back only leaves favourites mode.
                BackHandler(enabled = !isFavorite.value) {
                    activity?.finish()
                }
                BackHandler(enabled = isFavorite.value) {
                    isFavorite.value = false
                }
            }

            // ОБЪЕКТЫ
            composable(
                route = BottomItem.Object.route
            ) {
                // Records the objects tab so that SortBar and the search button act on objects
                // while this route is shown.
                selectedBarItem.value = BottomItem.Object

                // список точек
                val listPoints = if (isFavorite.value) {
                    viewModel.listFavoriteObjectFlow.collectAsStateWithLifecycle()
                } else {
                    viewModel.listObjectFlow.collectAsStateWithLifecycle()
                }
                // When the radius is off, the nearby list is a remembered empty list; otherwise it
                // is the nearby flow that matches favourites mode. Every branch yields a
                // State<List<Point>>, so the .value read below works the same way in each case.
                val listNearPoints = if (radiusPointsNearby == RadiusPointsNearby.RADIUS_OFF) {
                    remember { mutableStateOf(emptyList<Point>()) }
                } else {
                    if (isFavorite.value) {
                        viewModel.nearListFavoriteObjectFlow.collectAsStateWithLifecycle()
                    } else {
                        viewModel.nearListObjectFlow.collectAsStateWithLifecycle()
                    }
                }

                // The title counts only the main list; nearby points are passed separately and are
                // not included in the number.
                PointScreen(
                    viewModel = viewModel,
                    tittle = stringResource(R.string.objects) + ": " + listPoints.value.size,
                    isFavorite = isFavorite.value,
                    listPoints = listPoints.value,
                    nearbyListPoints = listNearPoints.value,
                    onActionButtonClick = { onActionTopButtonClick(onSearchClick, isFavorite,
                        selectedBarItem = selectedBarItem) },
                    onMenuClick = onMenuClick,
                    onTransportSchedule = onTransportSchedule,
                    onBusStopSchedule = onBusStopSchedule,
                    onNavigateMapButton = onNavigateMapButton,
                    onPointAction = onPointAction,
                    onPropertyItem = onPropertyItem,
                )

                // Same back behaviour as the transport tab: finish the activity normally, or leave
                // favourites mode when it is on.
                BackHandler(enabled = !isFavorite.value) {
                    activity?.finish()
                }
                BackHandler(enabled = isFavorite.value) {
                    isFavorite.value = false
                }
            }

            // СВЕТОФОРЫ
            composable(
                route = BottomItem.Light.route
            ) {
                // Records the traffic-light tab for SortBar and for the search type used by the
                // top action button.
                selectedBarItem.value = BottomItem.Light

                // список точек (светофоры)
                val listPoints = if (isFavorite.value) {
                    viewModel.listFavoriteTrafficLightFlow.collectAsStateWithLifecycle()
                } else {
                    viewModel.listTrafficLightFlow.collectAsStateWithLifecycle()
                }
                // Follows the objects tab: an empty remembered list when the radius is RADIUS_OFF,
                // otherwise the favourite or full nearby traffic-light flow.
                val listNearPoints = if (radiusPointsNearby == RadiusPointsNearby.RADIUS_OFF) {
                    remember { mutableStateOf(emptyList<Point>()) }
                } else {
                    if (isFavorite.value) {
                        viewModel.nearListFavoriteTrafficLightFlow.collectAsStateWithLifecycle()
                    } else {
                        viewModel.nearListTrafficLightFlow.collectAsStateWithLifecycle()
                    }
                }
                // The title combines the traffic-light string with the size of the main list only.
                PointScreen(
                    viewModel = viewModel,
                    tittle = stringResource(R.string.traffic_lights) + ": " + listPoints.value.size,
                    isFavorite = isFavorite.value,
                    listPoints = listPoints.value,
                    nearbyListPoints = listNearPoints.value,
                    onActionButtonClick = { onActionTopButtonClick(onSearchClick, isFavorite,
                        selectedBarItem = selectedBarItem)},
                    onMenuClick = onMenuClick,
                    onTransportSchedule = onTransportSchedule,
                    onBusStopSchedule = onBusStopSchedule,
                    onNavigateMapButton = onNavigateMapButton,
                    onPointAction = onPointAction,
                    onPropertyItem = onPropertyItem,
                )

                // Back finishes the activity outside favourites; inside favourites the second
                // handler only clears the mode.
                BackHandler(enabled = !isFavorite.value) {
                    activity?.finish()
                }
                BackHandler(enabled = isFavorite.value) {
                    isFavorite.value = false

                }
            }
        }
    }
}


/**
 * Handles the top button on every tab as a two-step action: the first press switches to
 * favourites, and a press while already in favourites starts a search.
 */
private fun onActionTopButtonClick(onSearchClick: (String)->Unit, isFavorite: MutableState<Boolean>,
                                   selectedBarItem: MutableState<BottomItem>){
    // Outside favourites mode the press only sets the flag, and the tabs recompose with their
    // favourite flows.
    if (!isFavorite.value) {
        // переход в режим избранных точек
        isFavorite.value = true
    } else{
        // In favourites mode the search receives the current tab's type; for example, on the
        // objects tab it calls onSearchClick with BottomItem.Object.type.
        onSearchClick(selectedBarItem.value.type)
    }
}
