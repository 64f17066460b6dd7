/*
 * Lays out a confirmation prompt between a top bar and two buttons at the bottom. Only the confirm
 * button calls setDefaultSettingsClick.
 */
package com.example.blindhelppoints.ui.menu.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

/**
 * Asks before resetting every setting to its default; confirming resets and goes back.
 */
@Composable
fun SetDefaultSettingsScreen(
    setDefaultSettingsClick: () -> Unit,
    onCloseButton: () -> Unit
) {
    // Arrangement.Top places the top bar first. The weighted Box then takes the remaining height,
    // which keeps the buttons at the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        SimpleTopBar(stringResource(R.string.set_default_settings))

        // weight(1f) fills the space between the bar and the buttons, and the prompt is centred in
        // it.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.confirm_default_settings),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineMedium
            )
        }

        // Reset runs before onCloseButton, so the defaults are requested before the screen is
        // left.
        CloseButton(
            stringResource(R.string.confirm_button),
            onClick = {
                setDefaultSettingsClick()
                onCloseButton()
            }
        )
        // Only closes; no reset is requested.
        CloseButton(onClick = { onCloseButton() })
    }
}
