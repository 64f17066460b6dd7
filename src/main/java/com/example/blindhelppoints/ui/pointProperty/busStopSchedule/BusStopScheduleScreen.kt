/*
 * Renders a bus stop schedule screen in Jetpack Compose, driven by the view model's scheduleState
 * flow. BusStopScheduleScreen shows one of three views for the current state: a centered spinner
 * while loading, ErrorView with a retry that calls loadSchedule again, or ScheduleContent with one
 * card per route. Each card shows a colored transport badge, the route number and final stop, then
 * the nearest and optional next arrival. Semantics are merged so a screen reader reads each group
 * as one item. The close button stays below the state area in every state.
 */
package com.example.blindhelppoints.ui.pointProperty.busStopSchedule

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

@Composable
fun BusStopScheduleScreen(
    model: BusStopScheduleViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {

    // Collects the flow only while the lifecycle is at least STARTED, and recomposes on each new
    // state.
    val scheduleState by model.scheduleState.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // The weight makes this box take all height left over, so the close button below keeps its
        // place at the bottom whatever the state shows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Binding to a local val lets the branches smart-cast, which the delegated property
            // itself does not allow.
            when (val state = scheduleState) {
                is ScheduleState.Error -> {
                    // The raw message is never shown. If it equals the localized no-connection
                    // text, that text is used; any other message becomes the generic loading
                    // error.
                    val errorText = if (state.message == stringResource(R.string.no_internet_connection)) {
                        stringResource(R.string.no_internet_connection)
                    } else {
                        stringResource(R.string.error_loading_schedule)
                    }

                    ErrorView(
                        onRetry = { model.loadSchedule() },
                        modifier = Modifier.align(Alignment.Center),
                        text = errorText
                    )
                }
                ScheduleState.Loading -> {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                is ScheduleState.Success -> {
                    ScheduleContent(
                        schedule = state.schedule,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }

        }

        CloseButton(
            onClick = { onBackClick() }
        )
    }
}

@Composable
fun ScheduleContent(
    schedule: BusStopSchedule,
    modifier: Modifier = Modifier
) {
    // The routes are used in the order the schedule gives them; nothing here groups or sorts them.
    val groupedRoutes = schedule.routes

    Column {

        // Kotlin's uppercase uses the invariant locale, so the stop name is formatted into the
        // title the same way on every device.
        val pointName = schedule.stopName.uppercase()
        SimpleTopBar(stringResource(R.string.top_bar_schedule, pointName))

        // The weight gives the list the height under the top bar, so only the list scrolls and the
        // title stays fixed.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(groupedRoutes) { route ->
                RouteScheduleItem(route = route)
            }
        }
    }
}

@Composable
fun RouteScheduleItem(
    route: ScheduleInfoUi
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // Заголовок с иконкой и маршрутом
            Row(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .semantics(mergeDescendants = true) { },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Badge, route number and destination are merged above into one node, so they are
                // read as a single phrase.
                TransportIcon(type = route.transportType)
                Text(
                    text = route.routeNumber,
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier.padding(start = 8.dp)
                )
                Text(
                    text = "→ ${route.endStopName}",
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier.padding(start = 8.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // Информация о ближайшем транспорте
            RouteVehicleInfo(
                attribute = stringResource(R.string.nearest, route.attributeFirst),
                arrivalTime = route.firstVehicleArrivalTime ?: stringResource(R.string.arrived),
                isOnRoute = route.deviationPlanFactSecFirst
            )

            // A missing nearest arrival time shows the "arrived" text instead of an empty value.
            Spacer(modifier = Modifier.height(8.dp))

            // Информация о следующем транспорте
            if (route.nextVehicleArrivalTime != null) {
                // Drawn only when a next arrival time exists; otherwise the card ends after the
                // nearest vehicle.
                RouteVehicleInfo(
                    attribute = stringResource(R.string.next_transport, route.attributeNext),
                    arrivalTime = route.nextVehicleArrivalTime!!,
                    isOnRoute = route.deviationPlanFactSecNext
                )
            }
        }
    }
}

@Composable
private fun TransportIcon(type: String) {
    // The context is read here because the semantics lambda below is not composable and cannot
    // call stringResource.
    val context = LocalContext.current
    // Only the two escaped codes get their own colors; any other type string falls to the third
    // color.
    val iconColor =  when (type) {
        "\u0410" -> Color(0xFF4CAF50) // Зеленый
        "\u0422" -> Color(0xFF2196F3) // Синий
        else -> Color(0xFF9C27B0) // Фиолетовый
    }

    Box(
        modifier = Modifier
            .background(iconColor, shape = CircleShape)
            .size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The badge letter is the type's first character, uppercased.
        Text(
            text = type.first().toString().uppercase(),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.semantics {
                // Mirrors the color choice: any type other than the two codes is described with
                // the tram string.
                contentDescription = when (type) {
                    "\u0410" -> context.getString(R.string.bus)
                    "\u0422" -> context.getString(R.string.trolleubus)
                    else -> context.getString(R.string.tram)
                }
            }
        )
    }
}

@Composable
private fun RouteVehicleInfo(attribute: String, arrivalTime: String, isOnRoute: Int) {
    // Merging makes the label and arrival line one screen-reader item per vehicle.
    Column(
        modifier = Modifier
            .semantics(mergeDescendants = true) { }
    ) {
        Text(
            text = attribute,
            style = MaterialTheme.typography.bodyLarge
        )
        // The arrival time, or the "arrived" text passed in, is formatted into the arrival
        // sentence.
        Text(
            text = stringResource(R.string.wii_arrive, arrivalTime),
        )
    }
}

@Composable
fun ErrorView(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    text: String
) {
    // The caller's modifier comes first in the chain, so the screen can center this block inside
    // its box.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.error,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        Button(
            onClick = onRetry
        ) {
            Text(text = stringResource(R.string.try_again))
        }
    }
}
