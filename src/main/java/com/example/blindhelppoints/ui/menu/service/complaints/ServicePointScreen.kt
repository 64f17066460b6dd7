/*
 * Renders a service list of complaint points under a top bar that can expand to show a search bar.
 * ServiceComplaintsScreen builds a Scaffold. Its top bar shows the title followed by the point
 * count and, when showSearchBar is true, two search fields. Its body is ServiceContent, which
 * draws one ServiceComplaintPoint card per entry. The search text lives in MutableState owned by
 * the caller; the fields only read it and report edits through the callbacks, so the caller must
 * store each new value for the typed text to appear. Each card picks its display name from the
 * current settings and turns known complaint codes into localized titles.
 */
package com.example.blindhelppoints.ui.menu.service.complaints

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.topBar.LeftButtonType
import com.example.blindhelppoints.ui.component.topBar.TopBarWithState
import com.example.blindhelppoints.ui.menu.service.login.TextFieldServiceMenu
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.pointProperty.screens.ComplaintType
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

/**
 * Both fields read their text from the passed MutableState and send every edit to the matching
 * callback, so name and address searches stay independent.
 */
@Composable
fun SearchBarComplaints(
    onChangeSearchName: (value: String) -> Unit,
    onChangeSearchAddress: (value: String) -> Unit,
    searchName: MutableState<String>,
    searchAddress: MutableState<String>,
) {
    // One focus manager serves both fields, so pressing Done in either field clears focus from
    // whichever field currently holds it.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 6.dp)
    ) {
        TextFieldServiceMenu(
            value = searchName.value,
            onValueChange = onChangeSearchName,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(stringResource(R.string.name))
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            )
        )
        TextFieldServiceMenu(
            value = searchAddress.value,
            onValueChange = onChangeSearchAddress,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(stringResource(R.string.full_address))
            },
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            )
        )
    }
}

/**
 * Holds no state of its own: the list, the search values and the search bar visibility all come
 * from the caller, and every user action is passed back through a callback.
 */
@Composable
fun ServiceComplaintsScreen(
    modifier: Modifier = Modifier,
    tittle: String,
    searchName: MutableState<String>,
    searchAddress: MutableState<String>,
    onChangeSearchName: (value: String) -> Unit,
    onChangeSearchAddress: (value: String) -> Unit,
    points: List<ServiceComplaintPointUI>,
    onItemClick: (ServiceComplaintPointUI) -> Unit,
    onSearchButtonClick: () -> Unit,
    onMenuClick: () -> Unit,
    showSearchBar: Boolean
) {
    Scaffold(
        topBar = {
            Column(modifier = Modifier.animateContentSize()) {
                TopBarWithState(
                    tittle = "$tittle: ${points.size}",
                    type = LeftButtonType.SEARCH,
                    onActionButtonClick = onSearchButtonClick,
                    onMenuClick = onMenuClick
                )
                AnimatedVisibility(showSearchBar) {
                    SearchBarComplaints(
                        onChangeSearchName,
                        onChangeSearchAddress,
                        searchName,
                        searchAddress
                    )
                }
            }
        },
        content = {
            ServiceContent(
                modifier = Modifier.padding(it),
                listTransports = points,
                onItemClick = onItemClick
            )
        }
    )


}


@Composable
fun ServiceContent(
    modifier: Modifier,
    listTransports: List<ServiceComplaintPointUI>,
    onItemClick: (ServiceComplaintPointUI) -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Items are placed by position with no explicit key, so the list identifies rows by
            // index rather than by complaint id.
            items(listTransports) {
                // Wrapping the call binds the current item, so the card's parameterless click
                // callback still reports which point was tapped.
                ServiceComplaintPoint(it) { onItemClick(it) }
            }
        }
    }
}

@Composable
fun ServiceComplaintPoint(complaint: ServiceComplaintPointUI, onItemClick: () -> Unit) {
    // The same headline style sets the minimum row height via toButtonHeight and the size of the
    // status dot, so both scale with the theme's text size.
    val complaintStyle = MaterialTheme.typography.headlineSmall
    val buttonHeight = complaintStyle.toButtonHeight()
    // Converts the style's font size to dp using the current density and font scale; with 24sp and
    // a font scale of 1 this gives 24dp, which serves as both the dot's radius and its side
    // padding.
    val verticalPadding = with(LocalDensity.current) {
        complaintStyle.fontSize.toDp()
    }
    val isShortNameEnabled = LocalSettings.current.shortNameEnabled
    val language = LocalSettings.current.language
    val pointDomain = complaint.pointDomain
    // Picks a name by language and the short-name setting. With English and short names off,
    // fullNameEng is used, or nameEng if that is null. For Russian with short names off, a null
    // fullName falls through to name below. When pointDomain is null, every branch is null and
    // complaint.namePoint is shown. For example, English with short names on and a null nameEng
    // shows the uppercased Russian name.
    val namePoint = when (language) {
        Language.RUSSIAN -> if (isShortNameEnabled) pointDomain?.name?.uppercase() else pointDomain?.fullName?.uppercase()
        Language.ENGLISH -> if (isShortNameEnabled) pointDomain?.nameEng?.uppercase() else pointDomain?.fullNameEng?.uppercase() ?: pointDomain?.nameEng?.uppercase()
        Language.BELORUSSIAN -> if (isShortNameEnabled) pointDomain?.nameBel?.uppercase() else pointDomain?.fullNameBel?.uppercase() ?: pointDomain?.nameBel?.uppercase()
    } ?: pointDomain?.name?.uppercase() ?: complaint.namePoint
    Card(
        onClick = { onItemClick() },
        modifier = Modifier,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // An active complaint gets the theme's active-status background, and any other gets light
        // gray.
        val active = complaint.isActive
        Column(
            modifier = Modifier
                .background(if (active) MaterialTheme.extendedColors.pointStatusActive else Color.LightGray)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = namePoint,
                style = complaintStyle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            )
            Card {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = buttonHeight),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The stored description is compared with each complaint type's typeToSend
                    // code. A match shows that type's localized title, and any other text,
                    // including free-form input, is shown exactly as stored.
                    Text(
                        text = when (val description = complaint.description) {
                            ComplaintType.POINT_UNAVAILABLE.typeToSend -> stringResource(ComplaintType.POINT_UNAVAILABLE.titleRes)
                            ComplaintType.WRONG_INFO.typeToSend -> stringResource(ComplaintType.WRONG_INFO.titleRes)
                            ComplaintType.TECHNICAL_ISSUE.typeToSend -> stringResource(ComplaintType.TECHNICAL_ISSUE.titleRes)
                            ComplaintType.INCONVENIENT_LOCATION.typeToSend -> stringResource(ComplaintType.INCONVENIENT_LOCATION.titleRes)
                            else -> {
                                complaint.description
                            }
                        },
                        style = complaintStyle,
                        modifier = Modifier
                            .weight(1f)
                            .padding(8.dp)
                    )
                    // The horizontal padding equals the circle's radius on each side, so the row
                    // reserves a width of one full diameter for the dot.
                    Canvas(
                        modifier = Modifier
                            .padding(horizontal = verticalPadding)
                            .padding(end = 8.dp)
                    ) {
                        // The dot is green for an active complaint and light gray otherwise,
                        // following the same flag as the card's background.
                        val colorCrest = if (complaint.isActive) Color.Green else Color.LightGray
                        drawCircle(colorCrest, verticalPadding.toPx(), center)
                    }
                }
            }
        }
    }
}

/**
 * Builds a sample complaint with a null pointDomain, so the card falls back to namePoint for its
 * title, and the placeholder description matches no complaint type, so it is shown as raw text.
 */
@Composable
private fun ItemObjectPreview() {
    val complaint = ServiceComplaintPointUI(
        isActive = true,
        id = "TODO()",
        deviceUuid = "TODO()",
        informatorMacAddress = "TODO()",
        description = "TODO()",
        createdAt = "TODO()",
        updatedAt = "TODO()",
        namePoint = "ОЧЕРЕДЬ ОТДЕЛЕНИЯ ПОЧТЫ №1",
        pointDomain = null
    )
    ServiceComplaintPoint(complaint, {})
}
