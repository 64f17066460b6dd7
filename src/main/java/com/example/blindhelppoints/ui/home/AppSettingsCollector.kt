/*
 * Copies the nearby-points radius from each emitted settings value into the view model's selected
 * radius.
 */
package com.example.blindhelppoints.ui.home

import com.example.blindhelppoints.ui.menu.settings.model.AppSettings

import kotlinx.coroutines.flow.FlowCollector

class AppSettingsCollector(
    private val viewModel: HomeViewModel
) : FlowCollector<AppSettings> {
    override suspend fun emit(settings: AppSettings) {
        viewModel._selectedRadius.doubleValue = settings.radiusPointsNearby.value
    }
}
