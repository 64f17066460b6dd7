/*
 * Shows a settings screen that lists every vibration pattern as a button and highlights the
 * pattern stored for the notification category given by entry. A tapped pattern is only reported
 * through setVibrationTemplate; the screen keeps no state of its own. The highlight follows
 * settings, which defaults to LocalSettings.current, so it moves only after the caller updates
 * those settings. Closing is left to onCloseButton.
 */
package com.example.blindhelppoints.ui.menu.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.SettingNotificationsScreenItems
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern

@Composable
fun SetVibrationTemplateScreen(
    entry: SettingNotificationsScreenItems,
    settings: AppSettings = LocalSettings.current,
    setVibrationTemplate: (VibrationPattern) -> Unit,
    onCloseButton: () -> Unit
){
    // Any entry other than the first three falls through to the favorite-transport pattern, so an
    // unexpected entry still shows that category's selection.
    val selectedTemplate = when(entry){
        SettingNotificationsScreenItems.VibroObject -> settings.notificationSettings.objectsVibrationPattern
        SettingNotificationsScreenItems.VibroTransport -> settings.notificationSettings.transportVibrationPattern
        SettingNotificationsScreenItems.VibroFavoriteObject -> settings.notificationSettings.favoriteObjectsVibrationPattern
        else -> settings.notificationSettings.favoriteTransportVibrationPattern
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleTopBar(stringResource(entry.titleRes))
        // weight(1f) gives the list all the height left after the top bar, so CloseButton stays
        // pinned at the bottom while the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Buttons follow the enum's declaration order, and exactly one is marked selected
            // because selectedTemplate holds a single pattern.
            items(VibrationPattern.entries.toTypedArray()){ pattern ->
                val title = stringResource(pattern.titleRes)
                CenterAlignSimpleButton(
                    tittleButton = title,
                    onItemClick = {setVibrationTemplate(pattern)},
                    isSelected = selectedTemplate == pattern
                )
            }
        }
        CloseButton(){
            onCloseButton()
        }
    }
}
