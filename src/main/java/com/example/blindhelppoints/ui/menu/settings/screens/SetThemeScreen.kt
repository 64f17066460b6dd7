/*
 * Shows a full-screen list of theme choices, one button per AppTheme value, and highlights the
 * value equal to the theme in the given settings. The screen keeps no state of its own: the
 * highlight moves only when the caller supplies new settings, which by default come from
 * LocalSettings. Taps are passed to setThemeClick, and the close button hands dismissal to
 * onCloseButton.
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
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.AppTheme

@Composable
fun SetAppThemeScreen(
    settings: AppSettings = LocalSettings.current,
    setThemeClick: (AppTheme) -> Unit,
    onCloseButton: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleTopBar(stringResource(R.string.app_theme))

        // The weight(1f) modifier gives the list only the height left over, so the close button
        // stays on screen even when the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Buttons follow the declaration order of the AppTheme entries.
            items(AppTheme.entries.toTypedArray()) { theme ->
                CenterAlignSimpleButton(
                    tittleButton = stringResource(theme.title),
                    onItemClick = { setThemeClick(theme) },
                    isSelected = settings.theme == theme
                )
            }
        }

        CloseButton(onClick = { onCloseButton() })
    }
}
