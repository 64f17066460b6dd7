/*
 * Renders the vibration pattern screen for one notification item chosen by an integer navigation
 * argument. That item picks which view model update receives the selected pattern, and the item
 * itself is also passed to the screen.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.example.blindhelppoints.ui.menu.settings.model.SettingNotificationsScreenItems
import com.example.blindhelppoints.ui.menu.settings.model.VibrationPattern
import com.example.blindhelppoints.ui.menu.settings.screens.SetVibrationTemplateScreen

class VibrationTemplateDestination(
    private val settingsViewModel: SettingsViewModel,
    private val settingsNavController: NavHostController
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // checkNotNull throws only when the entry has no arguments bundle; a missing key reads as
        // 0 from getInt.
        val argument = checkNotNull(backStackEntry.arguments?.getInt("vibr_ord"))
        // The argument is an ordinal: 1 selects the second entry, and an out-of-range value
        // throws.
        val screenItem = SettingNotificationsScreenItems.entries[argument]

        val updateVibrationMode: (VibrationPattern) -> Unit = when (screenItem) {
            // remember keyed on the view model keeps the same function reference across
            // recompositions, so the screen isn't handed a new lambda each time.
            SettingNotificationsScreenItems.VibroObject -> remember(settingsViewModel) { settingsViewModel::updateObjectsVibrationPattern }
            SettingNotificationsScreenItems.VibroTransport -> remember(settingsViewModel) { settingsViewModel::updateTransportVibrationPattern }
            SettingNotificationsScreenItems.VibroFavoriteObject -> remember(settingsViewModel) { settingsViewModel::updateFavoriteObjectsVibrationPattern }
            SettingNotificationsScreenItems.VibroFavoriteTransport -> remember(settingsViewModel) { settingsViewModel::updateFavoriteTransportVibrationPattern }
            // Other items have no vibration setting, so selecting a pattern does nothing
            else -> {{_: VibrationPattern -> Unit}}
        }

        SetVibrationTemplateScreen(
            screenItem,
            setVibrationTemplate = updateVibrationMode,
            onCloseButton = settingsNavController::navigateUp
        )
    }
}
