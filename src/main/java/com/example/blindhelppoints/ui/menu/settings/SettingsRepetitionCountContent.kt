/*
 * Navigation destination for the repetition-count settings screen. It reads a screen ordinal from
 * the back-stack entry, picks the matching view-model callback, and passes that callback with a
 * back action to SetRepetitionCountScreen.
 */
package com.example.blindhelppoints.ui.menu.settings

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.example.blindhelppoints.ui.menu.settings.model.RepetitionCount
import com.example.blindhelppoints.ui.menu.settings.model.SettingNotificationsScreenItems
import com.example.blindhelppoints.ui.menu.settings.screens.SetRepetitionCountScreen

class SettingsRepetitionCountContent(
    private val settingsViewModel: SettingsViewModel,
    private val settingsNavController: NavHostController,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(
        entry: NavBackStackEntry,
    ) {
        // If the entry has no arguments bundle, the !! throws. A missing "rep_ord" key reads as 0.
        val repOrd = entry.arguments?.getInt("rep_ord")!!
        // The ordinal must be a valid index into SettingNotificationsScreenItems, or this throws.
        // Reordering that enum changes which item a given ordinal selects.
        val screenOrd = SettingNotificationsScreenItems.entries[repOrd]
        // Each callback is remembered with the view model as its key, so recompositions reuse one
        // instance until the view model changes. Any item other than the three repetition-count
        // items gets a no-op callback.
        val onRepetitionCountChange: (RepetitionCount) -> Unit = when (screenOrd) {
            SettingNotificationsScreenItems.RepetitionCountTransport ->
                remember(settingsViewModel) { RepetitionCountTransportReference(settingsViewModel) }
            SettingNotificationsScreenItems.RepetitionCountObject ->
                remember(settingsViewModel) { RepetitionCountObjectReference(settingsViewModel) }
            SettingNotificationsScreenItems.RepetitionCountLight ->
                remember(settingsViewModel) { RepetitionCountLightReference(settingsViewModel) }
            else -> remember { { _: RepetitionCount -> } }
        }
        val navigateBack: () -> Unit =
            remember(settingsNavController) { { settingsNavController.popBackStack() } }

        SetRepetitionCountScreen(
            screenOrd,
            onRepetitionCountChange,
            navigateBack,
        )
    }
}
