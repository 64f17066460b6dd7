/*
 * Renders a screen of points as a scaffold with a top bar over a lazy list: the main points first,
 * then, when there are any, a separate section of nearby points. Each row gets a tap, a long press
 * and a list of accessibility custom actions built from the point's status and its bus and stop
 * ids, so screen-reader users can reach the same operations by gesture. Taps on main rows report
 * the MAC address and then toggle the point through the view model. Sound actions call the view
 * model directly, while navigation, schedules and properties go to the caller's callbacks.
 */
package com.example.blindhelppoints.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.topBar.LeftButtonType
import com.example.blindhelppoints.ui.component.topBar.TopBarWithState
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.model.PointStatus

@Composable
fun PointScreen(
    modifier: Modifier = Modifier,
    viewModel: HomeViewModel,
    tittle: String,
    isFavorite: Boolean,
    listPoints: List<Point>,
    nearbyListPoints: List<Point>,
    onActionButtonClick: () -> Unit,
    onMenuClick: () -> Unit,
    onTransportSchedule: (idSchedule: Int) -> Unit,
    onBusStopSchedule: (idSchedule: Int) -> Unit,
    onNavigateMapButton: (Point) -> Unit,
    onPointAction: (action: String) -> Unit,
    onPropertyItem: (mac: String) -> Unit
) {
    // Wrapping the bound method reference in rememberUpdatedState means row callbacks created in
    // earlier compositions still call the toggle on the current view model instance.
    val currentOnToggle by rememberUpdatedState(viewModel::onToggleActivatePoint)
    val context = LocalContext.current

    // The top bar's left button shows FAVORITE while the screen is not in favorite mode and SEARCH
    // once it is.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopBarWithState(
                tittle = tittle,
                type = if (!isFavorite) LeftButtonType.FAVORITE else LeftButtonType.SEARCH,
                onActionButtonClick = onActionButtonClick,
                onMenuClick = onMenuClick
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = modifier.padding(innerPadding),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Rows are produced by index over the list's size, so each lambda reads its point
            // straight from listPoints.
            items(
                count = listPoints.size,
            ) { idx ->
                val point = listPoints[idx]
                // Состояние, которое всегда ссылается на актуальный объект point
                val currentPoint by rememberUpdatedState(point)
                
                // The MAC address comes from the point captured in this composition, but the
                // toggle reads currentPoint, so it uses the newest status and pointItem even if
                // the callback is older than the data.
                val pointActionCallback = {
                    onPointAction(point.macAddress)
                    currentOnToggle(currentPoint.status, currentPoint.pointItem!!)
                }

                // Action order matters to screen readers and is route, then four sound speeds,
                // then transport schedule, then stop schedule. For example, an INACTIVE point with
                // busId "12" and a blank busStopId ends up with 6 actions.
                var actions = mutableListOf<CustomAccessibilityAction>()
                // Only INACTIVE points offer a route. INACTIVE is also not ACTIVE, so these points
                // get the sound actions below as well.
                if (point.status == PointStatus.INACTIVE) {
                    actions.add(CustomAccessibilityAction(stringResource(R.string.create_route_to_point)) {
                        onNavigateMapButton(point)
                        return@CustomAccessibilityAction true
                    })
                }
                // Every status except ACTIVE exposes the four sound-speed actions. An ACTIVE point
                // gets none of the route or sound actions.
                if (point.status != PointStatus.ACTIVE){
                    actions.addAll(
                        listOf(
                            CustomAccessibilityAction( stringResource(R.string.gest_sound_fast)) {
                                viewModel.acSoundFast(point)
                                true
                            },
                            CustomAccessibilityAction( stringResource(R.string.gest_sound_default)) {
                                viewModel.acSoundMain(point)
                                true
                            },
                            CustomAccessibilityAction( stringResource(R.string.gest_sound_normal)) {
                                viewModel.acSoundMedium(point)
                                true
                            },
                            CustomAccessibilityAction( stringResource(R.string.gest_sound_slow)) {
                                viewModel.acSoundSlow(point)
                                true
                            }
                        )
                    )
                }
                // The transport schedule action appears only when busId has non-blank text, which
                // is then parsed to an Int when the action runs.
                if (!point.busId.isNullOrBlank()) {
                    actions.add(
                        CustomAccessibilityAction(
                            stringResource(R.string.gest_open_transport_sched),
                            action = {
                                onTransportSchedule(point.busId.toInt())
                                true
                            }
                        ))
                }
                // The stop schedule action follows the same rule for busStopId.
                if (!point.busStopId.isNullOrBlank()) {
                    actions.add(
                        CustomAccessibilityAction(
                            stringResource(R.string.gest_open_stop_sched),
                            action = {
                                onBusStopSchedule(point.busStopId.toInt())
                                true
                            }
                        )
                    )
                }

                // A long press hands the MAC address to the properties callback, separate from the
                // tap's toggle.
                ItemPoint(
                    point = point,
                    onOneTap = pointActionCallback,
                    onLongPress = { onPropertyItem(point.macAddress) },
                    customActionsList = actions,
                )
            }
            // The spacer, the header item and the nearby rows are emitted only for a non-empty
            // nearby list, so an empty list adds no trailing gap.
            if (nearbyListPoints.isNotEmpty()) {
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                item(content = ComposableSingletonsPointScreenKt.lambda_1)
                items(
                    count = nearbyListPoints.size,
                ) { idx ->
                    val point = nearbyListPoints[idx]
                    // Nearby rows always start with the route action and never get sound or
                    // transport actions. With a non-blank busStopId they have 2 actions, otherwise
                    // 1.
                    var actions = mutableListOf<CustomAccessibilityAction>(CustomAccessibilityAction(stringResource(R.string.create_route_to_point)) {
                        onNavigateMapButton(point)
                        return@CustomAccessibilityAction true
                    })
                    if (!point.busStopId.isNullOrBlank()) {
                        actions.add(
                            CustomAccessibilityAction(
                                stringResource(R.string.gest_open_stop_sched),
                                action = {
                                    onBusStopSchedule(point.busStopId.toInt())
                                    true
                                }
                            )
                        )
                    }
                    // Tapping a nearby row opens map navigation instead of toggling, because these
                    // points are not part of the main list.
                    NearItemPoint(
                        point = point,
                        onOneTap = { onNavigateMapButton(point) },
                        onLongPress = { onPropertyItem(point.macAddress) },
                        customActionsList = actions
                    )
                }
            }

        }
    }
}
