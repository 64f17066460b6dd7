/*
 * Draws one tappable card for a nearby point: the point name, its distance and its address, each
 * in the language chosen in the app settings. Name, address and distance strings are built first
 * from LocalSettings, and the card then shows them in a row above an optional address line.
 * clearAndSetSemantics merges the card into a single accessibility node that reads the hint,
 * address and distance. Taps and long presses reach the same two callbacks whether they come from
 * touch gestures or from accessibility actions.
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.settings.model.Language
import com.example.blindhelppoints.ui.model.Point
import com.example.blindhelppoints.ui.theme.extendedColors
import com.example.blindhelppoints.ui.theme.toButtonHeight
import kotlin.math.roundToInt

@Composable
fun NearItemPoint(
    point: Point,
    modifier: Modifier = Modifier,
    onOneTap: () -> Unit,
    onLongPress: () -> Unit,
    customActionsList: List<CustomAccessibilityAction>
) {
    val font = MaterialTheme.typography.headlineSmall
    // Minimum card height, derived from the headline style, so the card keeps the same height as
    // the app's buttons even when the text is short.
    val cellHeight = font.toButtonHeight()
    // This is the headline font size converted to dp without the font scale, used below as the
    // distance text's line height, which the Text scales once.
    val vertPadding = with(LocalDensity.current) {
        (font.fontSize.toDp() / fontScale)
    }
    // Reading the settings from the composition local means a change of language or short-name
    // mode recomposes the card with new strings.
    val settings = LocalSettings.current
    val language = settings.language
    val isShortName = settings.shortNameEnabled

    // Within each branch, the elvis belongs to the else part, so a missing full English or
    // Belarusian name falls back to the short name in that language. Any remaining null ends at
    // the short name from point.name, which is the only fallback for the full Russian name.
    val pointName = when(language) {
        Language.RUSSIAN -> if (isShortName) point.name.uppercase() else point.fullName?.uppercase()
        Language.ENGLISH -> if (isShortName) point.nameEng?.uppercase() else point.fullNameEng?.uppercase() ?: point.nameEng?.uppercase()
        Language.BELORUSSIAN -> if (isShortName) point.nameBel?.uppercase() else point.fullNameBel?.uppercase() ?: point.nameBel?.uppercase()
    } ?: point.name.uppercase()

    // An address missing in the chosen language falls back to the Russian fullAddress. If that is
    // also null, the address line is hidden.
    val displayAddress = when(language) {
        Language.RUSSIAN -> point.fullAddress
        Language.ENGLISH -> point.fullAddressEng
        Language.BELORUSSIAN -> point.fullAddressBel
    }?.uppercase() ?: point.fullAddress?.uppercase()

    // Drops the first comma-separated part of the address when there are several
    val addressText = displayAddress?.uppercase()?.split(", ")?.let { parts ->
        if (parts.size > 1) parts.drop(1).joinToString(", ") else parts.joinToString(", ")
    }

    // The formatted hint becomes the spoken label; the address and the distance are added to it in
    // the semantics block below.
    val semantic = stringResource(R.string.near_point_hint, pointName)
    val distance = point.distance
    // Worked cases: 153.6 becomes "154 m"; 456.7 rounds to 457 and then drops to 400; 1549.6
    // rounds to 1550, then 15 hundreds, then "1.5 km". A value such as 199.6 takes the first
    // branch and reads "200 m". String.format uses the default locale, so the decimal separator
    // can be a comma.
    val formatDistance = when {
        distance < 200 -> "${distance.roundToInt()} " + when (settings.language) {
            Language.RUSSIAN, Language.BELORUSSIAN -> "м"
            Language.ENGLISH -> "m"
        }

        // Kilometers with one decimal, truncated to hundreds of meters
        distance >= 1_000 -> String.format("%.1f", (distance.roundToInt() / 100).toDouble() / 10) + " " +
            when (settings.language) {
                Language.RUSSIAN -> "км"
                Language.ENGLISH -> "km"
                Language.BELORUSSIAN -> "км"
            }

        else -> "${distance.roundToInt() / 100 * 100} " + when (settings.language) {
            Language.RUSSIAN, Language.BELORUSSIAN -> "м"
            Language.ENGLISH -> "m"
        }
    }

    // clearAndSetSemantics replaces the semantics of the child Texts, so a screen reader hears one
    // button instead of separate texts. Returning true from onClick and onLongClick marks the
    // action as handled.
    Card(
        modifier = Modifier
            .clearAndSetSemantics {
                contentDescription = "$semantic, ${addressText ?: ""}"
                stateDescription = formatDistance
                customActions = customActionsList
                role = Role.Button
                onClick { onOneTap(); true }
                onLongClick { onLongPress(); true }
            }
            .pointerInput(Unit) {
                detectTapGestures(
                    onLongPress = { onLongPress() },
                    onTap = { onOneTap() },
                )
            },
        shape = RoundedCornerShape(10.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        ) {
        Column(
            modifier = Modifier
                .background(color = MaterialTheme.extendedColors.buttonContainer)
                .heightIn(min = cellHeight)
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The caller's modifier is applied to this inner Row, not to the Card.
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the name has a weight, so the distance text is measured first, up to 120dp
                // wide. The name then fills the remaining width and wraps if it needs to.
                Text(
                    text = pointName,
                    modifier = Modifier
                        .weight(3f)
                        .padding(vertical = 8.dp),
                    style = font,
                )
                Text(
                    text = formatDistance,
                    modifier = Modifier
                        .widthIn(max = 120.dp),
                    textAlign = TextAlign.End,
                    lineHeight = vertPadding.value.sp,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // The address line is shown only when the address has visible text, so points without
            // an address keep a single-row card.
            if (!addressText.isNullOrBlank()) Text(
                modifier = Modifier
                    .padding(bottom = 4.dp),
                text = addressText ?: "",
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
