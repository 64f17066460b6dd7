/*
 * Compose screens that show public transport data: a stop's scoreboard of routes with arrival
 * times, and a vehicle's list of stops as tappable cards. RouteTransportScreen creates one
 * TransportViewModel and one NavController and hands both to every destination of its NavHost, so
 * the view model state is shared while the user moves between destinations. StopInfoContent
 * renders ScoreboardItem cards, and VehicleInfoContent renders RouteStopCard cards. Both pair a
 * top bar with a LazyColumn that fills the remaining height. Much of the code sets accessibility
 * semantics so screen readers announce each card or row as one merged item.
 */
package com.example.blindhelppoints.ui.pointProperty.transport

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.hilt.navigation.compose.hiltViewModel
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.domain.model.RouteDomain
import com.example.blindhelppoints.domain.model.RouteStopDomain
import com.example.blindhelppoints.domain.model.ScoreboardDomain
import com.example.blindhelppoints.domain.model.VehicleStateDomain
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

@Composable
fun RouteTransportScreen(
    model: TransportViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives redraws of this screen.
    val navController = rememberNavController()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {

        // All four transitions are the same 400 ms fade, so forward navigation and back navigation
        // look identical.
        NavHost(
            navController = navController,
            startDestination = "vehicle_info",
            enterTransition = { fadeIn(animationSpec = tween(400)) },
            exitTransition = { fadeOut(animationSpec = tween(400)) },
            popEnterTransition = { fadeIn(animationSpec = tween(400)) },
            popExitTransition = { fadeOut(animationSpec = tween(400)) },
        ) {
            composable("vehicle_info") {
                // The start destination receives the screen's back callback and the controller, so
                // it can leave the screen or navigate within the graph.
                RouteTransportContent(
                    model,
                    onBackClick = onBackClick,
                    navController = navController
                ) // Подключаем экран транспорта
            }
            // Called inside the graph builder with the same model and controller, so any
            // destinations it registers share that state with the start destination.
            routeTransportNavContent(model, navController)
        }
    }
}

@Composable
fun StopInfoContent(
    stop: ScoreboardDomain,
) {
    Column {
        // The stop name is upper-cased only for display in the bar; the model value is unchanged.
        SimpleTopBar(stop.stopName.uppercase())

        // Центральная часть: список маршрутов
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier
                .weight(1f)
        ) {
            // Each route becomes one card; an empty route list leaves the area blank.
            items(stop.routes) { route ->
                ScoreboardItem(route)
            }
        }
    }
}

@Suppress("EmptyMethod")
@Composable
fun ScoreboardItem(route: RouteDomain) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // mergeDescendants makes the icon, route number and destination one accessibility
            // node, read as a single phrase.
            Row(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .semantics(mergeDescendants = true) {},
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon colour and spoken name are chosen from this value, not from the number
                // shown next to it.
                TransportIcon(route.mType)
                Text(
                    text = route.numl,
                    modifier = Modifier.padding(start = 8.dp),
                    style = MaterialTheme.typography.headlineSmall
                )

                // The destination is kept to one ellipsised line so a long stop name cannot push
                // the card taller.
                Text(
                    text = "\u2192 ${route.endStopName}",
                    style = MaterialTheme.typography.headlineSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }

            // A null first arrival time means the vehicle is treated as already there, so the text
            // falls back to the arrived string.
            RouteVehicleInfo(
                transportName = stringResource(R.string.nearest, route.attributeFirst),
                arrivalTime = route.getFirstVehicleArrivalTime() ?: stringResource(R.string.arrived),
                deviation = route.deviationPlanFactSecFirst
            )

            Spacer(modifier = Modifier.height(8.dp))
            // The second vehicle row is shown only when a next arrival time exists; otherwise only
            // the spacer remains.
            route.getNextVehicleArrivalTime()?.let {
                RouteVehicleInfo(
                    transportName = stringResource(R.string.next_transport, route.attributeNext),
                    arrivalTime = it,
                    deviation = route.deviationPlanFactSecNext
                )
            }
        }
    }
}

@Composable
@Suppress("EmptyMethod")
private fun TransportIcon(name: String) {
    // The context is captured here because stringResource is composable and cannot be called
    // inside the non-composable semantics block below.
    val context = LocalContext.current
    // Only two values are matched; every other value, including an empty string, falls into the
    // purple branch.
    val color = when (name) {
        "\u0410" -> Color(0xFF4CAF50)
        "\u0422" -> Color(0xFF2196F3)
        else -> Color(0xFF9C27B0)
    }

    Box(
        modifier = Modifier
            .background(color, CircleShape)
            .size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // Shows only the first character upper-cased, so an empty name gives an empty circle.
        Text(
            text = name.take(1).uppercase(),
            color = Color.White,
            modifier = Modifier.semantics {
                // Uses the same three-way match as the colour, so a given colour always pairs with
                // the same spoken type.
                contentDescription = when (name) {
                    "\u0410" -> context.getString(R.string.bus)
                    "\u0422" -> context.getString(R.string.trolleubus)
                    else -> context.getString(R.string.tram)
                }
            },
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
@Suppress("EmptyMethod")
private fun RouteVehicleInfo(transportName: String, arrivalTime: String, deviation: Int) {
    // Merging makes the vehicle name and arrival sentence one node, read together by a screen
    // reader.
    Column(
        modifier = Modifier
            .semantics(mergeDescendants = true) {},
    ) {
        Text(
            text = transportName,
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = stringResource(R.string.wii_arrive, arrivalTime),
        )
    }
}

@Composable
fun VehicleInfoContent(
    vehicleData: VehicleStateDomain,
    onLoadTime: (RouteStopDomain) -> Unit,
    onOpenSchedule: (RouteStopDomain) -> Unit,
    onCloseButton: () -> Unit
) {
    // Any vehicle type other than the two matched strings, including null, is announced and titled
    // as a bus.
    val transportType = when (vehicleData.vehicleType) {
        "tram" -> R.string.tram
        "trolleybus" -> R.string.trolleubus
        else -> R.string.bus
    }
    val transport = stringResource(transportType)
    // A null route number leaves only the type and a trailing space, for example the tram string
    // plus a space.
    val transportList = "$transport ${vehicleData.routeNumber ?: ""}"
    
    Column {
        SimpleTopBar(transportList)

        // Центральная часть: список маршрутов
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier
                .weight(1f)
        ) {
            // A null stop list is shown as an empty list instead of failing.
            items(vehicleData.routeStops ?: emptyList()) { stop ->
                RouteStopCard(
                    stop = stop,
                    onClick = StopClickAction(stop, onOpenSchedule, onLoadTime)
                )
            }
        }
    }
}

@Composable
fun RouteStopCard(
    stop: RouteStopDomain,
    onClick: () -> Unit,
) {
    val headlineTypography = MaterialTheme.typography.headlineSmall
    // This minimum card height comes from the headline style, so the card grows together with the
    // headline text.
    val cardHeight = headlineTypography.toButtonHeight()
    // The headline size is converted to dp without the font scale and reused as an sp value, so a
    // 24 sp headline stays 24 sp and the Text applies the font scale once.
    val paddingBetweenText = with(LocalDensity.current) { headlineTypography.fontSize.toDp() / fontScale }

    // списки с названиями пунктов в разных языках
    val settings = LocalSettings.current
    // A when expression over the enum must cover every Language, so a new language will not
    // compile until a name field is picked here.
    val pointName = when (settings.language) {
        Language.RUSSIAN -> stop.nameRu
        Language.ENGLISH -> stop.nameEn
        Language.BELORUSSIAN  -> stop.nameBy
    }

    val context = LocalContext.current

    // Each stop card is a single clickable Card, and the modifier below defines how it is
    // announced.
    Card(
        onClick = onClick,
        modifier = Modifier
            .clearAndSetSemantics {
                // clearAndSetSemantics discards the texts' own semantics, so this combined
                // description is all a screen reader hears; a different hint is added depending on
                // whether a time is known.
                contentDescription = if (stop.time == null) {
                    pointName + context.getString(R.string.transport_hint)
                } else {
                    pointName + context.getString(R.string.transp_schedu_hint)
                }
                // When a time is known it is announced as the button's state; otherwise the state
                // is empty.
                stateDescription = stop.time ?: ""
                // The accessibility click runs the same callback as a tap and returns true to
                // report it handled.
                this.onClick { onClick(); true }
                role = Role.Button
            },
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
    ) {
        // Items are spread to both edges, so the name stays on the left and the time is pushed to
        // the right.
        Row(
            modifier = Modifier
                .background(MaterialTheme.extendedColors.buttonContainer)
                .fillMaxWidth()
                .heightIn(min = cardHeight)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Ограничен размер в процентах от размера ячейки
            Text(
                text = pointName,
                modifier = Modifier
                    .weight(3f)
                    .padding(vertical = 8.dp),
                fontSize = paddingBetweenText.value.sp,
                style = headlineTypography
            )

            // The time text appears only when a time exists, with its width capped at 120 dp. The
            // name is the only weighted child, so it takes all the width the time leaves.
            stop.time?.let { id ->
                Text(
                    text = id,
                    modifier = Modifier.widthIn(max = 120.dp),
                    fontSize = paddingBetweenText.value.sp,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
