/*
 * Renders a lazy-list schedule button that navigates using the bus stop id from the captured
 * Success state.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.pointProperty.PointPropertyUiState

class ScheduleButtonItem(
    private val onNavigateToSchedule: (Int) -> Unit,
    private val state: PointPropertyUiState.Success
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // busStopId is read only when the button is clicked, so it must be non-null at that point
        // or the assertion throws; it is then converted with toInt for the callback.
        CenterAlignSimpleButton(
            tittleButton = stringResource(R.string.schedule),
            onItemClick = { onNavigateToSchedule(state.point.busStopId!!.toInt()) }
        )
    }
}
