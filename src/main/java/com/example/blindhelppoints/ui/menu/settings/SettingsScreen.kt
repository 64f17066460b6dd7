/*
 * Shows the settings menu as a scrollable list of cards under a top bar, with a close button held
 * at the bottom. Current values come from the LocalSettings composition local, so the cards show
 * whatever settings are provided at composition time. Most cards only call a navigation callback
 * passed in by the caller. The one switch card sends its new value to
 * settingsViewModel.toggleShortName, and its checked state is read back from settings rather than
 * kept locally. Every card merges its children into one screen-reader node with a role,
 * description and state.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.SettingScreenItems
import com.example.blindhelppoints.ui.theme.toButtonHeight

/**
 * Lists the settings entries in a fixed order. The screen owns no navigation: each entry calls the
 * matching lambda it is given, and onCloseButton runs when the bottom close button is pressed.
 */
@Composable
fun SettingsScreen(
    settingsViewModel: SettingsViewModel,
    onNavigateToLanguageSettings: () -> Unit,
    onNavigateToTransportAttributesOrderSettings: () -> Unit,
    onNavigateToRadiusPointsNearbySettings: () -> Unit,
    onNavigateToFontSizeSettings: () -> Unit,
    onNavigateToThemeSettings: () -> Unit,
    onNavigateToNotificationSettings: () -> Unit,
    onNavigateToSetDefaultSettings: () -> Unit,
    onCloseButton: () -> Unit
) {
    // Read once per composition, so a change to the provided settings recomposes the value texts
    // and the switch state.
    val settings = LocalSettings.current

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        SimpleTopBar(tittle = stringResource(R.string.settings))

        // weight(1f) gives the list only the height left after the top bar and close button, so
        // the close button stays on screen however long the list is.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            item {
                // Cards given a value show the current choice on the right, for example the
                // selected radius, attribute order or language title. Cards without one show an
                // arrow instead.
                SettingsItem(
                    title = stringResource(SettingScreenItems.RadiusPointsNearbySettings.titleRes),
                    value = stringResource(settings.radiusPointsNearby.titleRes),
                    onClick = onNavigateToRadiusPointsNearbySettings
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingScreenItems.NotificationSettings.titleRes),
                    onClick = onNavigateToNotificationSettings
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingScreenItems.TransportAttributesOrder.titleRes),
                    value = stringResource(settings.attributesOrder.titleRes),
                    onClick = onNavigateToTransportAttributesOrderSettings
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingScreenItems.Language.titleRes),
                    value = stringResource(settings.language.titleRes),
                    onClick = onNavigateToLanguageSettings
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingScreenItems.FontSize.titleRes),
                    onClick = onNavigateToFontSizeSettings
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingScreenItems.AppTheme.titleRes),
                    onClick = onNavigateToThemeSettings,
                )
            }
            item {
                // The method reference matches (Boolean) -> Unit and receives the negated current
                // state. The card shows the new state only after the view model changes
                // settings.shortNameEnabled and this screen recomposes.
                SwitchSettingsItem(
                    title = stringResource(SettingScreenItems.ShortNameEnabled.titleRes),
                    checked = settings.shortNameEnabled,
                    onCheckedChange = settingsViewModel::toggleShortName
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingScreenItems.SetDefaultSettings.titleRes),
                    onClick = onNavigateToSetDefaultSettings
                )
            }
        }

        CloseButton { onCloseButton() }
    }
}

/**
 * Renders one tappable navigation card. The same onClick is wired to both the visual click and the
 * accessibility click action, so touch and screen-reader activation behave the same.
 */
@Composable
fun SettingsItem(
    title: String,
    value: String? = null,
    onClick: () -> Unit,
) {
    val headlineSmall = MaterialTheme.typography.headlineSmall
    // Minimum row height taken from the headline style. heightIn lets the row grow past it for
    // wrapped titles but never shrink below it.
    val buttonHeight = headlineSmall.toButtonHeight()
    // The headline font size converted to dp. It sets the indicator's radius and padding, so the
    // circle grows with the headline.
    val textSizeDp = with(LocalDensity.current) {
        headlineSmall.fontSize.toDp()
    } * 1

    // clearAndSetSemantics replaces the semantics of the Text and Image inside, so a screen reader
    // announces the card as one button. The title is the description, and the value, when present,
    // is the state.
    Card(
        modifier = Modifier.clearAndSetSemantics {
            this.contentDescription = title
            if (value != null) this.stateDescription = value
            this.role = Role.Button
            // Returning true reports the accessibility action as handled.
            this.onClick { onClick(); true }
        },
        onClick = onClick,
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = buttonHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the title has a weight, so it takes all the width left after the value text or
            // arrow and wraps if needed.
            Text(
                text = title,
                modifier = Modifier
                    .weight(3f)
                    .padding(vertical = 8.dp),
                fontSize = headlineSmall.fontSize,
                style = headlineSmall
            )
            if (value != null) {
                // Capped at 120dp and end-aligned, so a long value wraps inside the right column
                // instead of pushing the title aside.
                Text(
                    text = value,
                    modifier = Modifier.widthIn(max = 120.dp),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyLarge
                )
            } else {
                // The description is null because clearAndSetSemantics already hides this image.
                // ContentScale.None draws it at its intrinsic size, tinted to the theme's
                // onSurface colour.
                Image(
                    painter = painterResource(R.drawable.arrow_right),
                    contentDescription = null,
                    contentScale = ContentScale.None,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                )
            }
        }
    }
}

/**
 * Renders a card that toggles a boolean. It keeps no state of its own: each tap calls
 * onCheckedChange(!checked), and the caller must pass the new checked value back. The enabled
 * parameter is not read by the body.
 */
@Composable
fun SwitchSettingsItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true
) {
    val headlineSmall = MaterialTheme.typography.headlineSmall
    val buttonHeight = headlineSmall.toButtonHeight()
    val textSizeDp = with(LocalDensity.current) {
        headlineSmall.fontSize.toDp()
    } * 1

    Card(
        modifier = Modifier.clearAndSetSemantics {
            this.contentDescription = title
            // The spoken state uses fixed literals picked by checked, while the visible text below
            // uses string resources.
            this.stateDescription = if (checked) "АКТИВНО" else "НЕ АКТИВНО"
            // Role.Checkbox makes screen readers announce the card as a checkable control, not as
            // a plain button.
            this.role = Role.Checkbox
            this.onClick { onCheckedChange(!checked); true }
        },
        onClick = { onCheckedChange(!checked) },
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .heightIn(min = buttonHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The visible label appends the active or not_active string to the title after one
            // space, so the state can be read without the coloured circle.
            Text(
                text = "$title ${stringResource(if (checked) R.string.active else R.string.not_active)}",
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                fontSize = headlineSmall.fontSize,
                style = headlineSmall
            )
            // State indicator: green when on, light gray when off
            Canvas(
                modifier = Modifier
                    .padding(horizontal = textSizeDp)
            ) {
                // The radius equals textSizeDp in pixels, so the circle's diameter matches the
                // Canvas's total horizontal padding. For example, a 24sp headline at density 2 and
                // font scale 1 gives 24dp, a radius of 48px and a diameter of 96px.
                drawCircle(
                    color = if (checked) Color.Green else Color.LightGray,
                    center = center,
                    radius = textSizeDp.toPx()
                )
            }
        }
    }
}
