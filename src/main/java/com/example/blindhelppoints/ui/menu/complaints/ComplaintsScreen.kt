/*
 * Shows a user's complaints in three lists (transport, objects, traffic lights) and switches
 * between them with a bottom bar. ComplaintsScreen hosts a NavHost whose three routes each pass
 * one Complaint list and a title to ComplaintsPointScreen. That screen shows the title with the
 * list size in its top bar and hands the list to ComplaintsContent, which draws one ComplaintPoint
 * card per entry. Tapping a card sends that point's informatorMacAddress up through onItemClick
 * unchanged. Each card's text depends on the LocalSettings language, the short-name flag and
 * whether the description matches a ComplaintType.
 */
package com.example.blindhelppoints.ui.menu.complaints

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.BottomBar
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.LeftButtonType
import com.example.blindhelppoints.ui.component.topBar.TopBarWithState
import com.example.blindhelppoints.ui.main.BottomItem
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.pointProperty.screens.ComplaintType
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

@Composable
fun ComplaintsScreen(
    onMenuClick: () -> Unit,
    onItemClick: (String) -> Unit,
    complaint: Complaint,
    onCloseButton: () -> Unit,
) {
    // The same controller drives both BottomBar and NavHost, so a tap in the bottom bar changes
    // which list the NavHost shows.
    val navController = rememberNavController()
    // The outer top bar is left empty because each tab's own Scaffold draws its title bar. The
    // bottom slot stacks the tab bar above the close button.
    Scaffold(modifier = Modifier.fillMaxSize(), topBar = {}, bottomBar = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BottomBar(navController)
            CloseButton(onClick = onCloseButton)
        }

    }) { innerPadding ->
        NavHost(
            navController = navController,
            startDestination = BottomItem.Transport.route,
            modifier = Modifier.padding(innerPadding),
            enterTransition = { EnterTransition.None },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { ExitTransition.None },
        ) {
            // Transport is the start destination. All three routes get the same callbacks, and
            // only the list and title string differ.
            composable(BottomItem.Transport.route) {
                ComplaintsPointScreen(
                    complaint.listTransport,
                    stringResource(R.string.transport),
                    onItemClick,
                    onMenuClick,
                )
            }
            composable(BottomItem.Object.route) {
                ComplaintsPointScreen(
                    complaint.listObject,
                    stringResource(R.string.objects),
                    onItemClick,
                    onMenuClick,
                )
            }
            composable(BottomItem.Light.route) {
                ComplaintsPointScreen(
                    complaint.listTrafficLights,
                    stringResource(R.string.traffic_lights),
                    onItemClick,
                    onMenuClick,
                )
            }
        }
    }
}

@Composable
fun ComplaintsPointScreen(
    points: List<ComplaintPoint>,
    title: String,
    onItemClick: (String) -> Unit,
    onMenuClick: () -> Unit,
) {
    // The title joins the label and the entry count, so the label "Transport" with three points
    // reads "Transport: 3". An empty list shows ": 0" rather than hiding the bar.
    Scaffold(
        topBar = {
            val topBarTitle = "$title: ${points.size}"
            TopBarWithState(
                topBarTitle,
                LeftButtonType.NONE,
                onActionButtonClick = {},
                onMenuClick,
            )
        }
    ) { innerPadding ->
        ComplaintsContent(
            modifier = Modifier.padding(innerPadding),
            complaintPointList = points,
            onItemClick = onItemClick,
        )
    }
}

@Composable
fun ComplaintsContent(
    modifier: Modifier,
    complaintPointList: List<ComplaintPoint>,
    onItemClick: (String) -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        val values =
            androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp, vertical = 8.dp)
        // The list content is padded 16dp at the sides and 8dp at the top and bottom, with 12dp
        // between cards.
        LazyColumn(
            contentPadding = values,
            verticalArrangement = Arrangement.spacedBy(
                space = 12.dp,
            ),
        ) {
            // Each card's click reports the point's informatorMacAddress, so the caller identifies
            // the point by that address and not by its position in the list.
            items(complaintPointList) { point ->
                ComplaintPoint(point) {
                    onItemClick(point.informatorMacAddress)
                }
            }
        }
    }
}

@Composable
fun ComplaintPoint(
    complaint: ComplaintPoint, onItemClick: () -> Unit
) {
    // The minimum row height is derived from the headlineSmall style, so cards grow with the
    // theme's text size.
    val buttonHeight = MaterialTheme.typography.headlineSmall.toButtonHeight()
    val vertPadding = LocalDensity.current.run {
        // Line height is the headlineSmall font size converted to dp without the font scale and
        // scaled by 1.1. For example, a 24sp size gives 26.4.dp, which is then applied as 26.4.sp.
        MaterialTheme.typography.headlineSmall.fontSize.toDp() / fontScale * 1.1F
    }
    val isShortName = LocalSettings.current.shortNameEnabled
    // Russian uses only the name or fullName field, with no fallback inside its branch. English
    // and Belarusian fall back from the full name to the short name. If the branch yields null,
    // the point's Russian name is used, then the complaint's own name, which is not uppercased.
    // For example, English with full names on, fullNameEng null and nameEng "Stop" gives "STOP".
    val pointName = when (LocalSettings.current.language) {
        Language.RUSSIAN -> {
            if (isShortName) complaint.point?.name?.uppercase()
            else complaint.point?.fullName?.uppercase()
        }
        Language.ENGLISH -> {
            if (isShortName) complaint.point?.nameEng?.uppercase()
            else {
                complaint.point?.fullNameEng?.uppercase() ?: complaint.point?.nameEng?.uppercase()
            }
        }
        Language.BELORUSSIAN -> {
            if (isShortName) complaint.point?.nameBel?.uppercase()
            else {
                complaint.point?.fullNameBel?.uppercase() ?: complaint.point?.nameBel?.uppercase()
            }
        }
    }
        ?: complaint.point?.name?.uppercase()
        ?: complaint.name

    // The raw description is compared with each type's typeToSend value. A match shows that type's
    // localized title, and any other text is shown as it is.
    val text = when (complaint.description) {
        ComplaintType.POINT_UNAVAILABLE.typeToSend -> stringResource(
            ComplaintType.POINT_UNAVAILABLE.titleRes
        )
        ComplaintType.WRONG_INFO.typeToSend -> stringResource(ComplaintType.WRONG_INFO.titleRes)
        ComplaintType.TECHNICAL_ISSUE.typeToSend -> stringResource(
            ComplaintType.TECHNICAL_ISSUE.titleRes
        )
        ComplaintType.INCONVENIENT_LOCATION.typeToSend -> stringResource(
            ComplaintType.INCONVENIENT_LOCATION.titleRes
        )
        else -> complaint.description

    }

    // clearAndSetSemantics hides the inner Text nodes from accessibility services. A screen reader
    // therefore announces the complaint text as the description and the point name as the state,
    // and offers one click action. That action returns true to report the click as handled.
    Card(
        onClick = onItemClick,
        modifier = Modifier
            .clearAndSetSemantics {
                contentDescription = text
                stateDescription = pointName
                onClick { onItemClick(); true }
            },
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        // Active complaints get the error container colour and others get the usual button colour.
        // The row is never shorter than buttonHeight.
        Row(
            modifier = Modifier
                .background(
                    color = if (complaint.isActive)
                        MaterialTheme.colorScheme.errorContainer
                    else MaterialTheme.extendedColors.buttonContainer
                )
                .fillMaxWidth()
                .heightIn(min = buttonHeight)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The line height reuses the dp value from vertPadding as sp, so each line is
                // spaced at 1.1 times the unscaled font size.
                Text(
                    modifier = Modifier.padding(vertical = 8.dp),
                    text = pointName,
                    lineHeight = vertPadding.value.sp,
                    style = MaterialTheme.typography.headlineSmall,
                )
                // The check uses the raw description, not the mapped text. An empty description
                // leaves only the name line, while the card's semantics still get an empty content
                // description.
                if (complaint.description.isNotEmpty()) {
                    Text(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = text,
                        lineHeight = vertPadding.value.sp,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
            }
        }
    }
}
