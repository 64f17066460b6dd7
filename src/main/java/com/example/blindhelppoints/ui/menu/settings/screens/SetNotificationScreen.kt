/*
 * Shows the notification settings screen, reading the current values from the LocalSettings
 * composition local and listing one row per setting in a scrolling list between a top bar and a
 * close button. The repetition-count and vibration-pattern rows show the title of the option
 * chosen now. On click they pass the ordinal of the matching SettingNotificationsScreenItems entry
 * to one of two navigation callbacks, so the screen they open must turn that Int back into the
 * same enum entry. The screen keeps no state of its own and recomposes when the value
 * LocalSettings provides changes.
 */
package com.example.blindhelppoints.ui.menu.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.SettingsItem
import com.example.blindhelppoints.ui.menu.settings.SwitchSettingsItem
import com.example.blindhelppoints.ui.menu.settings.model.SettingNotificationsScreenItems

/**
 * The settingType Int given to both navigation callbacks is an enum ordinal. Reordering
 * SettingNotificationsScreenItems changes the numbers the destination screens receive.
 */
@Composable
fun SetNotificationScreen(
    onNavigateToRepetitionCountSettings: (settingType: Int) -> Unit,
    toggleVibrationEnabled: (enable: Boolean) -> Unit,
    onNavigateToSelectVibrationTemplateSettings: (settingType: Int) -> Unit,
    onCloseButton: () -> Unit
) {
    // Each row's value text comes from the titleRes of the option stored here, not from the
    // screen's own enum entry.
    val notificationSettings = LocalSettings.current.notificationSettings

    Column(modifier = Modifier.fillMaxSize()) {
        SimpleTopBar(tittle = stringResource(R.string.notification_settings))
        // weight(1f) gives the list only the height left between the top bar and the close button,
        // so a long list scrolls and the close button stays on screen.
        LazyColumn(
            modifier = Modifier.weight(weight = 1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The three repetition rows differ only in their enum entry. For example, tapping the
            // transport row calls onNavigateToRepetitionCountSettings with
            // RepetitionCountTransport.ordinal.
            item {
                SettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.RepetitionCountTransport.titleRes),
                    value = stringResource(notificationSettings.repetitionCountTransport.titleRes),
                    onClick = { onNavigateToRepetitionCountSettings(SettingNotificationsScreenItems.RepetitionCountTransport.ordinal) }
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.RepetitionCountObject.titleRes),
                    value = stringResource(notificationSettings.repetitionCountObject.titleRes),
                    onClick = { onNavigateToRepetitionCountSettings(SettingNotificationsScreenItems.RepetitionCountObject.ordinal) }
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.RepetitionCountLight.titleRes),
                    value = stringResource(notificationSettings.repetitionCountLight.titleRes),
                    onClick = { onNavigateToRepetitionCountSettings(SettingNotificationsScreenItems.RepetitionCountLight.ordinal) }
                )
            }

            // checked is read from the stored settings, so after a tap the switch only shows the
            // new state once toggleVibrationEnabled leads to a changed value in LocalSettings.
            item {
                SwitchSettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.VibroEnable.titleRes),
                    checked = notificationSettings.vibrationEnabled,
                    onCheckedChange = toggleVibrationEnabled
                )
            }

            // The four pattern rows all go to onNavigateToSelectVibrationTemplateSettings, so each
            // row's ordinal is the only thing that tells the destination which pattern to edit.
            item {
                SettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.VibroObject.titleRes),
                    value = stringResource(notificationSettings.objectsVibrationPattern.titleRes),
                    onClick = { onNavigateToSelectVibrationTemplateSettings(SettingNotificationsScreenItems.VibroObject.ordinal) }
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.VibroTransport.titleRes),
                    value = stringResource(notificationSettings.transportVibrationPattern.titleRes),
                    onClick = { onNavigateToSelectVibrationTemplateSettings(SettingNotificationsScreenItems.VibroTransport.ordinal) }
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.VibroFavoriteObject.titleRes),
                    value = stringResource(notificationSettings.favoriteObjectsVibrationPattern.titleRes),
                    onClick = { onNavigateToSelectVibrationTemplateSettings(SettingNotificationsScreenItems.VibroFavoriteObject.ordinal) }
                )
            }
            item {
                SettingsItem(
                    title = stringResource(SettingNotificationsScreenItems.VibroFavoriteTransport.titleRes),
                    value = stringResource(notificationSettings.favoriteTransportVibrationPattern.titleRes),
                    onClick = { onNavigateToSelectVibrationTemplateSettings(SettingNotificationsScreenItems.VibroFavoriteTransport.ordinal) }
                )
            }
        }
        // Sits below the weighted list, so it stays at the bottom of the Column.
        CloseButton(onClick = { onCloseButton() })
    }
}
