/*
 * Shows one button per radius option, highlights the one equal to the current settings value and
 * passes a tapped option to the caller. Selection only changes after the caller updates the
 * settings this screen reads; tapping does not change the highlight by itself.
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

import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.settings.model.AppSettings
import com.example.blindhelppoints.ui.menu.settings.model.RadiusPointsNearby

@Composable
fun SetRadiusPointsNearbyScreen(
    settings: AppSettings = LocalSettings.current,
    setRadiusClick: (RadiusPointsNearby) -> Unit,
    onCloseButton: () -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        SimpleTopBar(stringResource(R.string.radius_points_nearby_sett))

        // Weight makes the list take only the height left after the top bar and close button, so
        // the close button stays visible at the bottom however many options there are.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // One button per enum constant, in declaration order, so a new constant appears here
            // automatically.
            items(RadiusPointsNearby.entries.toTypedArray()) { radiusPoints ->
                val title = stringResource(radiusPoints.titleRes)
                CenterAlignSimpleButton(
                    tittleButton = title,
                    onItemClick = { setRadiusClick(radiusPoints) },
                    isSelected = settings.radiusPointsNearby == radiusPoints
                )
            }
        }

        // Leaving the screen is left to the caller.
        CloseButton(onClick = { onCloseButton() })
    }
}
