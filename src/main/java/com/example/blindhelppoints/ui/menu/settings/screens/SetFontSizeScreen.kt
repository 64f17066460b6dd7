/*
 * Shows one button per FontSize between a top bar and a close button. A click only calls
 * setFontSizeClick. The selected mark is computed from settings.fontSize, which by default comes
 * from LocalSettings. It therefore changes only when the caller stores the new size and the
 * composition sees the updated settings.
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
import com.example.blindhelppoints.ui.menu.settings.model.FontSize

/**
 * Lists every font size and marks the stored one; the mark moves once the chosen size reaches
 * settings.
 */
@Composable
fun SetFontSizeScreen(
    settings: AppSettings = LocalSettings.current,
    setFontSizeClick: (FontSize) -> Unit,
    onCloseButton: () -> Unit,
) {
    // Arrangement.Top with the weighted list keeps the close button pinned below the list.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title comes from a string resource, so it follows the app's language.
        SimpleTopBar(stringResource(R.string.font_size))

        // A lazy list scrolls when large font sizes make the buttons taller than the space left.
        // weight(1f) gives it all the height not used by the bar and the close button.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // One button per font size, in enum declaration order.
            items(FontSize.entries.toTypedArray()) { fontSize ->
                CenterAlignSimpleButton(
                    tittleButton = stringResource(fontSize.titleRes),
                    onItemClick = { setFontSizeClick(fontSize) },
                    isSelected = settings.fontSize == fontSize
                )
            }
        }

        // Leaves without choosing; a size already clicked stays applied.
        CloseButton(onClick = { onCloseButton() })
    }
}
