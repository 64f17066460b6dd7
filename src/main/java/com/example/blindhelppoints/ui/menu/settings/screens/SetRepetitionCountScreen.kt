/*
 * Shows a full-screen list of repetition-count choices for one notification kind and highlights
 * the count currently stored in the ambient settings. The entry decides which of three settings
 * fields is compared against each option. Tapping an option passes it to the caller's callback,
 * and the close button defers to the caller. The screen keeps no state of its own, so the
 * highlight only moves when the settings read from LocalSettings change.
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
import com.example.blindhelppoints.ui.menu.settings.model.RepetitionCount
import com.example.blindhelppoints.ui.menu.settings.model.SettingNotificationsScreenItems

@Composable
fun SetRepetitionCountScreen(
    entry: SettingNotificationsScreenItems,
    setRepetitionCountClick: (count: RepetitionCount) -> Unit,
    onCloseButton: () -> Unit
) {
    val settings = LocalSettings.current
    // Any entry other than the transport and object items falls back to the light setting, so the
    // light count is the one highlighted in that case.
    val notification = when (entry) {
        SettingNotificationsScreenItems.RepetitionCountTransport -> settings.notificationSettings.repetitionCountTransport
        SettingNotificationsScreenItems.RepetitionCountObject -> settings.notificationSettings.repetitionCountObject
        else -> settings.notificationSettings.repetitionCountLight
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleTopBar(stringResource(entry.titleRes))
        // weight(1f) gives the list the space left between the top bar and the close button, which
        // keeps the button pinned at the bottom.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Creates one button per RepetitionCount constant, in declaration order.
            items(RepetitionCount.entries.toTypedArray()) { item ->
                val title = stringResource(item.titleRes)

                // isSelected compares each option with the stored value, so at most one button is
                // marked.
                CenterAlignSimpleButton(
                    tittleButton = title,
                    onItemClick = { setRepetitionCountClick(item) },
                    isSelected = notification == item
                )
            }
        }
        CloseButton(onClick = { onCloseButton() })
    }
}
