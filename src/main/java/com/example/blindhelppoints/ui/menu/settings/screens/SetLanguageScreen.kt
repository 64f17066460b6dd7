/*
 * Shows a full-screen language picker with a titled top bar, a scrollable list holding one button
 * per Language entry, and a close button at the bottom. Tapping a button only reports the choice
 * through setLanguageClick, and the highlight follows settings.language, so it moves only when the
 * caller supplies updated settings.
 */
package com.example.blindhelppoints.ui.menu.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.Language

/**
 * settings defaults to the value provided by LocalSettings.
 */
@Composable
fun SetLanguageScreen(
    settings: AppSettings = LocalSettings.current,
    setLanguageClick: (Language) -> Unit,
    onCloseButton: () -> Boolean
) {
    Column(modifier = Modifier.fillMaxSize()) {
        SimpleTopBar(tittle = stringResource(R.string.language))
        // weight(1f) gives the list whatever height the top bar and close button leave, so the
        // close button stays visible however many languages exist.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Buttons appear in the enum's declaration order, so adding a Language entry adds a
            // button.
            items(Language.entries.toTypedArray()) { language ->
                CenterAlignSimpleButton(
                    tittleButton = stringResource(language.titleRes),
                    onItemClick = { setLanguageClick(language) },
                    isSelected = settings.language == language
                )
            }
        }
        CloseButton {
            // The Boolean returned by onCloseButton is ignored here.
            onCloseButton()
        }
    }
}
