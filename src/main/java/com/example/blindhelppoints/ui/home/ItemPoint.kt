/*
 * Draws one tappable card for a point in the home list, showing its name, an optional floor
 * column, a ticket label and a shortened address. Settings from LocalSettings choose the language
 * and short or full name, and the view model's sort type decides whether the floor appears. The
 * same strings are joined into one spoken description. Taps and long presses reach the two
 * callbacks both through touch and through accessibility actions, so touch and screen-reader users
 * trigger the same work.
 */
package com.example.blindhelppoints.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.LocalSettingsViewModel
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.settings.SettingsViewModel
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.menu.settings.model.SortTypeValue
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.model.PointStatus
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight

/**
 * Both actionTitle and branchId are set, so the card takes the actionTitle branch for both its
 * description and its right-hand label.
 */
@Composable
private fun ItemObjectPreview() {
    ItemPoint(
        point = Point(
            actionTitle = "ВЗЯТЬ ТАЛОН #143",
            branchId = "ОЧЕРЕДЬ ОТДЕЛЕНИЯ ПОЧТЫ №1"
        ),
        onOneTap = {},
        onLongPress = {},
        customActionsList = emptyList()
    )
}

@Composable
fun ItemPoint(
    point: Point,
    modifier: Modifier = Modifier,
    onOneTap: () -> Unit,
    onLongPress: () -> Unit,
    customActionsList: List<CustomAccessibilityAction>
) {
    val headlineSmallStyle = MaterialTheme.typography.headlineSmall
    // Sets the minimum height of the card's inner column further down.
    val buttonHeight = headlineSmallStyle.toButtonHeight()
    // Line height tracks the font size. The font scale is divided out, so 24.sp gives 24.dp, and its
    // value is reused as 24.sp, which the Text scales once.
    val fontSizeSp = LocalDensity.current.run { headlineSmallStyle.fontSize.toDp() / fontScale }
    val lineHeightSp = (1f * fontSizeSp.value).sp
    // Settings object that supplies the language and whether short names are on.
    val context = LocalSettings.current

    val settingsViewModel: SettingsViewModel = LocalSettingsViewModel.current
    val sortType by settingsViewModel.sortType.collectAsStateWithLifecycle()
    // The floor column and the floor phrase in the description only appear under the two floor
    // sort types.
    val isNeedToShowFloor = sortType == SortTypeValue.FLOOR_INCREASE || sortType == SortTypeValue.FLOOR_DECREASE

    // The chosen variant falls back to point.name when it is null. For example, English with short
    // names off, fullNameEng null and nameEng "Post" gives "POST". If nameEng is also null, the
    // result is point.name in upper case. Russian full names have no inner fallback and go
    // straight to point.name.
    val name = when (context.language) {
        Language.RUSSIAN -> if (context.shortNameEnabled) point.name.uppercase() else point.fullName?.uppercase()
        Language.ENGLISH -> if (context.shortNameEnabled) point.nameEng?.uppercase()
            else point.fullNameEng?.uppercase() ?: point.nameEng?.uppercase()
        Language.BELORUSSIAN -> if (context.shortNameEnabled) point.nameBel?.uppercase()
            else point.fullNameBel?.uppercase() ?: point.nameBel?.uppercase()
    } ?: point.name.uppercase()

    // Floors 1 to 15 use a spoken ordinal from resources. Any other value, such as 0 or 16, is
    // read as its plain number.
    val floorText = when (point.floor) {
        1 -> stringResource(R.string.floor_first)
        2 -> stringResource(R.string.floor_second)
        3 -> stringResource(R.string.floor_third)
        4 -> stringResource(R.string.floor_fourth)
        5 -> stringResource(R.string.floor_fifth)
        6 -> stringResource(R.string.floor_sixth)
        7 -> stringResource(R.string.floor_seventh)
        8 -> stringResource(R.string.floor_eighth)
        9 -> stringResource(R.string.floor_ninth)
        10 -> stringResource(R.string.floor_tenth)
        11 -> stringResource(R.string.floor_eleventh)
        12 -> stringResource(R.string.floor_twelfth)
        13 -> stringResource(R.string.floor_thirteenth)
        14 -> stringResource(R.string.floor_fourteenth)
        15 -> stringResource(R.string.floor_fifteenth)
        else -> point.floor.toString()
    }
    // Falls back to the Russian fullAddress when the chosen language has none, and stays null if
    // that is missing too.
    val address = when (context.language) {
        Language.RUSSIAN -> point.fullAddress?.uppercase()
        Language.ENGLISH -> point.fullAddressEng?.uppercase()
        Language.BELORUSSIAN -> point.fullAddressBel?.uppercase()
    } ?: point.fullAddress?.uppercase()

    // Drop the first address part when there is more than one
    val resultAddress = address?.uppercase()?.split(", ")?.run {
        // For example, "Minsk, Main St 1" becomes "MAIN ST 1". A single part such as "MINSK" is
        // kept unchanged.
        if (size > 1) drop(1).joinToString(", ")
        else joinToString(", ")
    }
    // When it is not empty, this ends in ", " so the action text follows directly.
    val floorDesc = if (isNeedToShowFloor) stringResource(R.string.floor) + " $floorText, " else ""
    // The precedence is a non-blank actionTitle first, then a non-blank branchId, and only then
    // the status. The right-hand label below uses the same order.
    val actionDesc =
        if (!point.actionTitle.isNullOrBlank()) {
            // The isNullOrBlank check above guarantees actionTitle is non-null here.
            stringResource(R.string.your_ticket_hint, name, point.actionTitle!!)
        } else if (!point.branchId.isNullOrBlank()) {
            stringResource(R.string.hint_take_ticket, name)
        } else {
            when (point.status) {
                PointStatus.INACTIVE -> stringResource(R.string.activate) + ", " + name
                PointStatus.ACTIVE -> stringResource(R.string.stop_session) + ", " + name
            }
        }
    // With no address the description ends at the action text, with no trailing comma.
    val addDesc = if (resultAddress != null) ", $resultAddress" else ""
    val contentDesc = "$floorDesc$actionDesc$addDesc"

    // Clearing the children's semantics leaves one Button node whose label is contentDesc, so the
    // inner Texts are not read separately. The handlers return true to report the action as
    // handled.
    val externalMod = Modifier.clearAndSetSemantics {
        contentDescription = contentDesc
        customActions = customActionsList
        role = Role.Button
        onClick { onOneTap(); true }
        onLongClick { onLongPress(); true }
    }
    val shape = RoundedCornerShape(10.dp)

    // The Unit key alone does not keep the gesture detector: new callbacks (the card showing
    // another point) give a new handler, which restarts it with them.
    Card(
        externalMod.pointerInput(Unit) {
            // Handles touch input only. Accessibility clicks arrive through the semantics handlers
            // above, and both paths call the same callbacks.
            detectTapGestures(
                onLongPress = {
                    onLongPress() // long press
                },
                onTap = {
                    onOneTap() // one tap
                }
            )
        },
        shape = shape,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // The caller's modifier is applied to this inner column, not the Card. The background
        // colour marks whether the point is active.
        Column(
            modifier = modifier
                .background(
                    when (point.status) {
                        PointStatus.INACTIVE -> MaterialTheme.extendedColors.buttonContainer
                        PointStatus.ACTIVE -> MaterialTheme.extendedColors.pointStatusActive
                    }
                )
                .fillMaxWidth()
                .heightIn(min = buttonHeight)
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Shows the raw floor number over the word for floor, not the spoken ordinal used
                // in the description.
                if (isNeedToShowFloor) {
                    Text(
                        modifier = Modifier.padding(end = 6.dp),
                        text = point.floor.toString() + "\n" + stringResource(R.string.floor),
                        lineHeight = lineHeightSp,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
                // As the only weighted child in the row, the name takes whatever width the floor
                // and ticket texts leave, wrapping instead of pushing them out.
                Text(
                    modifier = Modifier
                        .weight(2f)
                        .padding(horizontal = 4.dp),
                    text = name,
                    lineHeight = lineHeightSp,
                    style = MaterialTheme.typography.headlineSmall,
                )
                // Empty when there is neither an actionTitle nor a branchId, so the row then shows
                // only the floor and the name.
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = if (!point.actionTitle.isNullOrBlank()) {
                        stringResource(R.string.action_title_ticket, point.actionTitle!!)
                    } else if (!point.branchId.isNullOrBlank()) {
                        stringResource(R.string.take_ticket)
                    } else {
                        ""
                    },
                    lineHeight = lineHeightSp,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            // Hidden when the address is null or blank, so the card shrinks to the row and its
            // minimum height.
            if (!resultAddress.isNullOrBlank()) {
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .padding(bottom = 4.dp),
                    text = resultAddress,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
