/*
 * Renders a lazy-list switch row bound to the point's activate-on-approach flag, which it reads
 * from the Success state captured at construction.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.settings.SwitchSettingsItem
import com.example.blindhelppoints.ui.pointProperty.PointPropertyUiState

// активировать при приближении
class ApproachSwitchItem(
    private val state: PointPropertyUiState.Success,
    private val toggleActivateOnApproach: (Boolean) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {

        // The switch's new checked value is forwarded unchanged, so the callback receives the
        // target state, for example false when the user turns it off.
        SwitchSettingsItem(
            title = stringResource(R.string.active_when_appeal),
            checked = state.point.isActivateOnApproach,
            onCheckedChange = { toggleActivateOnApproach(it) }
        )
    }
}
