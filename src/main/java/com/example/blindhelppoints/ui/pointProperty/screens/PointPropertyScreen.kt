/*
 * Shows the detail screen for one point from a Success UI state. Name, full name, address and
 * description are picked by the current settings language and uppercased. PointPropertyScreen
 * stacks a top bar, a scrolling list of headed sections and action items, and a close button,
 * passing the given callbacks straight to those items. Smaller composables draw each headed
 * section and the title bar with an optional route icon. A private helper word-wraps text into
 * lines and groups them in pairs.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.pointProperty.PointPropertyUiState

@Composable
fun PointPropertyScreen(
    state: PointPropertyUiState.Success,
    toggleFavorite: () -> Unit,
    toggleActivateOnApproach: (Boolean) -> Unit,
    onNavigateToSchedule: (Int) -> Unit,
    onNavigateToTransport: (Int) -> Unit,
    onNavigateToCreateComplaint: () -> Unit,
    onNavigateButton: (Point) -> Unit,
    onCloseButton: () -> Unit,
) {
    val settings = LocalSettings.current

    // A null localized name falls back to the Russian name, and null on both sides gives an empty
    // title. For example, ENGLISH with nameEng null and name "Park" gives "PARK". An empty but
    // non-null nameEng is kept as it is, because only null triggers the fallback.
    val pointTitle = (when (settings.language) {
        Language.RUSSIAN -> state.point.name
        Language.ENGLISH -> state.point.nameEng
        Language.BELORUSSIAN -> state.point.nameBel
    } ?: state.point.name)?.uppercase() ?: ""

    // Same fallback rule as the title: only a null localized value falls back to the Russian
    // field, and null on both sides yields "". Here the uppercasing is applied on each side of the
    // elvis operator instead of once after it.
    val fullName = (when (settings.language) {
        Language.RUSSIAN -> state.point.fullName
        Language.ENGLISH -> state.point.fullNameEng
        Language.BELORUSSIAN -> state.point.fullNameBel
    })?.uppercase() ?: state.point.fullName?.uppercase() ?: ""

    val fullAddress = (when (settings.language) {
        Language.RUSSIAN -> state.point.fullAddress
        Language.ENGLISH -> state.point.fullAddressEng
        Language.BELORUSSIAN -> state.point.fullAddressBel
    })?.uppercase() ?: state.point.fullAddress?.uppercase() ?: ""

    val description = (when (settings.language) {
        Language.RUSSIAN -> state.point.description
        Language.ENGLISH -> state.point.descriptionEng
        Language.BELORUSSIAN -> state.point.descriptionBel
    })?.uppercase() ?: state.point.description?.uppercase() ?: ""

    // A non-blank busId marks the point as transport. This hides the route button in the top bar
    // and adds the transport item further down the list.
    val isPointTransport = !state.point.busId.isNullOrBlank()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The route button is shown only for points that are not a bus
        PropertyTopBar(
            pointTitle,
            onCreateRouteToPoint = { onNavigateButton(state.point) },
            !isPointTransport
        )
        // The weight(1f) makes the list take all height left between the top bar and the close
        // button, so the close button stays at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { PointFullName(fullName) }
            item { PointFullAddress(fullAddress) }
            item { HorizontalDivider(thickness = 3.dp, color = MaterialTheme.colorScheme.inverseSurface) }

            // Each action item is built from the state and its callback, then invoked inside that
            // object's scope to emit its content in the list.
            item { with(FavoriteButtonItem(state, toggleFavorite)) { invoke() } }

            // The schedule item depends only on busStopId, not on busId. This means a point can
            // show the schedule item, the transport item, both or neither.
            if (!state.point.busStopId.isNullOrBlank())
                item { with(ScheduleButtonItem(onNavigateToSchedule, state)) { invoke() } }

            if (isPointTransport)
                item { with(TransportButtonItem(onNavigateToTransport, state)) { invoke() } }

            item { with(ComplaintButtonItem(onNavigateToCreateComplaint)) { invoke() } }

            item {
                with(ApproachSwitchItem(
                    state,
                    toggleActivateOnApproach
                )) { invoke() }
            }

            item { PointDescription(description) }
        }
        CloseButton{ onCloseButton() }
    }
}

/**
 * Draws a "description" heading, then the description text one line per Text.
 */
@Composable
fun PointDescription(description: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.desctription),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.semantics { heading() })
        Spacer(Modifier.height(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.semantics {
                contentDescription = description
                liveRegion = LiveRegionMode.Polite
            }) {
            // An empty description splits into one empty string, so a single empty Text is drawn
            // under the heading.
            val lines = description.split("\n")
            lines.forEach { line ->
                Text(
                    line, style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Greedy word wrap on single spaces, followed by pairing of lines. Because the +1 is counted even
 * for the first word, a lone first word must be at most maxLength - 1 long to fit. A word that
 * never fits is kept whole on its own line. For example, "aaa bbb" with maxLength 5 gives "aaa"
 * (0+3+1=4), then "bbb" (3+3+1=7 > 5) starts a new line, and the result is ["aaa\nbbb"].
 */
private fun splitTextIntoChunks(text: String, maxLength: Int = 30): List<String> {
    val words = text.split(" ")
    val lines = mutableListOf<String>()
    var currentLine = StringBuilder()

    for (word in words) {
        if (currentLine.length + word.length + 1 <= maxLength) {
            if (currentLine.isNotEmpty()) {
                currentLine.append(" ")
            }
            currentLine.append(word)
        } else {
            lines.add(currentLine.toString())
            currentLine = StringBuilder(word)
        }
    }

    // Flushes the last partly filled line, which the loop only adds when a following word
    // overflows.
    if (currentLine.isNotEmpty()) {
        lines.add(currentLine.toString())
    }

    // Adjacent lines are joined two at a time with a newline, so an odd line count leaves the
    // final chunk with a single line.
    val twoLinesChunks = lines.chunked(2).map { it.joinToString("\n") }

    return twoLinesChunks
}

/**
 * A full-width block with a heading for screen readers and the full name under it.
 */
@Composable
fun PointFullName(fullName: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.full_name),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.semantics { heading() },
        )
        Spacer(Modifier.height(8.dp))
        Text(fullName, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Same layout as the full name block, with the address heading and text.
 */
@Composable
fun PointFullAddress(fullAddress: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.full_address),
            style = MaterialTheme.typography.headlineSmall,
            modifier = Modifier.semantics { heading() })
        Spacer(Modifier.height(8.dp))
        Text(fullAddress, style = MaterialTheme.typography.bodyLarge)
    }
}

/**
 * Title row with the route icon drawn only when isActive is true, followed by a thick divider.
 */
@Composable
fun PropertyTopBar(tittle: String, onCreateRouteToPoint: () -> Unit, isActive: Boolean = true) {
    val style = MaterialTheme.typography.headlineSmall
    // The icon button and icon are sized relative to the headline font. For a 24sp style at font
    // scale 1, this gives 24dp × 2.5 = 60dp.
    val size = with(LocalDensity.current) { style.fontSize.toDp() * 2.5f }
    Column(
        modifier = Modifier.
        padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight lets the centered title fill the row left of the icon. Setting lineHeight
            // equal to the font size keeps wrapped titles tightly spaced.
            Text(
                tittle,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                lineHeight = style.fontSize,
                style = style,
            )
            if (isActive)
                IconButton(
                    onClick = onCreateRouteToPoint,
                    modifier = Modifier.size(size)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.navigation_icon),
                        contentDescription = stringResource(R.string.create_route_to_point),
                        modifier = Modifier.size(size),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
        }
        Spacer(Modifier.height(8.dp))
        HorizontalDivider(
            thickness = 3.dp, color = MaterialTheme.colorScheme.inverseSurface
        )
    }
}
